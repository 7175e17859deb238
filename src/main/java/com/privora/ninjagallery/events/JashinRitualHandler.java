/*
 * Runs a ritual whose state is kept entirely in the player's entity data. Weapon hits record a
 * curse target with an expiry tick. While the ritual flag is set, damage the player takes inside
 * the symbol is cancelled at a chakra cost and dealt to that target instead. A per-tick handler
 * expires the target, ends the ritual when time, target, position or chakra run out, and counts
 * down a temporary main-hand swap, restoring the saved item when it reaches zero. stopRitual is
 * the shared exit that clears the flag, fades the symbol and zeroes the stored ids.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.item.ItemJashinRelease;
import com.privora.ninjagallery.util.NGDamageSources;
import com.privora.ninjagallery.util.PlayerReviveCompat;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.Chakra;
import net.narutomod.entity.EntityHidan;
import net.narutomod.item.ItemSpearRetractable;

@Mod.EventBusSubscriber(modid = "ninjagallery")
public final class JashinRitualHandler {
    /**
     * Holds the world tick after which the target is forgotten; 0 means the target does not
     * expire.
     */
    private static final String CURSE_TARGET_UNTIL = "ng_jashin_target_until";

    /**
     * Counts as a weapon when the stack's main-hand modifiers include attack damage; an empty
     * stack never counts.
     */
    private static boolean isWeapon(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        return stack.func_111283_C(EntityEquipmentSlot.MAINHAND)
                .containsKey(SharedMonsterAttributes.field_111264_e.func_111108_a());
    }

    private static long getTargetRememberTicks(EntityPlayer p) {
        // Seconds from config times 20, so the default of 300 gives 6000 ticks. A negative value
        // becomes 0, which setTargetLocal treats as no expiry.
        double seconds = ReleaseBalanceConfigManager.getNumber("jashin_release.ritual", "TargetRememberSeconds", 300.0D);
        if (seconds < 0.0D) seconds = 0.0D;
        double ticks = seconds * 20.0D;
        // Clamp before converting to long.
        if (ticks > (double) Long.MAX_VALUE) return Long.MAX_VALUE;
        return (long) ticks;
    }

    /**
     * Each new hit overwrites the id and restarts the window: at world time 1000 with 6000 ticks,
     * the target expires after tick 7000.
     */
    private static void setTargetLocal(EntityPlayer p, int targetId) {
        if (p == null) return;

        p.getEntityData().func_74768_a("NGJashinTargetId", targetId);

        long dur = getTargetRememberTicks(p);
        long until;
        if (dur <= 0L) {
            until = 0L; // 0 means "no expiry"
        } else {
            until = p.field_70170_p.func_82737_E() + dur;
        }
        p.getEntityData().func_74772_a(CURSE_TARGET_UNTIL, until);
    }

    /**
     * An id of 0 means no target, which is why the tick handler only checks ids above 0.
     */
    private static void clearTargetLocal(EntityPlayer p) {
        if (p == null) return;
        p.getEntityData().func_74768_a("NGJashinTargetId", 0);
        p.getEntityData().func_74772_a(CURSE_TARGET_UNTIL, 0L);
    }

    private static boolean isDownedTarget(EntityLivingBase e) {
        // Only players can be downed, so the revive check runs for players alone.
        return (e instanceof EntityPlayer) && PlayerReviveCompat.isDowned(e);
    }

    // If the player is holding a weapon and hits someone, that target becomes the curse target.
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntityPlayer() == null) return;
        if (!(event.getTarget() instanceof EntityLivingBase)) return;

        EntityPlayer p = event.getEntityPlayer();
        EntityLivingBase target = (EntityLivingBase) event.getTarget();
        if (!target.func_70089_S()) return;
        if (target == p) return;
        // Dead targets, the player itself and downed players never become the target.
        if (isDownedTarget(target)) return;

        ItemStack held = p.func_184614_ca();
        if (!isWeapon(held)) return;

        setTargetLocal(p, target.func_145782_y());
    }

    // While the ritual is active and the player stands inside the symbol, damage they take is redirected to the curse target.
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntityLiving() == null) return;
        // Runs only on the server, and only for players whose ritual flag is set.
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;

        EntityPlayer p = (EntityPlayer) event.getEntityLiving();
        if (!p.getEntityData().func_74767_n("NGJashinRitualActive")) return;

        EntityLivingBase target = ItemJashinRelease.getTarget(p);
        // A missing, dead or downed target ends both the target and the ritual before any damage
        // is touched.
        if (target == null || !target.func_70089_S() || isDownedTarget(target)) {
            clearTargetLocal(p);
            stopRitual(p);
            return;
        }

        long targetUntil = p.getEntityData().func_74763_f(CURSE_TARGET_UNTIL);
        // Uses the same expiry rule as the tick handler, where 0 never expires.
        if (targetUntil > 0L && p.field_70170_p.func_82737_E() > targetUntil) {
            clearTargetLocal(p);
            stopRitual(p);
            return;
        }

        EntityHidan.EntityJashinSymbol sym = ItemJashinRelease.getSymbol(p);
        // Outside the symbol the hit lands normally; this handler does not stop the ritual, but
        // the next tick handler pass does.
        if (!ItemJashinRelease.isInsideSymbol(p, sym)) return;

        float amount = event.getAmount();
        // Zero or negative damage reflects nothing and costs no chakra.
        if (amount <= 0) return;

        double base = ReleaseBalanceConfigManager.getNumber("jashin_release.ritual", "ReflectDrainBase", 12.0D);
        double per = ReleaseBalanceConfigManager.getNumber("jashin_release.ritual", "ReflectDrainPerDamage", 3.5D);
        // For example, 8 damage costs 12 + 8 × 3.5 = 40 chakra. If that cannot be paid, the ritual
        // stops and the event is not cancelled, so the player takes the hit.
        double drain = base + amount * per;
        if (!Chakra.pathway(p).consume(drain, false)) {
            stopRitual(p);
            return;
        }

        // Redirect: you do not take the hit.
        event.setCanceled(true);

        // Apply the reflected damage to the cursed target.
        target.func_70097_a(NGDamageSources.JASHIN_CURSE, amount);
    }

    // While the ritual is active:
    // - if you leave the symbol radius or run out of chakra, it stops automatically
    // - it also clears/expires the curse target so it cannot trigger unexpectedly later
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.player == null) return;
        // Only the end phase is handled. The target cleanup below runs on both sides; everything
        // after the side check is server only.
        if (event.phase != TickEvent.Phase.END) return;
        EntityPlayer p = event.player;

        // Expire/clear the stored curse target when its time is up or the target is gone.
        int id = p.getEntityData().func_74762_e("NGJashinTargetId");
        long targetUntil = p.getEntityData().func_74763_f(CURSE_TARGET_UNTIL);
        // A stored expiry without an id is reset to 0 so that stale values do not linger.
        if (id > 0) {
            if (targetUntil > 0 && p.field_70170_p.func_82737_E() > targetUntil) {
                clearTargetLocal(p);
            } else {
                // The target is cleared as soon as its id no longer resolves to a living, present,
                // non-downed entity in the player's current world.
                Entity e = p.field_70170_p.func_73045_a(id);
                if (!(e instanceof EntityLivingBase) || e.field_70128_L || !((EntityLivingBase) e).func_70089_S() || isDownedTarget((EntityLivingBase) e)) {
                    clearTargetLocal(p);
                }
            }
        } else if (targetUntil != 0L) {
            p.getEntityData().func_74772_a(CURSE_TARGET_UNTIL, 0L);
        }

        if (p.field_70170_p.field_72995_K) return;

        // Stab swap: tick down and restore the previous main-hand item when it ends.
        int t = p.getEntityData().func_74762_e("NGJashinStabSwapTicks");
        // The counter drops by one each tick, and the saved item is restored on the tick it
        // reaches 0, e.g. on the third tick from a value of 3.
        if (t > 0) {
            p.getEntityData().func_74768_a("NGJashinStabSwapTicks", t - 1);
            if (t - 1 == 0 && p.getEntityData().func_74764_b("NGJashinPrevMain")) {
                NBTTagCompound nbt = p.getEntityData().func_74775_l("NGJashinPrevMain");
                ItemStack restore = new ItemStack(nbt);
                p.func_184611_a(EnumHand.MAIN_HAND, restore);
                p.field_71071_by.func_70296_d();
                p.field_71069_bz.func_75142_b();
                // The saved stack is removed so it cannot be restored a second time.
                p.getEntityData().func_82580_o("NGJashinPrevMain");
            }
        }

        if (!p.getEntityData().func_74767_n("NGJashinRitualActive")) return;

        // Expire duration.
        long until = p.getEntityData().func_74763_f("NGJashinRitualUntil");
        if (until > 0 && p.field_70170_p.func_82737_E() > until) {
            stopRitual(p);
            return;
        }

        EntityLivingBase target = ItemJashinRelease.getTarget(p);
        if (target == null || !target.func_70089_S() || isDownedTarget(target)) {
            clearTargetLocal(p);
            stopRitual(p);
            return;
        }

        long targetUntil2 = p.getEntityData().func_74763_f(CURSE_TARGET_UNTIL);
        if (targetUntil2 > 0L && p.field_70170_p.func_82737_E() > targetUntil2) {
            clearTargetLocal(p);
            stopRitual(p);
            return;
        }

        EntityHidan.EntityJashinSymbol sym = ItemJashinRelease.getSymbol(p);
        // Unlike the damage handler, leaving the symbol here ends the ritual.
        if (!ItemJashinRelease.isInsideSymbol(p, sym)) {
            stopRitual(p);
            return;
        }

        // Drain chakra at a steady rate while active.
        if (p.field_70173_aa % 10 == 0) {
            double drain = ReleaseBalanceConfigManager.getNumber("jashin_release.ritual", "ActiveDrainPer10Ticks", 4.5D);
            if (!Chakra.pathway(p).consume(drain, false)) {
                stopRitual(p);
            }
        }
    }

    // While the stab swap is running, prevent tossing the temporarily held item.
    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        if (event.getPlayer() == null) return;
        EntityPlayer p = event.getPlayer();
        // Tosses are blocked only while the swap counter is above 0.
        if (p.getEntityData().func_74762_e("NGJashinStabSwapTicks") <= 0) return;
        event.setCanceled(true);
    }

    // If the player dies while the stab swap is running, the spear held for the stab drops as the
    // main-hand item it replaced; the other drops stay.
    @SubscribeEvent
    public static void onPlayerDrops(PlayerDropsEvent event) {
        // Only runs while the swap counter is above 0. The drop must equal a freshly built spear
        // in item and tag data, and only the first match is replaced with the saved main-hand
        // stack.
        if (event.getEntityPlayer() == null) return;
        EntityPlayer p = event.getEntityPlayer();
        if (p.getEntityData().func_74762_e("NGJashinStabSwapTicks") <= 0) return;
        ItemStack spear = new ItemStack(ItemSpearRetractable.block);
        spear.func_77982_d(new NBTTagCompound());
        ItemSpearRetractable.setHurtSelf(spear);
        for (EntityItem drop : event.getDrops()) {
            if (ItemStack.func_77989_b(drop.func_92059_d(), spear)) {
                drop.func_92058_a(new ItemStack(p.getEntityData().func_74775_l("NGJashinPrevMain")));
                // Removing the saved stack keeps the tick handler from restoring it again later.
                p.getEntityData().func_82580_o("NGJashinPrevMain");
                break;
            }
        }
    }

    private static void stopRitual(EntityPlayer p) {
        // Does nothing unless the active flag is set and a symbol id is stored.
        if (!p.getEntityData().func_74767_n("NGJashinRitualActive")) return;
        if (p.getEntityData().func_74762_e("NGJashinSymbolId") == 0) return;

        p.getEntityData().func_74757_a("NGJashinRitualActive", false);

        // The symbol is looked up before its id is zeroed, and it is faded only if it is found.
        EntityHidan.EntityJashinSymbol sym = ItemJashinRelease.getSymbol(p);
        if (sym != null) {
            sym.fadeOut();
        }

        p.getEntityData().func_74768_a("NGJashinSymbolId", 0);
        // Writes the end tick as 0, the value the tick handler treats as no time limit.
        p.getEntityData().func_74772_a("NGJashinRitualUntil", 0);
    }
}
