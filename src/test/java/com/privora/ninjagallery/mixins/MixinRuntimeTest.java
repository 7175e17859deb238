/*
 * Runs checks against the game after its mixins are applied. boot() writes a settings file with
 * distribution switched on or off and every chance at 1.0, builds a class loader with MixinBoot,
 * and starts the game inside that loader through InGame.start. Each test then calls one public
 * static method of InGame by name through run(). run() loads InGame again in the game loader, so
 * the ModItems, Game and host classes it touches are the transformed copies. A chance of 1.0 makes
 * each grant certain, so the first-login check can expect all three items in order.
 */
package com.privora.ninjagallery.mixins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.mixins.narutomod.MixinItemJutsuAccessor;

import com.creativemd.playerrevive.api.capability.CapaRevive;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.narutomod.PlayerInput;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.procedure.ProcedureKGDistribution;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Game;
import stubhost.mixin.MixinBoot;

/**
 * The mixins applied as the start applies them: the game runs in the class loader MixinBoot makes,
 * and the checks run in that loader too (InGame), so they see the transformed host classes.
 */
public class MixinRuntimeTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static ClassLoader game;

    /** Starts the game with the mixin settings file holding these values; call once per JVM. */
    static ClassLoader boot(File dir, boolean kgEnabled) throws Throwable {
        File json = new File(dir, "config/NinjaGallery/ninjagallery_mixin.json");
        json.getParentFile().mkdirs();
        // Chances of 1.0 make every grant happen; the flag decides whether the mod's distribution
        // replaces the host's.
        Files.write(json.toPath(), ("{\"ENABLE_NinjaGalleryKKGorDojutsuDistrubution\": " + kgEnabled + ", \"SixEyesBaseChance\": 1.0,"
                + " \"ShadowReleaseBaseChance\": 1.0, \"PlantReleaseBaseChance\": 1.0}").getBytes(StandardCharsets.UTF_8));
        ClassLoader loader = MixinBoot.boot(dir, Collections.emptyList());
        // Starts the game through InGame.start(File), looked up in the new loader.
        run(loader, "start", dir);
        return loader;
    }

    static void run(ClassLoader loader, String check, Object... args) throws Throwable {
        try {
            Class<?>[] types = new Class<?>[args.length];
            // Parameter types are taken from the runtime classes of the arguments, so getMethod
            // finds only a method whose parameters are exactly those classes. start(File) matches
            // because dir is a File; a null argument would throw here.
            for (int i = 0; i < args.length; i++) types[i] = args[i].getClass();
            loader.loadClass(InGame.class.getName()).getMethod(check, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            // Rethrows the check's own assertion error or exception in place of the reflection
            // wrapper, so JUnit reports the failing assertion itself.
            throw e.getCause();
        }
    }

    @BeforeClass
    public static void start() throws Throwable {
        game = boot(tmp.getRoot(), true);
    }

    @Test
    public void firstLoginGrantsEachKekkeiGenkaiAtItsChanceInsteadOfTheHosts() throws Throwable {
        run(game, "grantedAtFirstLoginAndOnlyOnce");
    }

    @Test
    public void aDownedPlayersHaltIsDroppedButReleasesAndOthersReachTheHost() throws Throwable {
        run(game, "downedPlayerNeverHalted");
    }

    @Test
    public void theAccessorReadsTheJutsuList() throws Throwable {
        run(game, "accessorGivesTheJutsuList");
    }

    /** Runs inside the game's class loader. */
    public static class InGame {
        /**
         * Set on the copy of InGame that lives in the game loader; the copy the test class sees
         * directly never has it set.
         */
        static Game g;

        public static void start(File dir) throws Exception {
            g = Game.start(dir, false, Collections.emptyList());
        }

        static List<Item> inventory(EntityPlayerMP p) {
            List<Item> items = new ArrayList<>();
            // Walks every slot and skips empty stacks, so the list holds item types in slot order,
            // for example [SIXEYES, SHADOW_RELEASE, PLANT_RELEASE] after the first login.
            for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
                ItemStack s = p.field_71071_by.func_70301_a(i);
                if (!s.func_190926_b()) items.add(s.func_77973_b());
            }
            return items;
        }

        static boolean done(String id) {
            // Looks up a ninjagallery advancement by id and reports whether the player has
            // completed it.
            return g.player.func_192039_O().func_192747_a(g.world.func_191952_z().func_192778_a(new ResourceLocation("ninjagallery", id))).func_192105_a();
        }

        public static void grantedAtFirstLoginAndOnlyOnce() {
            assertEquals(Arrays.asList(ModItems.SIXEYES, ModItems.SHADOW_RELEASE, ModItems.PLANT_RELEASE), inventory(g.player));
            ItemStack eyes = g.player.field_71071_by.func_70301_a(0);
            // The granted eyes must be bound to this player as their owner.
            assertTrue(((ItemDojutsu.Base) eyes.func_77973_b()).isOwner(eyes, g.player));
            assertTrue(done("six_eyes") && done("shadow_release") && done("plant_release"));
            assertFalse("the host's own distribution was skipped", g.player.getEntityData().func_74767_n(ProcedureKGDistribution.DONE));

            Map<String, Object> deps = new HashMap<>();
            deps.put("entity", g.player);
            deps.put("world", g.world);
            // Runs the host's procedure again with the entity and the world as its dependencies.
            // The three completed advancements must stop any new grant, after which the host's
            // distribution sets DONE.
            ProcedureKGDistribution.executeProcedure(deps);
            assertEquals("completed advancements stop further grants", 3, inventory(g.player).size());
            assertTrue("nothing granted, so the host's distribution ran", g.player.getEntityData().func_74767_n(ProcedureKGDistribution.DONE));
        }

        public static void hostDistributedAlone() {
            assertEquals("nothing granted", Collections.emptyList(), inventory(g.player));
            assertTrue(g.player.getEntityData().func_74767_n(ProcedureKGDistribution.DONE));
        }

        public static void downedPlayerNeverHalted() {
            EntityPlayerMP other = new EntityPlayerMP(g.world, "Other");
            g.world.func_72838_d(other);
            // Order matters: the halt set while healthy holds, and the 1000 damage then downs the
            // player instead of killing them. While downed, a release reaches the host, a new halt
            // is dropped, and another player can still be halted.
            PlayerInput.Hook.haltTargetInput(g.player, true);
            assertTrue(PlayerInput.Hook.isHalted(g.player));
            g.player.func_70097_a(DamageSource.field_76377_j, 1000.0F);
            assertFalse(g.player.getCapability(CapaRevive.reviveCapa, null).isHealty());
            PlayerInput.Hook.haltTargetInput(g.player, false);
            assertFalse("a release reaches the host", PlayerInput.Hook.isHalted(g.player));
            PlayerInput.Hook.haltTargetInput(g.player, true);
            assertFalse("a downed player is not halted", PlayerInput.Hook.isHalted(g.player));
            PlayerInput.Hook.haltTargetInput(other, true);
            assertTrue("another target is", PlayerInput.Hook.isHalted(other));
        }

        public static void accessorGivesTheJutsuList() {
            // The five jutsu in the order the item holds them, read through the accessor the mixin
            // adds.
            assertEquals(Arrays.asList(ItemShadowRelease.SHADOW_IMITATION, ItemShadowRelease.SHADOW_CIRCLE, ItemShadowRelease.SHADOW_STRANGLE,
                    ItemShadowRelease.SHADOW_PULL, ItemShadowRelease.SHADOW_FUMA_CLONE),
                    ((MixinItemJutsuAccessor) ModItems.SHADOW_RELEASE).ninjagallery$getJutsuList());
        }
    }
}
