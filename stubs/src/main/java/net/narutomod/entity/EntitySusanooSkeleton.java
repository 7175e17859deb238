// Stand-in for the Naruto mod's EntitySusanooSkeleton: the first Susanoo form, upper body or full
// body; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;

public class EntitySusanooSkeleton {
    public static class EntityCustom extends EntitySusanooBase {
        private final boolean fullBody;

        public EntityCustom(EntityLivingBase summoner, boolean fullBody) {
            super(summoner);
            this.fullBody = fullBody;
        }

        public boolean isFullBody() { return fullBody; }
    }
}
