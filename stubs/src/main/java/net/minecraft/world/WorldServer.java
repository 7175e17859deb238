// Stand-in for Minecraft's WorldServer: the server's world, with UUID look-up, advancements and
// particles recorded as text.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    private AdvancementManager advancementManager;
    /** Particles spawned, for the text view. */
    public final List<String> spawnedParticles = new ArrayList<>();

    /** The flat world's one biome. */
    public Biome biome = Biomes.field_76767_f;

    public WorldServer(MinecraftServer server) { super(server, false); }

    /** One tick, with the natural spawner's try for hostile mobs. */
    public void tick() {
        super.tick();
        spawnHostileMob();
    }

    /**
     * The natural spawner: in the dark (night), one try a tick to place a mob picked by weight
     * from the biome's MONSTER list, 24 to 48 blocks from a player, if its spawn check passes.
     */
    private void spawnHostileMob() {
        if (field_73010_i.isEmpty() || func_72935_r() || func_175659_aa() == EnumDifficulty.PEACEFUL) return;
        List<Biome.SpawnListEntry> list = biome.func_76747_a(EnumCreatureType.MONSTER);
        int total = 0;
        for (Biome.SpawnListEntry e : list) total += e.field_76292_a;
        if (total <= 0 || field_72996_f.stream().filter(e -> e instanceof IMob).count() >= EnumCreatureType.MONSTER.func_75601_b()) return;
        int pick = field_73012_v.nextInt(total);
        Biome.SpawnListEntry entry = list.get(0);
        for (Biome.SpawnListEntry e : list) {
            pick -= e.field_76292_a;
            if (pick < 0) { entry = e; break; }
        }
        EntityPlayer p = field_73010_i.get(field_73012_v.nextInt(field_73010_i.size()));
        double angle = field_73012_v.nextDouble() * Math.PI * 2, dist = 24 + field_73012_v.nextDouble() * 24;
        BlockPos pos = func_175672_r(new BlockPos(p.field_70165_t + Math.cos(angle) * dist, 0, p.field_70161_v + Math.sin(angle) * dist));
        try {
            EntityLiving mob = entry.field_76300_b.getConstructor(World.class).newInstance(this);
            mob.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, field_73012_v.nextFloat() * 360.0F, 0.0F);
            if (mob.func_70601_bi() && mob.func_70058_J()) {
                mob.func_180482_a(func_175649_E(pos), null);
                func_72838_d(mob);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** getEntityFromUuid */
    @Nullable
    public Entity func_175733_a(UUID id) {
        for (Entity e : field_72996_f) if (e.func_110124_au().equals(id) && !e.field_70128_L) return e;
        return null;
    }

    /** getAdvancementManager */
    public AdvancementManager func_191952_z() {
        if (advancementManager == null) advancementManager = new AdvancementManager();
        return advancementManager;
    }

    /** addScheduledTask: the stand-in has one thread, so it runs now. */
    public void func_152344_a(Runnable task) { task.run(); }

    /** spawnParticle */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed, int... args) {
        spawnedParticles.add(count + " " + type + String.format(" at %.1f %.1f %.1f", x, y, z));
    }
}
