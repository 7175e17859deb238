// Stand-in for the Naruto mod's Chakra: each living entity's chakra pool, held for real.
package net.narutomod;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class Chakra {
    /** A player's pool when nothing set it. */
    public static final double PLAYER_DEFAULT_MAX = 1000.0D;
    private static final Map<EntityLivingBase, Pathway> POOLS = new WeakHashMap<>();

    public static Pathway pathway(EntityLivingBase entity) {
        return POOLS.computeIfAbsent(entity, e -> new Pathway(e, e instanceof EntityPlayer ? PLAYER_DEFAULT_MAX : 100.0D));
    }

    public static class Pathway {
        private final EntityLivingBase user;
        private double max;
        private double amount;

        Pathway(EntityLivingBase user, double max) {
            this.user = user;
            this.max = max;
            this.amount = max;
        }

        public EntityLivingBase getUser() { return user; }

        public double getAmount() { return amount; }

        public double getMax() { return max; }

        public void setMax(double m) {
            max = m;
            if (amount > max) amount = max;
        }

        /** Takes the amount (a negative amount gives chakra back, up to the max); false if there is not enough. */
        public boolean consume(double amt) { return consume(amt, false); }

        /** As consume; with ignoreMax a gain may go past the max. */
        public boolean consume(double amt, boolean ignoreMax) {
            if (amt > 0 && amt > amount) return false;
            amount -= amt;
            if (!ignoreMax && amount > max) amount = max;
            return true;
        }

        public String toString() { return String.format("%.1f/%.1f", amount, max); }
    }
}
