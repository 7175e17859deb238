package com.privora.ninjagallery.events;

import com.privora.ninjagallery.npcs.EntityHashirama;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.narutomod.entity.EntityWoodGolem;

/**
 * When one of Hashirama's wood golems is hit by an attacker, retarget Hashirama at that attacker
 * unless he is already fighting something else (current target is still a living threat).
 */
@Mod.EventBusSubscriber(modid = "ninjagallery")
public class HashiramaGolemGuardHandler {

    /**
     * Acts only when an EntityWoodGolem.EC summoned by an EntityHashirama is hit by a living
     * entity. The event is never cancelled, so the golem still takes the hit.
     */
    @SubscribeEvent
    public static void onWoodGolemAttacked(LivingAttackEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (!(victim instanceof EntityWoodGolem.EC)) return;
        EntityWoodGolem.EC golem = (EntityWoodGolem.EC) victim;

        DamageSource ds = event.getSource();
        Entity src = ds.func_76346_g();
        if (!(src instanceof EntityLivingBase)) return;
        EntityLivingBase attacker = (EntityLivingBase) src;

        Entity owner = golem.getSummoner();
        if (!(owner instanceof EntityHashirama)) return;
        EntityHashirama hashirama = (EntityHashirama) owner;

        // Ignore hits from Hashirama himself.
        if (hashirama == attacker) return;

        // Hashirama keeps his current fight unless the target is null or func_70089_S is false.
        EntityLivingBase ht = hashirama.func_70638_az();
        if (ht == null || !ht.func_70089_S()) {
            hashirama.func_70624_b(attacker);
        }
    }
}
