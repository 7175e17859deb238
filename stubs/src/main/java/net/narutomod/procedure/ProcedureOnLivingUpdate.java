// Stand-in for the Naruto mod's ProcedureOnLivingUpdate: states a technique puts on an entity for a
// while; only what ninjagallery calls.
package net.narutomod.procedure;

import net.minecraft.entity.Entity;

public class ProcedureOnLivingUpdate {
    /** Lets the entity pass through blocks, or not. */
    public static void setNoClip(Entity entity, boolean noClip) { entity.field_70145_X = noClip; }

    /** Marks the entity as not to be targeted for the next ticks (the world time it lasts until). */
    public static void setUntargetable(Entity entity, int ticks) {
        entity.getEntityData().func_74772_a("UntargetableUntil", entity.field_70170_p.func_82737_E() + ticks);
    }
}
