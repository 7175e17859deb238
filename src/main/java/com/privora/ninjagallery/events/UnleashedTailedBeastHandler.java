/*
 * Releases a dying player's tailed beast into the world when the config allows, then despawns it
 * after a timed period. The death handler revokes the jinchuriki, spawns the beast at the death
 * spot, records a tick timer keyed by the beast's UUID and hands it to NGChunkLoader for
 * force-loading. The server tick handler counts timers down and ends the force-loading. The static
 * timers map is also read and changed through a minute-based getter and setter.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.entity.EntityBijuManager;
import net.narutomod.entity.EntityTailedBeast;

@Mod.EventBusSubscriber(modid = "ninjagallery")
public final class UnleashedTailedBeastHandler {

    private static class TimerInfo {
        int ticksLeft;
        int dimension;
    }

    /**
     * A concurrent map, so the tick loop can remove entries through its iterator while other calls
     * read or add entries.
     */
    private static final Map<UUID, TimerInfo> timers = new ConcurrentHashMap<>();

    private UnleashedTailedBeastHandler() {
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.getEntity();
        if (player.field_70170_p.field_72995_K) {
            return;
        }
        if (!NinjaGalleryConfig.UNLEASH_TAILED_BEAST_ON_DEATH) {
            return;
        }
        // A count of zero or less means the player holds no beast.
        int tails = EntityBijuManager.getTails(player);
        if (tails <= 0) {
            return;
        }
        // Revocation happens before spawning; if no manager matches the tail count, no beast
        // appears and no timer is set, but the revocation still stands.
        EntityBijuManager.revokeJinchurikiByTails(tails);
        EntityTailedBeast.Base beast = null;
        for (EntityBijuManager bm : EntityBijuManager.getBMList()) {
            if (bm.getTails() == tails) {
                beast = bm.spawnEntity(player.field_70170_p, player.field_70165_t, player.field_70163_u,
                        player.field_70161_v, player.field_70177_z);
                break;
            }
        }
        if (beast != null) {
            UUID id = beast.func_110124_au();
            TimerInfo info = new TimerInfo();
            info.ticksLeft = NinjaGalleryConfig.UNLEASHED_TAILED_BEAST_TIME;
            info.dimension = beast.field_71093_bK;
            timers.put(id, info);
            NGChunkLoader.forceEntity(id, (WorldServer) player.field_70170_p, beast);
        }
    }

    /**
     * Entries whose world is gone, or whose UUID no longer resolves to a tailed beast, are
     * released and dropped. Otherwise the counter drops by one per tick, so a start of 6000
     * reaches the expiry branch on tick 6001. Expired entries that still have a player within 64
     * blocks stay in the map, and the check repeats every tick.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Iterator<Map.Entry<UUID, TimerInfo>> iter = timers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, TimerInfo> entry = iter.next();
            UUID id = entry.getKey();
            TimerInfo info = entry.getValue();
            WorldServer world = DimensionManager.getWorld(info.dimension);
            if (world == null) {
                NGChunkLoader.release(id);
                iter.remove();
                continue;
            }
            Entity entity = world.func_175733_a(id);
            if (!(entity instanceof EntityTailedBeast.Base)) {
                NGChunkLoader.release(id);
                iter.remove();
                continue;
            }
            if (info.ticksLeft > 0) {
                info.ticksLeft--;
                continue;
            }
            // Time is up: the beast only despawns once no player is close by
            NGChunkLoader.release(id);
            EntityTailedBeast.Base beast = (EntityTailedBeast.Base) entity;
            boolean nearby = beast.field_70170_p.func_184137_a(beast.field_70165_t, beast.field_70163_u,
                    beast.field_70161_v, 64.0D, false) != null;
            if (!nearby) {
                beast.func_70106_y();
                iter.remove();
            }
        }
    }

    /**
     * Converts stored ticks to minutes at 1200 ticks per minute; 3000 ticks gives 2.5, and an
     * untracked entity gives 0.
     */
    public static double getRemainingMinutes(Entity entity) {
        TimerInfo info = timers.get(entity.func_110124_au());
        if (info == null) {
            return 0.0D;
        }
        return info.ticksLeft / 1200.0D;
    }

    /**
     * Negative input is clamped to zero, and minutes round up to whole ticks, so 0.51 becomes 612.
     * An untracked entity is ignored.
     */
    public static void setRemainingMinutes(Entity entity, double minutes) {
        if (minutes < 0.0D) {
            minutes = 0.0D;
        }
        TimerInfo info = timers.get(entity.func_110124_au());
        if (info != null) {
            info.ticksLeft = (int) Math.ceil(minutes * 1200.0D);
        }
    }

    /**
     * Returns the live map itself, so changes made through it affect the running timers.
     */
    public static Map<UUID, TimerInfo> getTimers() {
        return timers;
    }
}
