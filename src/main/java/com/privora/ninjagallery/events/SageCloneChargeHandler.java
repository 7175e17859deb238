/*
 * Lets a player holding a senjutsu item with a sage type look at one of their own shadow clones
 * and press jutsu key 1 to start a charge. The clone is frozen on a seat, its chunk is kept
 * loaded, and once CHARGE_TICKS of world time pass it is marked ready. A later press at the ready
 * clone, or the server tick's auto-pop for a player not in sage mode, removes the clone and grants
 * sage mode. Charge and lock state live in the clone's entity NBT, and each player's NBT holds a
 * queue of clone UUID, dimension and chunk. Chunk tickets use name-based UUIDs derived from the
 * clone UUID, so any method can release them without storing them.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.narutomod.NarutomodModVariables;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemSenjutsu;
import net.narutomod.procedure.ProcedureUtils;

public class SageCloneChargeHandler {
	private static final String TAG_CHARGING = "ng_sage_charging";
    private static final String TAG_READY    = "ng_sage_ready";
    private static final String TAG_START    = "ng_sage_start";
    private static final String TAG_OWNER    = "ng_sage_owner";
    private static final String TAG_SEAT_ID = "ng_sage_seat_id";
    private static final String TAG_LOCK_X   = "ng_sage_lock_x";
    private static final String TAG_LOCK_Y   = "ng_sage_lock_y";
    private static final String TAG_LOCK_Z   = "ng_sage_lock_z";
    private static final String TAG_LOCK_YAW = "ng_sage_lock_yaw";
    /**
     * Holds the previous tick's key state in the player's data, which lets onPlayerTick react only
     * when the key goes down.
     */
    private static final String TAG_LAST_KEY = "ng_sage_last_jutsu1";
    /**
     * World time before which a new trigger from this player is ignored.
     */
    private static final String TAG_TRIGGER_CD_UNTIL = "ng_sage_trigger_cd_until";
    private static final String TAG_QUEUE = "ng_sage_queue";
    /**
     * Each queue entry stores the clone UUID as two longs, plus its dimension and chunk
     * coordinates, under these short keys.
     */
    private static final String Q_UUID_MOST = "uM";
    private static final String Q_UUID_LEAST = "uL";
    private static final String Q_DIM = "dim";
    private static final String Q_CX = "cx";
    private static final String Q_CZ = "cz";

    /**
     * At 20 ticks per second, 600 ticks is a 30-second charge.
     */
    private static final int CHARGE_TICKS = 600;
    private static final int TRIGGER_CD_TICKS = 8;
    /**
     * Reach in blocks, used both for the look ray and for the entity search box.
     */
    private static final double RANGE = 6.0;
    
    @SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
	    // Only the END phase is handled, so the logic runs once per player per tick.
	    if (event.phase != TickEvent.Phase.END) return;

	    EntityPlayer player = event.player;
	    if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) return;

	    boolean now = player.getEntityData().func_74767_n(NarutomodModVariables.JutsuKey1Pressed);
	    boolean last = player.getEntityData().func_74767_n(TAG_LAST_KEY);
	    // The key flag stays true while the key is held, so comparing it with the stored value
	    // catches only transitions; a key held for ten ticks triggers on the first tick only.
	    if (now == last) return; // only on change
	    player.getEntityData().func_74757_a(TAG_LAST_KEY, now);

	    // A release is still recorded above, so the next press counts as a change.
	    if (!now) return; // only on press start

	    // trigger cooldown
	    long worldTime = player.field_70170_p.func_82737_E();
	    // Example: a trigger at time 1000 stores 1008, so presses before 1008 are ignored; the
	    // cooldown is only stored once a valid own clone is found.
	    if (worldTime < player.getEntityData().func_74763_f(TAG_TRIGGER_CD_UNTIL)) return;

	    // must be holding senjutsu with a sage type
	    ItemStack senjutsuStack = ProcedureUtils.getMatchingItemStack(player, ItemSenjutsu.block);
	    if (senjutsuStack == null || senjutsuStack.func_190926_b()
	            || !(senjutsuStack.func_77973_b() instanceof ItemSenjutsu.RangedItem)) return;

	    ItemSenjutsu.RangedItem senjutsuItem = (ItemSenjutsu.RangedItem) senjutsuStack.func_77973_b();

	    if (senjutsuItem.getSageType(senjutsuStack) == ItemSenjutsu.Type.NONE) return;

	    // player must be able to activate sage mode now
	    if (senjutsuItem.canActivateJutsu(senjutsuStack, ItemSenjutsu.SAGEMODE, player)
	            != EnumActionResult.SUCCESS) return;

	    // get clone being looked at
	    EntityKageBunshin.EC clone = getLookedAtClone(player);
	    if (clone == null) return;
	    // Only the clone's summoner may charge or pop it.
	    if (!player.equals(clone.getSummoner())) return;

	    // Set before the branch below, so popping a clone and starting a charge both start the
	    // cooldown.
	    player.getEntityData().func_74772_a(TAG_TRIGGER_CD_UNTIL, worldTime + TRIGGER_CD_TICKS);

	    NBTTagCompound cd = clone.getEntityData();
	    boolean charging = cd.func_74767_n(TAG_CHARGING);
	    boolean ready = cd.func_74767_n(TAG_READY);

	    // already charging or ready -> pop if ready and give sage mode
	    if (charging || ready) {
	        // A clone that is still charging, or a ready clone while the player is already in sage
	        // mode, ends the handler with no change.
	        if (ready && !ItemSenjutsu.isSageModeActivated(player)) {
	            popCloneGiveSage(player, clone, senjutsuStack);
	            // drop its queue entry too, or the queue keeps forcing the chunk of a clone that is gone
	            NBTTagList q = getQueue(player);
	            UUID u = clone.func_110124_au();
	            // Walks backwards so removing index i does not shift entries not yet visited; a
	            // missing queue starts at -1 and skips the loop.
	            for (int i = q == null ? -1 : q.func_74745_c() - 1; i >= 0; i--) {
	                NBTTagCompound e = q.func_150305_b(i);
	                if (e.func_74763_f(Q_UUID_MOST) == u.getMostSignificantBits() && e.func_74763_f(Q_UUID_LEAST) == u.getLeastSignificantBits()) q.func_74744_a(i);
	            }
	        }
	        return;
	    }

	    // respect max charging clones cap
	    int maxClones = NinjaGalleryConfig.MAX_SAGE_CHARGING_CLONES;
	    // A cap of zero or less disables the limit, and only charging clones count, not ready
	    // ones.
	    if (maxClones > 0 && countChargingOwned(player) >= maxClones) return;

	    // start charging + queue for autopop
	    startCharging(player, clone);
	    // Queued after charging starts, so the server tick can pop this clone later even when the
	    // player is not looking at it.
	    ensureQueued(player, clone);
	}

	@SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        // keep charging/ready clones locked and finish charging
        for (WorldServer world : server.field_71305_c) {
            long now = world.func_82737_E();
            List<Entity> list = world.field_72996_f;

            for (int i = 0; i < list.size(); i++) {
                Entity e = list.get(i);
                if (!(e instanceof EntityKageBunshin.EC)) continue;

                EntityKageBunshin.EC clone = (EntityKageBunshin.EC) e;
                NBTTagCompound data = clone.getEntityData();

                boolean charging = data.func_74767_n(TAG_CHARGING);
                boolean ready = data.func_74767_n(TAG_READY);
                if (!charging && !ready) continue;

                // Both charging and ready clones are kept locked, so a ready clone stays seated
                // until it is popped.
                applyLock(clone, data);

                if (!charging) continue;

                // Tag type 4 is an NBT long, so a start time stored under any other type counts as
                // missing.
                if (!data.func_186855_b(TAG_OWNER) || !data.func_150297_b(TAG_START, 4)) {
                    // missing owner or start time: reset
                    clearChargingState(clone);
                    continue;
                }

                long start = data.func_74763_f(TAG_START);
                if (start <= 0) {
                    clearChargingState(clone);
                    continue;
                }

                // Example: a start of 1000 and a now of 1600 give 600, which reaches CHARGE_TICKS
                // and marks the clone ready.
                int elapsed = (int)(now - start);
                if (elapsed >= CHARGE_TICKS) {
                    data.func_74757_a(TAG_CHARGING, false);
                    data.func_74757_a(TAG_READY, true);
                    // charging done, release the charging chunk ticket
                    UUID cloneUuid = clone.func_110124_au();
                    // Once ready, the clone keeps no ticket of its own; the queue's pop_temp
                    // ticket can load its chunk again when it is needed.
                    NGChunkLoader.release(ticketKeyForClone(cloneUuid, "charging"));
                }
            }
        }

        // auto-pop queued clones for players not in sage mode
        for (EntityPlayer player : server.func_184103_al().func_181057_v()) {
            if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K) continue;
            // Players already in sage mode are skipped, so their queued clones wait until sage
            // mode ends.
            if (ItemSenjutsu.isSageModeActivated(player)) continue;

            tryPopOneFromQueue(player, server);
        }
    }
	
    /**
     * Counts this player's charging clones in the loaded entity lists of every world; the cost
     * grows with the total number of entities.
     */
    private static int countChargingOwned(EntityPlayer player) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return 0;

        UUID owner = player.func_110124_au();
        int count = 0;

        for (WorldServer world : server.field_71305_c) {
            List<Entity> list = world.field_72996_f;
            for (int i = 0; i < list.size(); i++) {
                Entity e = list.get(i);
                if (!(e instanceof EntityKageBunshin.EC)) continue;

                EntityKageBunshin.EC clone = (EntityKageBunshin.EC) e;
                NBTTagCompound data = clone.getEntityData();
                if (!data.func_74767_n(TAG_CHARGING)) continue;
                if (!data.func_186855_b(TAG_OWNER)) continue;

                if (owner.equals(data.func_186857_a(TAG_OWNER))) count++;
            }
        }
        return count;
    }
    
    private static void startCharging(EntityPlayer player, EntityKageBunshin.EC clone) {
        NBTTagCompound data = clone.getEntityData();
        // The start time comes from the clone's own world, the same clock onServerTick compares it
        // against.
        long start = clone.field_70170_p.func_82737_E();

        data.func_74757_a(TAG_CHARGING, true);
        data.func_74757_a(TAG_READY, false);

        data.func_186854_a(TAG_OWNER, player.func_110124_au());
        data.func_74772_a(TAG_START, start);

        // lock position and yaw (server-side authoritative)
        data.func_74780_a(TAG_LOCK_X, clone.field_70165_t);
        data.func_74780_a(TAG_LOCK_Y, clone.field_70163_u);
        data.func_74780_a(TAG_LOCK_Z, clone.field_70161_v);
        data.func_74776_a(TAG_LOCK_YAW, clone.field_70177_z);

        // limit movement
        if (!clone.field_70170_p.field_72995_K) {
            // A riding clone is dismounted first so that it is free to take the seat spawned next.
            if (clone.func_184218_aH()) clone.func_184210_p();

            // spawn seat
            ItemSenjutsu.EntitySitPlatform seat = new ItemSenjutsu.EntitySitPlatform(clone);
            clone.field_70170_p.func_72838_d(seat);
            // The seat's entity id is stored so popCloneGiveSage can remove the seat later.
            data.func_74768_a(TAG_SEAT_ID, seat.func_145782_y());

            // stop navigation and AI
            if (clone instanceof EntityLiving) {
                EntityLiving living = (EntityLiving) clone;
                living.func_70661_as().func_75499_g();
                living.func_94061_f(true);
            }

            clone.field_70179_y = 0.0;
            clone.field_70181_x = 0.0;
            clone.field_70159_w = 0.0;
            
            // keep the clone's chunk loaded while charging
            WorldServer ws = (WorldServer) clone.field_70170_p;
            // forceEntity does nothing if this key already holds a ticket, so repeated starts do
            // not stack tickets.
            NGChunkLoader.forceEntity(ticketKeyForClone(clone.func_110124_au(), "charging"), ws, clone);
        }
    }
    
    private static UUID ticketKeyForClone(UUID cloneUuid, String tag) {
        // Builds a name-based UUID from "<clone uuid>:<tag>"; the same clone and tag always give
        // the same key, and "charging" and "pop_temp" give two separate keys for one clone.
        return UUID.nameUUIDFromBytes((cloneUuid.toString() + ":" + tag).getBytes());
    }
    
    private static void applyLock(EntityKageBunshin.EC clone, NBTTagCompound data) {
        if (clone.field_70170_p.field_72995_K) return;

        // Tag type 6 is an NBT double; without a stored lock X the position and yaw steps are
        // skipped, but the AI stop below still runs.
        if (data.func_150297_b(TAG_LOCK_X, 6)) {
            double x = data.func_74769_h(TAG_LOCK_X);
            double y = data.func_74769_h(TAG_LOCK_Y);
            double z = data.func_74769_h(TAG_LOCK_Z);
            float yaw = data.func_74760_g(TAG_LOCK_YAW);

            clone.field_70179_y = 0.0;
            clone.field_70181_x = 0.0;
            clone.field_70159_w = 0.0;

            // The position is set back to the lock on every tick, so any drift from knockback or
            // pushing is undone.
            clone.func_70107_b(x, y, z);

            clone.field_70177_z = yaw;
            // The current and previous-tick yaw fields, plus the body and head values below, all
            // get the locked yaw so the clone does not turn.
            clone.field_70126_B = yaw;

            if (clone instanceof EntityLivingBase) {
                EntityLivingBase lb = (EntityLivingBase) clone;
                lb.field_70761_aq = yaw;
                lb.field_70760_ar = yaw;
                lb.func_70034_d(yaw);
                lb.field_70758_at = yaw;

                // freeze movement so legs/arms stop moving
                lb.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 10, 10, false, false));

                // block jumping
                lb.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 10, 128, false, false));
            }
        }

        if (clone instanceof EntityLiving) {
            EntityLiving living = (EntityLiving) clone;

            // The path is cleared and AI is switched off again on every tick, in case anything
            // re-enabled them.
            living.func_70661_as().func_75499_g();
            living.func_94061_f(true);
        }
    }

    /**
     * Resets a clone to normal: the charge and lock tags are removed, AI is turned back on, and
     * both of its chunk tickets are released.
     */
    private static void clearChargingState(EntityKageBunshin.EC clone) {
        NBTTagCompound data = clone.getEntityData();
        data.func_74757_a(TAG_CHARGING, false);
        data.func_74757_a(TAG_READY, false);
        data.func_82580_o(TAG_OWNER);
        data.func_82580_o(TAG_START);
        data.func_82580_o(TAG_SEAT_ID);
        data.func_82580_o(TAG_LOCK_X);
        data.func_82580_o(TAG_LOCK_Y);
        data.func_82580_o(TAG_LOCK_Z);
        data.func_82580_o(TAG_LOCK_YAW);

        if (!clone.field_70170_p.field_72995_K) {
            if (clone.func_184218_aH()) clone.func_184210_p();

            if (clone instanceof EntityLiving) {
                ((EntityLiving) clone).func_94061_f(false);
            }
        }
        
        UUID cloneUuid = clone.func_110124_au();
        NGChunkLoader.release(ticketKeyForClone(cloneUuid, "charging"));
        // Releasing a key that holds no ticket does nothing, so both keys can be released without
        // checking.
        NGChunkLoader.release(ticketKeyForClone(cloneUuid, "pop_temp"));
    }

    private static void popCloneGiveSage(EntityPlayer player, EntityKageBunshin.EC clone, ItemStack senjutsuStack) {
        NBTTagCompound data = clone.getEntityData();

        if (!clone.field_70170_p.field_72995_K) {
            if (clone.func_184218_aH()) clone.func_184210_p();

            // Tag type 3 is an NBT int; a seat id that no longer resolves to an entity is simply
            // skipped.
            if (data.func_150297_b(TAG_SEAT_ID, 3)) {
                Entity seat = clone.field_70170_p.func_73045_a(data.func_74762_e(TAG_SEAT_ID));
                if (seat != null) seat.func_70106_y();
            }

            if (clone instanceof EntityLiving) {
                ((EntityLiving) clone).func_94061_f(false);
            }
        }

        // give sage mode; createJutsu needs the stack to have NBT
        if (!ItemSenjutsu.isSageModeActivated(player)) {
            if (!senjutsuStack.func_77942_o()) {
                senjutsuStack.func_77982_d(new NBTTagCompound());
            }
            ItemJutsu.IJutsuCallback cb = ItemSenjutsu.SAGEMODE.jutsu;
            cb.createJutsu(senjutsuStack, player, 100.0f);
        }

        // remove clone
        UUID cloneUuid = clone.func_110124_au();
        // The tickets are released before the clone is removed, so no forced chunk is left behind
        // for an entity that is gone.
        NGChunkLoader.release(ticketKeyForClone(cloneUuid, "charging"));
        NGChunkLoader.release(ticketKeyForClone(cloneUuid, "pop_temp"));
        clone.func_70106_y();
    }

    /**
     * Scans the queue in order and pops at most one ready clone per call. A clone that is not
     * loaded gets a temporary chunk ticket and is tried again on a later tick. Entries in a world
     * that is missing, naming a non-clone entity, or owned by another player are removed. A clone
     * that is not ready keeps its entry but loses its temporary ticket.
     */
    private static void tryPopOneFromQueue(EntityPlayer player, MinecraftServer server) {
        NBTTagList q = getQueue(player);
        if (q == null || q.func_74745_c() == 0) return;

        for (int i = 0; i < q.func_74745_c(); i++) {
            NBTTagCompound e = q.func_150305_b(i);
            UUID uuid = new UUID(e.func_74763_f(Q_UUID_MOST), e.func_74763_f(Q_UUID_LEAST));

            int dim = e.func_74762_e(Q_DIM);
            int cx = e.func_74762_e(Q_CX);
            int cz = e.func_74762_e(Q_CZ);

            WorldServer ws = server.func_71218_a(dim);
            if (ws == null) {
                // dead queue entry
                q.func_74744_a(i);
                // Stepping back one index makes up for the shift that the removal caused.
                i--;
                continue;
            }

            UUID tempKey = ticketKeyForClone(uuid, "pop_temp");

            // if entity isn't loaded, force its chunk to load it
            Entity en = ws.func_175733_a(uuid);
            if (en == null) {
                if (!NGChunkLoader.isForced(tempKey)) {
                    NGChunkLoader.forceChunk(tempKey, ws, cx, cz);
                }
                // The forced chunk loads over the next ticks, and a later call finds the entity.
                continue; // wait until entity appears
            }

            if (!(en instanceof EntityKageBunshin.EC)) {
            	// remove bad entry + release ticket
                NGChunkLoader.release(tempKey);
                q.func_74744_a(i);
                i--;
                continue;
            }

            EntityKageBunshin.EC clone = (EntityKageBunshin.EC) en;
            NBTTagCompound cd = clone.getEntityData();

            // verify ownership
            if (!cd.func_186855_b(TAG_OWNER) || !player.func_110124_au().equals(cd.func_186857_a(TAG_OWNER))) {
                NGChunkLoader.release(tempKey);
                q.func_74744_a(i);
                i--;
                continue;
            }

            if (!cd.func_74767_n(TAG_READY)) {
                // not done charging, release the temp ticket for now and re-check later
                NGChunkLoader.release(tempKey);
                continue;
            }

            // popping, the temp load can be released right after pop since popping removes the clone
            ItemStack senjutsu = ProcedureUtils.getMatchingItemStack(player, ItemSenjutsu.block);
            if (senjutsu == null || senjutsu.func_190926_b()) {
            	// keep queued but un-force temp so the world can unload if needed
                NGChunkLoader.release(tempKey);
                // Returning leaves this entry and every later one in the queue until the player
                // holds the senjutsu item again.
                return;
            }

            popCloneGiveSage(player, clone, senjutsu);

            // drop queue entry
            q.func_74744_a(i);
            NGChunkLoader.release(tempKey);
            // Returning right after the removal means the index shift never matters, and keeps the
            // limit of one pop per call.
            return;
        }
    }

    /**
     * Adds the clone's UUID, dimension and current chunk once. The chunk stays valid because the
     * lock keeps the clone where it stood.
     */
    private static void ensureQueued(EntityPlayer player, EntityKageBunshin.EC clone) {
        NBTTagList q = getOrCreateQueue(player);
        UUID u = clone.func_110124_au();
        long most = u.getMostSignificantBits();
        long least = u.getLeastSignificantBits();

        // prevent duplicates
        for (int i = 0; i < q.func_74745_c(); i++) {
            NBTTagCompound e = q.func_150305_b(i);
            if (e.func_74763_f(Q_UUID_MOST) == most && e.func_74763_f(Q_UUID_LEAST) == least) return;
        }

        NBTTagCompound e = new NBTTagCompound();
        e.func_74772_a(Q_UUID_MOST, most);
        e.func_74772_a(Q_UUID_LEAST, least);
        e.func_74768_a(Q_DIM, clone.field_71093_bK);
        e.func_74768_a(Q_CX, clone.field_70176_ah);
        e.func_74768_a(Q_CZ, clone.field_70164_aj);
        q.func_74742_a(e);
    }

    private static NBTTagList getQueue(EntityPlayer player) {
        if (player == null) return null;
        NBTTagCompound pd = player.getEntityData();
        // Tag type 9 is an NBT list; read-only callers get null instead of adding an empty list to
        // the player's data.
        if (!pd.func_150297_b(TAG_QUEUE, 9)) return null;
        // This is the list stored in the player's data, so callers that remove entries change the
        // saved queue directly.
        return (NBTTagList) pd.func_74781_a(TAG_QUEUE);
    }

    private static NBTTagList getOrCreateQueue(EntityPlayer player) {
        NBTTagCompound pd = player.getEntityData();
        if (!pd.func_150297_b(TAG_QUEUE, 9)) {
            NBTTagList q = new NBTTagList();
            pd.func_74782_a(TAG_QUEUE, q);
            return q;
        }
        return (NBTTagList) pd.func_74781_a(TAG_QUEUE);
    }
    
    /**
     * Finds the nearest clone whose box, grown by 0.3, is crossed by the segment from the eye to
     * RANGE blocks along the look direction. Candidates come from the player's box stretched along
     * the look and grown by 1. Distances are squared: a hit 3 blocks away gives 9, which beats the
     * starting bound of 36.
     */
    private static EntityKageBunshin.EC getLookedAtClone(EntityPlayer player) {
        Vec3d eye = player.func_174824_e(1.0f);
        Vec3d look = player.func_70676_i(1.0f);
        Vec3d end = eye.func_72441_c(look.field_72450_a * RANGE, look.field_72448_b * RANGE, look.field_72449_c * RANGE);

        AxisAlignedBB box = player.func_174813_aQ().func_72321_a(look.field_72450_a * RANGE, look.field_72448_b * RANGE, look.field_72449_c * RANGE).func_186662_g(1.0D);
        EntityKageBunshin.EC best = null;
        double bestDist = RANGE * RANGE;

        // The search excludes the player, so only other entities in the stretched box are tested.
        for (Entity e : player.field_70170_p.func_72839_b(player, box)) {
            if (!(e instanceof EntityKageBunshin.EC)) continue;

            AxisAlignedBB aabb = e.func_174813_aQ().func_186662_g(0.3D);
            RayTraceResult hit = aabb.func_72327_a(eye, end);
            if (hit == null) continue;

            double d = eye.func_72436_e(hit.field_72307_f);
            if (d < bestDist) {
                bestDist = d;
                best = (EntityKageBunshin.EC) e;
            }
        }
        return best;
    }
}
