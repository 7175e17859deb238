// Stand-in for the Naruto mod's ProcedureWhenPlayerAttcked: what happens when an entity is
// attacked; here, attacks on an entity made invulnerable for a while are cancelled.
package net.narutomod.procedure;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ProcedureWhenPlayerAttcked {
    private static final String KEY = "InvulnerableUntil";

    /** No attack harms the entity for the next ticks. */
    public static void setInvulnerable(Entity entity, int ticks) {
        entity.getEntityData().func_74772_a(KEY, entity.field_70170_p.func_82737_E() + ticks);
    }

    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        Entity e = event.getEntity();
        if (e.getEntityData().func_74763_f(KEY) > e.field_70170_p.func_82737_E()) event.setCanceled(true);
    }
}
