/*
 * Clears Shadow Imitation bindings on the server at the start of each player tick. When the
 * player's JutsuKey2Pressed flag is set, each live binding this player is using is removed. When
 * PlayerReviveCompat reports the player downed, target input is halted and each binding where the
 * player is user or target is removed, so a downed player can neither hold a binding nor stay held
 * by one.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.util.PlayerReviveCompat;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.NarutomodModVariables;
import net.narutomod.PlayerInput;

@Mod.EventBusSubscriber(modid = "ninjagallery")
public final class ShadowImitationBindingReviveCompatHandler {

    private ShadowImitationBindingReviveCompatHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;
        World world = player.field_70170_p;

        if (world == null || world.field_72995_K) {
            return;
        }

        if (event.phase != TickEvent.Phase.START) return;

        // Releasing the jutsu key ends every binding this player is casting
        if (player.getEntityData().func_74767_n(NarutomodModVariables.JutsuKey2Pressed)) {
            // Bindings are matched by numeric entity id, and only among the loaded entities of
            // this player's world.
            List<EntityNgShadowImitation.EC> list = world.func_175644_a(
                    EntityNgShadowImitation.EC.class,
                    e -> {
                        return e != null
                                && !e.field_70128_L
                                && e.getUser() != null
                                && e.getUser().func_145782_y() == player.func_145782_y();
                    }
            );

            for (EntityNgShadowImitation.EC e : list) {
                e.func_70106_y();
            }
        }

        if (!PlayerReviveCompat.isDowned(player)) {
            return;
        }

        // Runs on every tick the player stays downed, so a binding made after the player went down
        // is cleared on the next tick.
        PlayerInput.Hook.haltTargetInput(player, false);

        List<EntityNgShadowImitation.EC> list = world.func_175644_a(
                EntityNgShadowImitation.EC.class,
                e -> {
                    if (e == null || e.field_70128_L) {
                        return false;
                    }
                    EntityLivingBase t = e.getTarget();
                    EntityLivingBase u = e.getUser();
                    int id = player.func_145782_y();
                    return (t != null && t.func_145782_y() == id) || (u != null && u.func_145782_y() == id);
                }
        );

        for (EntityNgShadowImitation.EC e : list) {
            e.func_70106_y();
        }
    }
}
