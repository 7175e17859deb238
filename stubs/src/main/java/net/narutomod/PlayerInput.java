// Stand-in for the Naruto mod's PlayerInput: halting a player's movement input.
package net.narutomod;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerInput {
    public static class Hook {
        /** The players whose input is halted now. */
        private static final Set<EntityLivingBase> HALTED = new LinkedHashSet<>();

        /** Halts (or releases) a player's movement input; other entities have none. */
        public static void haltTargetInput(EntityLivingBase target, boolean halt) {
            if (!(target instanceof EntityPlayerMP)) return;
            if (halt) HALTED.add(target);
            else HALTED.remove(target);
        }

        public static boolean isHalted(EntityLivingBase target) { return HALTED.contains(target); }

        public static Set<EntityLivingBase> halted() { return Collections.unmodifiableSet(HALTED); }
    }
}
