// Stand-in for the Naruto mod's EntitySusanooWinged: the highest Susanoo form; only what
// ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;

public class EntitySusanooWinged {
    public static class EntityCustom extends EntitySusanooBase {
        public EntityCustom(EntityLivingBase summoner) { super(summoner); }
    }
}
