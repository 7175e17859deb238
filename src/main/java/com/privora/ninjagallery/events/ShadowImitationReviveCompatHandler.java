/*
 * Frees a downed player from the narutomod Shadow Imitation entity on the server. At the start of
 * each player tick, if PlayerReviveCompat reports the player downed, target input is halted. Every
 * live EntityShadowImitation.EC whose user or target has the player's entity id is then removed.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.util.PlayerReviveCompat;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.PlayerInput;
import net.narutomod.entity.EntityShadowImitation;

@Mod.EventBusSubscriber(modid = "ninjagallery")
public final class ShadowImitationReviveCompatHandler {

    private ShadowImitationReviveCompatHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;
        World world = player.field_70170_p;

        if (world == null || world.field_72995_K) {
            return;
        }

        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        if (!PlayerReviveCompat.isDowned(player)) {
            return;
        }

        PlayerInput.Hook.haltTargetInput(player, false);

        // The reflective lookups run for each loaded entity of this class on every tick the player
        // is downed.
        List<EntityShadowImitation.EC> list = world.func_175644_a(
                EntityShadowImitation.EC.class,
                se -> {
                    if (se == null || se.field_70128_L) {
                        return false;
                    }

                    // User and target accessors are not public on this entity
                    try {
                        // getDeclaredMethod finds only methods declared on the runtime class
                        // itself, not inherited ones. If a lookup or call fails, the catch treats
                        // the entity as unrelated and it is kept.
                        Method mUser = se.getClass().getDeclaredMethod("getUser");
                        Method mTarget = se.getClass().getDeclaredMethod("getTarget");
                        mUser.setAccessible(true);
                        mTarget.setAccessible(true);

                        EntityLivingBase u = (EntityLivingBase) mUser.invoke(se);
                        EntityLivingBase t = (EntityLivingBase) mTarget.invoke(se);

                        int id = player.func_145782_y();
                        return (u != null && u.func_145782_y() == id) || (t != null && t.func_145782_y() == id);
                    } catch (Throwable ignored) {
                        return false;
                    }
                }
        );

        for (EntityShadowImitation.EC se : list) {
            // A failure while removing one entity is swallowed so the rest of the list is still
            // processed.
            try {
                se.func_70106_y();
            } catch (Throwable ignored) {
            }
        }
    }
}
