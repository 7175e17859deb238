// Stand-in for the Naruto mod's kekkei genkai distribution, run for a player's first login: the
// host's own distribution marks the player as having had theirs.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

public class ProcedureKGDistribution {
    public static final String DONE = "narutomod:kgDistributed";

    public static void executeProcedure(Map<String, Object> dependencies) {
        Object e = dependencies.get("entity");
        if (e instanceof EntityPlayer) ((EntityPlayer) e).getEntityData().func_74757_a(DONE, true);
    }
}
