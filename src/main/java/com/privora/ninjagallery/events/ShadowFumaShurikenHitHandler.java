/*
 * Turns the first hit of a tagged projectile into a shadow clone beside the target. On the server,
 * a hurt event whose direct damage source carries the NGShadowFuma flag spawns an
 * EntityFumaShurikenShadowClone near the victim and removes the projectile.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.entity.EntityFumaShurikenShadowClone;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ShadowFumaShurikenHitHandler {
    private static final String TAG = "NGShadowFuma";
    private static final String HIT = "NGShadowFumaHit";

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntityLiving() == null) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;

        DamageSource src = event.getSource();
        if (src == null) return;

        Entity immediate = src.func_76364_f();
        if (immediate == null) return;
        if (!immediate.getEntityData().func_74767_n(TAG)) return;
        if (immediate.getEntityData().func_74767_n(HIT)) return;

        // The hit flag is set before the remaining checks, so each projectile is handled once even
        // when it is then removed without a clone.
        immediate.getEntityData().func_74757_a(HIT, true);

        Entity trueSrc = src.func_76346_g();
        if (!(trueSrc instanceof EntityLivingBase)) {
            immediate.func_70106_y();
            return;
        }
        EntityLivingBase user = (EntityLivingBase) trueSrc;
        EntityLivingBase target = event.getEntityLiving();

        if (user.field_70128_L || target.field_70128_L) {
            immediate.func_70106_y();
            return;
        }

        EntityFumaShurikenShadowClone clone = new EntityFumaShurikenShadowClone(user, target);
        // Each horizontal axis gets -0.6 or +0.6 on its own from the user's random source, placing
        // the clone at one of four diagonal spots; a target at (10, 64, 10) may give (9.4, 64,
        // 10.6).
        clone.func_70107_b(target.field_70165_t + (user.func_70681_au().nextBoolean() ? -0.6 : 0.6),
                         target.field_70163_u,
                         target.field_70161_v + (user.func_70681_au().nextBoolean() ? -0.6 : 0.6));
        user.field_70170_p.func_72838_d(clone);

        immediate.func_70106_y();
    }
}
