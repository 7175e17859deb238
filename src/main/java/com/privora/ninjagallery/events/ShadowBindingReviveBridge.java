/*
 * Lets a shadow-bound player escape with the body-replacement jutsu, then pulls them back and, for
 * Shadow Imitation, binds them again. A highest-priority hurt handler spots a bound player whose
 * replacement jutsu is active and records a tracker keyed by that player's UUID. The end-of-tick
 * server handler counts each tracker down, measures how far the victim moved, spawns a shadow pull
 * if needed, and for Shadow Imitation respawns the binding once the pull wait runs out. The static
 * TRACKED map is the only state the two handlers share.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityShadowImitationField;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.item.ItemShadowRelease;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemNinjutsu;
import net.narutomod.procedure.ProcedureUtils;

public class ShadowBindingReviveBridge {

    /**
     * Holds at most one tracker per victim UUID; a later qualifying hit on the same victim
     * overwrites it, even one already waiting on a pull, and so restarts its countdown.
     */
    private static final Map<UUID, BindingTracker> TRACKED = new HashMap<>();

    /**
     * Per-victim state for one escape attempt: the attacker and binding kind captured at hit time,
     * the victim's position then, the cost for a rebind, and two countdowns. ticksLeft runs first;
     * once a pull is spawned, pullSpawned switches the tick handler over to pullWaitTicks.
     */
    private static class BindingTracker {
        final UUID victimUuid;
        final BindingType type;
        final EntityLivingBase attacker;
        final Vec3d oldPos;
        /**
         * Chakra cost given to the recreated Shadow Imitation binding; circle trackers store it,
         * but no rebind ever reads it.
         */
        final double chakraCost;
        /**
         * The circle the victim stood in; null for Shadow Imitation trackers.
         */
        final EntityShadowImitationField.EC circleEntity;
        int ticksLeft;
        boolean pullSpawned;
        int pullWaitTicks;

        BindingTracker(UUID victimUuid, BindingType type, EntityLivingBase attacker,
                Vec3d oldPos, double chakraCost, EntityShadowImitationField.EC circleEntity) {
            this.victimUuid = victimUuid;
            this.type = type;
            this.attacker = attacker;
            this.oldPos = oldPos;
            this.chakraCost = chakraCost;
            this.circleEntity = circleEntity;
            // Give the replacement jutsu a few ticks to move the victim before checking
            this.ticksLeft = 3;
            this.pullSpawned = false;
            this.pullWaitTicks = 0;
        }
    }

    private enum BindingType {
        SHADOW_IMITATION,
        SHADOW_CIRCLE
    }

    /**
     * Runs only on the server and only for player victims. Shadow Imitation is checked first, and
     * recording it returns early, so one hit never also records a circle tracker. A tracker is
     * made only when the binding's user is alive and the victim's replacement jutsu is active; the
     * hit itself is not cancelled here.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;

        EntityPlayer victim = (EntityPlayer) event.getEntityLiving();

        EntityNgShadowImitation.EC shadowImitation = findShadowImitationBinding(victim);
        if (shadowImitation != null && !shadowImitation.field_70128_L) {
            EntityLivingBase attacker = shadowImitation.getUser();
            if (attacker != null && attacker.func_70089_S()) {
                if (isBodyReplacementActivated(victim)) {
                    Vec3d oldPos = new Vec3d(victim.field_70165_t, victim.field_70163_u, victim.field_70161_v);
                    TRACKED.put(victim.func_110124_au(), new BindingTracker(
                            victim.func_110124_au(), BindingType.SHADOW_IMITATION, attacker,
                            oldPos, ItemShadowRelease.SHADOW_IMITATION.chakraUsage, null));
                    return;
                }
            }
        }

        EntityShadowImitationField.EC shadowCircle = findShadowCircleBinding(victim);
        if (shadowCircle != null && !shadowCircle.field_70128_L) {
            EntityLivingBase attacker = shadowCircle.getUser();
            if (attacker != null && attacker.func_70089_S()) {
                if (isBodyReplacementActivated(victim)) {
                    Vec3d oldPos = new Vec3d(victim.field_70165_t, victim.field_70163_u, victim.field_70161_v);
                    TRACKED.put(victim.func_110124_au(), new BindingTracker(
                            victim.func_110124_au(), BindingType.SHADOW_CIRCLE, attacker,
                            oldPos, ItemShadowRelease.SHADOW_PULL.chakraUsage, shadowCircle));
                }
            }
        }
    }

    /**
     * Runs at the end phase of each server tick. With ticksLeft starting at 3, the escape check
     * runs on the third tick after the hit. If that check spawns a Shadow Imitation pull, the
     * tracker stays for 65 more ticks and then rebinds. Removal goes through the iterator so
     * entries can leave while the map is walked.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Iterator<Map.Entry<UUID, BindingTracker>> it = TRACKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, BindingTracker> entry = it.next();
            BindingTracker tracker = entry.getValue();

            if (tracker.pullSpawned) {
                tracker.pullWaitTicks--;
                if (tracker.pullWaitTicks <= 0) {
                    rebindAfterPull(tracker);
                    it.remove();
                }
                continue;
            }

            tracker.ticksLeft--;
            if (tracker.ticksLeft <= 0) {
                boolean needsPull = handleBodyReplacementEscape(tracker);
                if (!needsPull) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns true only when a Shadow Imitation pull was spawned and the tracker must stay for the
     * rebind. Every other outcome returns false, a circle pull included, so the caller drops the
     * tracker. The victim is found by UUID among the attacker's world players, so a victim
     * elsewhere, dead or gone counts as no escape.
     */
    private boolean handleBodyReplacementEscape(BindingTracker tracker) {
        if (tracker.attacker == null || !tracker.attacker.func_70089_S()) return false;

        EntityPlayer victim = null;
        for (EntityPlayer p : tracker.attacker.field_70170_p.field_73010_i) {
            if (p != null && p.func_110124_au().equals(tracker.victimUuid)) {
                victim = p;
                break;
            }
        }
        if (victim == null || !victim.func_70089_S()) return false;

        double distMoved = victim.func_70011_f(tracker.oldPos.field_72450_a, tracker.oldPos.field_72448_b,
                tracker.oldPos.field_72449_c);

        // Under one block of straight-line movement since the hit means the replacement did not
        // carry the victim away.
        if (distMoved < 1.0) {
            return false;
        }

        if (tracker.type == BindingType.SHADOW_IMITATION) {
            // Removes any binding this attacker holds on the victim within 80 blocks of the
            // attacker, clearing the way for the fresh binding made after the pull.
            List<EntityNgShadowImitation.EC> oldBindings = tracker.attacker.field_70170_p.func_72872_a(
                    EntityNgShadowImitation.EC.class,
                    tracker.attacker.func_174813_aQ().func_186662_g(80.0));
            for (EntityNgShadowImitation.EC old : oldBindings) {
                if (old.getUser() == tracker.attacker) {
                    EntityLivingBase oldTarget = old.getTarget();
                    if (oldTarget != null && oldTarget.func_110124_au().equals(victim.func_110124_au())) {
                        old.func_70106_y();
                    }
                }
            }

            // Pull the victim back; the binding is recreated once the pull has finished
            EntityShadowPull.EC pull = new EntityShadowPull.EC(
                    tracker.attacker, victim, 1.0F,
                    60, 20, 0.0, 0.45, 3.0);
            tracker.attacker.field_70170_p.func_72838_d(pull);
            tracker.pullSpawned = true;
            tracker.pullWaitTicks = 65;
            return true;

        } else if (tracker.type == BindingType.SHADOW_CIRCLE) {
            // A pull is spawned only if the circle still exists and the victim's horizontal
            // distance from the attacker exceeds the radius, compared as squares. Example: radius
            // 5 gives 25; a victim 4 blocks off on both X and Z gives 16 + 16 = 32 > 25, so the
            // pull spawns. Circles get no rebind afterwards.
            if (tracker.circleEntity != null && !tracker.circleEntity.field_70128_L) {
                float radius = tracker.circleEntity.getRadius();
                double dx = victim.field_70165_t - tracker.attacker.field_70165_t;
                double dz = victim.field_70161_v - tracker.attacker.field_70161_v;
                double distSq = dx * dx + dz * dz;

                if (distSq > radius * radius) {
                    EntityShadowPull.EC pull = new EntityShadowPull.EC(
                            tracker.attacker, victim, 1.0F,
                            60, 20, 0.35, 0.32, 3.0);
                    tracker.attacker.field_70170_p.func_72838_d(pull);
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Looks the victim up again by UUID and, if attacker and victim are both alive, spawns a new
     * binding with the stored cost. Otherwise no binding is made, and the caller still drops the
     * tracker.
     */
    private void rebindAfterPull(BindingTracker tracker) {
        if (tracker.attacker == null || !tracker.attacker.func_70089_S()) return;

        EntityPlayer victim = null;
        for (EntityPlayer p : tracker.attacker.field_70170_p.field_73010_i) {
            if (p != null && p.func_110124_au().equals(tracker.victimUuid)) {
                victim = p;
                break;
            }
        }
        if (victim == null || !victim.func_70089_S()) return;

        if (tracker.type == BindingType.SHADOW_IMITATION) {
            EntityNgShadowImitation.EC newBinding = new EntityNgShadowImitation.EC(
                    tracker.attacker, victim, tracker.chakraCost);
            tracker.attacker.field_70170_p.func_72838_d(newBinding);
        }
    }

    /**
     * Returns the first live Shadow Imitation binding within 3 blocks of the victim's box whose
     * target has the victim's UUID, or null.
     */
    private EntityNgShadowImitation.EC findShadowImitationBinding(EntityPlayer victim) {
        List<EntityNgShadowImitation.EC> list = victim.field_70170_p.func_72872_a(
                EntityNgShadowImitation.EC.class,
                victim.func_174813_aQ().func_186662_g(3.0));
        for (EntityNgShadowImitation.EC si : list) {
            if (si != null && !si.field_70128_L) {
                EntityLivingBase target = si.getTarget();
                if (target != null && target.func_110124_au().equals(victim.func_110124_au())) {
                    return si;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first live circle within 64 blocks whose living user is within the circle radius
     * of the victim, measured horizontally from that user rather than from the circle's own
     * position; null if none qualifies.
     */
    private EntityShadowImitationField.EC findShadowCircleBinding(EntityPlayer victim) {
        List<EntityShadowImitationField.EC> list = victim.field_70170_p.func_72872_a(
                EntityShadowImitationField.EC.class,
                victim.func_174813_aQ().func_186662_g(64.0));
        for (EntityShadowImitationField.EC circle : list) {
            if (circle != null && !circle.field_70128_L) {
                EntityLivingBase user = circle.getUser();
                if (user != null && user.func_70089_S()) {
                    float radius = circle.getRadius();
                    double dx = victim.field_70165_t - user.field_70165_t;
                    double dz = victim.field_70161_v - user.field_70161_v;
                    double distSq = dx * dx + dz * dz;
                    if (distSq <= radius * radius) {
                        return circle;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when the player has a ninjutsu stack with NBT data and the replacement jutsu
     * reports itself activated on it. A missing or empty stack, a stack without a tag, or any
     * exception along the way, such as a failing cast, all give false.
     */
    private boolean isBodyReplacementActivated(EntityPlayer player) {
        try {
            ItemStack stack = ProcedureUtils.getMatchingItemStack(player, ItemNinjutsu.block);
            if (stack == null || stack.func_190926_b()) {
                return false;
            }
            if (!stack.func_77942_o()) {
                return false;
            }
            ItemJutsu.Base item = (ItemJutsu.Base) stack.func_77973_b();
            ItemJutsu.JutsuEnum replacement = ItemNinjutsu.REPLACEMENT;
            return replacement.jutsu.isActivated(stack);
        } catch (Exception e) {
            return false;
        }
    }
}
