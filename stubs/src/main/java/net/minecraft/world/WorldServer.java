// Stand-in for Minecraft's WorldServer: the server's world, with UUID look-up, advancements and
// particles recorded as text.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    private AdvancementManager advancementManager;
    /** Particles spawned, for the text view. */
    public final List<String> spawnedParticles = new ArrayList<>();

    public WorldServer(MinecraftServer server) { super(server, false); }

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
