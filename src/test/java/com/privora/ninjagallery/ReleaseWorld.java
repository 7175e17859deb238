package com.privora.ninjagallery;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.item.ItemJutsu;
import stubhost.Game;

/** The game as the release tests run it, and the things they place in it. */
public final class ReleaseWorld {
    public static Game g;

    private ReleaseWorld() {}

    /** The start (NinjaGalleryMain's preInit loads the balance file). */
    public static Game start(File dir) throws Exception {
        g = Game.start(dir, false, Collections.emptyList());
        return g;
    }

    /** Takes everything but the player out of the world and stands the player, refreshed, where it started. */
    public static void clear() {
        for (Entity e : g.world.field_72996_f) if (e != g.player) e.func_70106_y();
        g.tick(1);
        g.player.func_70634_a(0.5D, World.GROUND_Y + 1, 0.5D);
        g.player.func_70606_j(g.player.func_110138_aP());
        Chakra.pathway(g.player).consume(-Chakra.pathway(g.player).getMax());
    }

    public static EntityVillager mob(double x, double z) {
        EntityVillager v = new EntityVillager(g.world);
        v.func_70012_b(x, World.GROUND_Y + 1, z, 0.0F, 0.0F);
        g.world.func_72838_d(v);
        return v;
    }

    public static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP p = new EntityPlayerMP(g.world, name);
        p.func_70012_b(x, World.GROUND_Y + 1, z, 0.0F, 0.0F);
        g.world.func_72838_d(p);
        return p;
    }

    /** Holds a fresh stack of the item with the jutsu selected, charges it for the ticks and lets go. */
    public static ItemStack cast(ItemJutsu.Base item, ItemJutsu.JutsuEnum jutsu, int ticks) {
        ItemStack s = g.give(item, 1);
        item.setCurrentJutsu(s, jutsu);
        g.holdUse(ticks);
        return s;
    }

    /**
     * Saves the entity and loads it again, as a reload of its chunk does: its func_70014_b into a
     * compound, out of the world, then func_70037_a of that compound on a new entity (a new id)
     * put where it stood.
     */
    public static <T extends Entity> T reload(T e, Function<World, T> make) throws Exception {
        Method write = Entity.class.getDeclaredMethod("func_70014_b", NBTTagCompound.class);
        Method read = Entity.class.getDeclaredMethod("func_70037_a", NBTTagCompound.class);
        write.setAccessible(true);
        read.setAccessible(true);
        NBTTagCompound c = new NBTTagCompound();
        write.invoke(e, c);
        e.field_70170_p.field_72996_f.remove(e);
        T n = make.apply(e.field_70170_p);
        n.func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
        read.invoke(n, c);
        e.field_70170_p.func_72838_d(n);
        return n;
    }

    public static double chakra() {
        return Chakra.pathway(g.player).getAmount();
    }
}
