// Stand-in for the Naruto mod's ProcedureSusanoo: raises, dismisses and upgrades the Susanoo a
// player rides; only what ninjagallery calls.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.narutomod.Chakra;
import net.narutomod.entity.EntitySusanooBase;
import net.narutomod.entity.EntitySusanooClothed;
import net.narutomod.entity.EntitySusanooSkeleton;
import net.narutomod.entity.EntitySusanooWinged;

public class ProcedureSusanoo {
    /** Chakra each form costs when it is raised. */
    public static final double CHAKRA_COST = 300.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        Object entity = dependencies.get("entity");
        if (entity instanceof EntityPlayer) execute((EntityPlayer) entity);
    }

    /** Dismisses the Susanoo the player rides, or raises the first form for the chakra. */
    public static void execute(EntityPlayer player) {
        Entity mount = player.func_184187_bx();
        if (mount instanceof EntitySusanooBase) {
            player.func_184210_p();
            mount.func_70106_y();
        } else if (Chakra.pathway(player).consume(CHAKRA_COST)) {
            ride(player, new EntitySusanooSkeleton.EntityCustom(player, false));
        }
    }

    /** Replaces the ridden Susanoo by the next form, for the chakra: skeleton, full body, clothed, legs, wings. */
    public static void upgrade(EntityPlayer player) {
        Entity mount = player.func_184187_bx();
        EntitySusanooBase next = null;
        if (mount instanceof EntitySusanooSkeleton.EntityCustom) {
            next = ((EntitySusanooSkeleton.EntityCustom) mount).isFullBody()
                    ? new EntitySusanooClothed.EntityCustom(player, false) : new EntitySusanooSkeleton.EntityCustom(player, true);
        } else if (mount instanceof EntitySusanooClothed.EntityCustom) {
            next = ((EntitySusanooClothed.EntityCustom) mount).hasLegs()
                    ? new EntitySusanooWinged.EntityCustom(player) : new EntitySusanooClothed.EntityCustom(player, true);
        }
        if (next == null || !Chakra.pathway(player).consume(CHAKRA_COST)) return;
        mount.func_70106_y();
        ride(player, next);
    }

    private static void ride(EntityPlayer player, EntitySusanooBase susanoo) {
        player.field_70170_p.func_72838_d(susanoo);
        player.getEntityData().func_74768_a("summonedSusanooID", susanoo.func_145782_y());
    }
}
