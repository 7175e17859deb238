// Stand-in for PlayerRevive's IRevival: a player's revival state.
package com.creativemd.playerrevive.api;

public interface IRevival {
    /** False while the player is downed. */
    boolean isHealty();
}
