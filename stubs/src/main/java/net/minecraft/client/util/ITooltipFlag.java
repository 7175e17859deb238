// Stand-in for Minecraft's ITooltipFlag: only what ninjagallery calls (it passes it on).
package net.minecraft.client.util;

public interface ITooltipFlag {
    /** The two kinds of tooltip the game asks for. */
    enum TooltipFlags implements ITooltipFlag { NORMAL, ADVANCED }
}
