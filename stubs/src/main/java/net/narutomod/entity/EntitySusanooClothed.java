// Stand-in for the Naruto mod's EntitySusanooClothed: the armoured Susanoo, with or without legs,
// that may show its sword; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;

public class EntitySusanooClothed {
    public static class EntityCustom extends EntitySusanooBase {
        private final boolean legs;
        private boolean showSword;

        public EntityCustom(EntityLivingBase summoner, boolean legs) {
            super(summoner);
            this.legs = legs;
        }

        public boolean hasLegs() { return legs; }

        public void setShowSword(boolean show) { showSword = show; }
    }
}
