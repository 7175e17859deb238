// Stand-in for Minecraft's World: holds its entities and blocks (flat ground: stone up to y 62,
// grass at 63), ticks them, finds them by box, id and UUID; only what ninjagallery calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public abstract class World implements IBlockAccess {
    public static final int GROUND_Y = 63;

    /** isRemote; the stand-in client sees its world as remote while its own code runs (stubhost.ClientThread). */
    public boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    protected final MinecraftServer server;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private long worldTime, totalTime;
    private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    /** Sounds played, as "name at x y z", for the text view. */
    public final List<String> playedSounds = new ArrayList<>();

    protected World(MinecraftServer server, boolean remote) {
        this.server = server;
        this.field_72995_K = remote;
    }

    /** getMinecraftServer */
    @Nullable

    // --- time and difficulty ---

    /** getWorldTime */
    public long func_72820_D() { return worldTime; }

    /** setWorldTime */
    public void func_72877_b(long t) { worldTime = t; }

    /** getTotalWorldTime */
    public long func_82737_E() { return totalTime; }

    /** isDaytime */
    public boolean func_72935_r() { long t = worldTime % 24000L; return t < 13000L || t >= 23000L; }

    /** getDifficulty */
    public EnumDifficulty func_175659_aa() { return difficulty; }

    public void setDifficulty(EnumDifficulty d) { difficulty = d; }

    /** getDifficultyForLocation */
    public DifficultyInstance func_175649_E(BlockPos pos) { return new DifficultyInstance(difficulty); }

    // --- blocks ---

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.func_177956_o();
        // Unset positions read as flat ground, so stone comes back even below y 0, where Minecraft
        // gives air outside the build height.
        return (y < GROUND_Y ? Blocks.field_150348_b : y == GROUND_Y ? Blocks.field_150349_c : Blocks.field_150350_a).func_176223_P();
    }

    /** setBlockState(pos, state, flags) */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        // Flags are ignored and neighbours are not notified; the result is true even for an
        // unchanged state, where Minecraft returns false.
        blocks.put(pos, state);
        return true;
    }

    /** setBlockState */
    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }

    /** setBlockToAir */
    public boolean func_175698_g(BlockPos pos) { return func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); }

    /** isAirBlock */
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }

    /** isBlockLoaded: the flat world is loaded everywhere. */
    public boolean func_175667_e(BlockPos pos) { return true; }

    /** getTopSolidOrLiquidBlock: the first position above the highest solid or liquid block. */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos p = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (func_180495_p(p).func_185904_a().func_76220_a() || func_180495_p(p).func_185904_a().func_76224_d()) return p.func_177984_a();
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    /** getCollisionBoxes: the solid blocks inside the box. */
    public List<AxisAlignedBB> func_184144_a(@Nullable Entity e, AxisAlignedBB box) {
        List<AxisAlignedBB> out = new ArrayList<>();
        for (BlockPos p : BlockPos.func_177975_b(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c),
                new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))) {
            AxisAlignedBB b = new AxisAlignedBB(p);
            // Each solid block counts as a full cube and no entity boxes are added, where
            // Minecraft uses each block's own collision shape and includes entity boxes.
            if (func_180495_p(p).func_185904_a().func_76220_a() && b.func_72326_a(box)) out.add(b);
        }
        return out;
    }

    /** rayTraceBlocks: the first solid block on the segment, in tenth-block steps; null if none. */
    @Nullable
    public RayTraceResult func_147447_a(Vec3d from, Vec3d to, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLast) {
        double dist = from.func_72438_d(to);
        int steps = Math.max(1, (int) Math.ceil(dist * 10));
        BlockPos start = new BlockPos(from);
        for (int i = 1; i <= steps; i++) {
            Vec3d v = from.func_178787_e(to.func_178788_d(from).func_186678_a((double) i / steps));
            BlockPos p = new BlockPos(v);
            // Unlike Minecraft, the block holding the start point is never tested, and ignoreNoBox
            // and returnLast have no effect.
            if (p.equals(start)) continue;
            IBlockState s = func_180495_p(p);
            if (s.func_185904_a().func_76220_a() || (stopOnLiquid && s.func_185904_a().func_76224_d())) {
                RayTraceResult r = new AxisAlignedBB(p).func_72327_a(from, to);
                return r != null ? new RayTraceResult(r.field_72307_f, r.field_178784_b, p) : new RayTraceResult(v, net.minecraft.util.EnumFacing.UP, p);
            }
        }
        return null;
    }

    // --- entities ---

    /** spawnEntity */
    public boolean func_72838_d(Entity e) {
        // An entity already listed is refused and no EntityJoinWorldEvent is posted, though
        // Forge's World posts one whose cancelling stops the spawn.
        if (field_72996_f.contains(e)) return false;
        e.field_70170_p = this;
        field_72996_f.add(e);
        if (e instanceof EntityPlayer) field_73010_i.add((EntityPlayer) e);
        e.onAddedToWorld();
        return true;
    }

    /** getEntityByID */
    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> cls, AxisAlignedBB box) { return func_175647_a(cls, box, null); }

    /** getEntitiesWithinAABB(class, box, filter) */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> cls, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (!e.field_70128_L && cls.isInstance(e) && e.func_174813_aQ().func_72326_a(box) && (filter == null || filter.apply((T) e))) out.add((T) e);
        }
        return out;
    }

    /** getEntities(class, filter) */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175644_a(Class<? extends T> cls, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) if (!e.field_70128_L && cls.isInstance(e) && filter.apply((T) e)) out.add((T) e);
        return out;
    }

    /** getEntitiesWithinAABBExcludingEntity */
    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) { return func_175674_a(except, box, null); }

    /** getEntitiesInAABBexcluding */
    public List<Entity> func_175674_a(@Nullable Entity except, AxisAlignedBB box, @Nullable Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : func_72872_a(Entity.class, box)) if (e != except && (filter == null || filter.apply(e))) out.add(e);
        return out;
    }

    /** getClosestPlayerToEntity */
    @Nullable
    public EntityPlayer func_72890_a(Entity e, double dist) { return func_184137_a(e.field_70165_t, e.field_70163_u, e.field_70161_v, dist, false); }

    /** getClosestPlayer: a negative distance means any distance. */
    @Nullable
    public EntityPlayer func_184137_a(double x, double y, double z, double dist, boolean spectators) {
        EntityPlayer best = null;
        double bestD = -1;
        for (EntityPlayer p : field_73010_i) {
            if (p.field_70128_L || (!spectators && p.func_175149_v())) continue;
            double d = p.func_70092_e(x, y, z);
            if ((dist < 0 || d < dist * dist) && (bestD < 0 || d < bestD)) { best = p; bestD = d; }
        }
        return best;
    }

    /** playSound */
    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory cat, float volume, float pitch) {
        // The sound is only recorded as text; no listener is told, and the player, volume and
        // pitch are ignored, unlike Minecraft.
        playedSounds.add(sound.func_187503_a() + String.format(" at %.1f %.1f %.1f", x, y, z));
    }

    /** Advances time one tick and updates each entity; the dead ones leave. */
    public void tick() {
        // Both clocks always advance, with no doDaylightCycle rule to hold the world time still as
        // Minecraft's has.
        worldTime++;
        totalTime++;
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L) continue;
            if (e.func_184218_aH()) {
                Entity mount = e.func_184187_bx();
                if (mount.field_70128_L || !field_72996_f.contains(mount) || (mount.shouldDismountInWater(e) && mount.func_70090_H())) e.func_184210_p();
                else { e.func_70098_U(); continue; }
            }
            e.func_70071_h_();
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L && !(e instanceof EntityPlayer)) {
                e.func_184226_ay();
                if (e.func_184218_aH()) e.func_184210_p();
                field_72996_f.remove(e);
            }
        }
    }

    /** The floor of a coordinate, as blocks are addressed. */
    protected static int floor(double v) { return MathHelper.func_76128_c(v); }
}
