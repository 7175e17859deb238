/*
 * Checks the shadow release techniques on the ShadowReleaseGame world. Imitation binds the living
 * target looked at. Circle holds everyone inside and drains chakra per target. Strangle hurts
 * whatever imitation or circle holds, and Pull draws the nearest target in. The fuma technique
 * leaves a shadow clone. A final test checks that values edited in the balance file are what casts
 * use. The helpers from ReleaseWorld place mobs and players, cast at a given charge and read
 * chakra.
 */
package com.privora.ninjagallery.item;

import static com.privora.ninjagallery.ReleaseWorld.cast;
import static com.privora.ninjagallery.ReleaseWorld.chakra;
import static com.privora.ninjagallery.ReleaseWorld.mob;
import static com.privora.ninjagallery.ReleaseWorld.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.privora.ninjagallery.ReleaseWorld;
import com.privora.ninjagallery.ShadowReleaseGame;
import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.entity.EntityFumaShurikenShadowClone;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityShadowImitationField;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.entity.EntityShadowStrangle;

import org.junit.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.narutomod.Chakra;
import net.narutomod.PlayerInput;
import net.narutomod.potion.PotionParalysis;

public class ItemShadowReleaseTest extends ShadowReleaseGame {
    @Test
    public void imitationBindsTheLivingTargetLookedAtAndSpendsChakraButNotOnADownedPlayer() {
        // A villager 20 blocks away is still bound, because the target is chosen by looking at it.
        EntityVillager v = mob(20.5, 0.5);
        g.lookAt(v);
        cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
        List<EntityNgShadowImitation.EC> bound = g.entities(EntityNgShadowImitation.EC.class);
        assertEquals(1, bound.size());
        assertSame(g.player, bound.get(0).getUser());
        assertSame(v, bound.get(0).getTarget());
        // A default cast costs 25 chakra.
        assertEquals(1000.0D - 25.0D, chakra(), 1e-9);
        // Casting again on a pair that is already bound makes no second binding and costs nothing.
        cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
        assertEquals("the pair is bound already", 1, g.entities(EntityNgShadowImitation.EC.class).size());
        assertEquals(1000.0D - 25.0D, chakra(), 1e-9);

        EntityPlayerMP downed = player("Downed", 0.5, 10.5);
        // 100 damage downs this player, and imitation refuses a downed target without charging for
        // it.
        downed.func_70097_a(DamageSource.field_76377_j, 100.0F);
        g.lookAt(downed);
        cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
        assertEquals(1, g.entities(EntityNgShadowImitation.EC.class).size());
        assertEquals(1000.0D - 25.0D, chakra(), 1e-9);
    }

    @Test
    public void circleHoldsEveryoneInsideDrainingPerTargetUntilCastAgain() {
        EntityVillager v = mob(3.5, 0.5);
        EntityPlayerMP p = player("Held", 0.5, 3.5);
        // Power 3, a third of it for the field: radius 5, 0.35 + 0.45 chakra a tick.
        ItemStack stack = cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 36);
        // At power 3 the cast costs 8 per power, so 24 chakra.
        assertEquals(1000.0D - 8.0D * 3, chakra(), 1e-9);
        g.tick(10);
        EntityShadowImitationField.EC field = g.entities(EntityShadowImitationField.EC.class).get(0);
        assertEquals(5.0F, field.getRadius(), 1e-6F);
        // v is given motion so the test can see the circle set it to zero.
        v.field_70159_w = 0.5D;
        double before = chakra();
        g.tick(1);
        // The 0.8 base drain plus 0.1 for each held target, v and p, gives 1.0 a tick.
        assertEquals(0.8D + 2 * 0.1D, before - chakra(), 1e-9);
        assertEquals(0.0D, v.field_70159_w, 0.0D);
        assertTrue(v.func_70644_a(PotionParalysis.potion));
        assertTrue(PlayerInput.Hook.isHalted(p));

        // A creative player is not held back by the cooldown the first cast set.
        g.player.field_71075_bZ.field_75098_d = true;
        // Using the item again ends the circle, which releases both targets: the halt is lifted
        // and the paralysis removed.
        g.holdUse(0);
        g.player.field_71075_bZ.field_75098_d = false;
        // Ending the circle leaves the same stack in the hand.
        assertSame(stack, g.player.func_184614_ca());
        assertTrue(field.field_70128_L);
        assertFalse(PlayerInput.Hook.isHalted(p));
        assertFalse(v.func_70644_a(PotionParalysis.potion));
    }

    @Test
    public void circleEndsAndLetsGoWhenChakraRunsOutOrItsUserLeavesTheGround() {
        EntityPlayerMP p = player("Held", 0.5, 2.5);
        cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 0);
        g.tick(5);
        assertTrue(PlayerInput.Hook.isHalted(p));
        // With 1 chakra left, the circle can't keep paying, and within two ticks it ends and lets
        // p go.
        Chakra.pathway(g.player).consume(chakra() - 1.0D);
        g.tick(2);
        assertTrue(g.entities(EntityShadowImitationField.EC.class).isEmpty());
        assertFalse(PlayerInput.Hook.isHalted(p));

        // The world is reset between the two halves so the second circle starts alone.
        clear();
        cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 0);
        g.tick(5);
        // One tick off the ground is enough to end the circle; the flag is then set back for later
        // ticks.
        g.player.field_70122_E = false;
        g.tick(1);
        g.player.field_70122_E = true;
        assertTrue(g.entities(EntityShadowImitationField.EC.class).isEmpty());
    }

    @Test
    public void circleAndStrangleGoOnWithTheirUserAndHeldTargetsAfterAReload() throws Exception {
        EntityPlayerMP p = player("Held", 0.5, 2.5);
        cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 0);
        g.tick(5);
        cast(ITEM, ItemShadowRelease.SHADOW_STRANGLE, 0);
        // The world is saved and loaded: the techniques come back with new ids, and the player
        // logs in again as a new entity.
        EntityShadowImitationField.EC field = ReleaseWorld.reload(g.entities(EntityShadowImitationField.EC.class).get(0),
                EntityShadowImitationField.EC::new);
        EntityShadowStrangle.EC strangle = ReleaseWorld.reload(g.entities(EntityShadowStrangle.EC.class).get(0), EntityShadowStrangle.EC::new);
        // respawn gives the game player a new entity, and the reloaded field and strangle must
        // attach to that entity.
        g.respawn();
        // p is moved 30 blocks away, outside the circle.
        p.func_70634_a(30.5D, p.field_70163_u, 0.5D);
        g.tick(1);
        assertSame(g.player, field.getUser());
        assertSame(g.player, strangle.getUser());
        assertTrue(field.func_70089_S() && strangle.func_70089_S());
        assertFalse("the held one that left the circle is let go", PlayerInput.Hook.isHalted(p));
    }

    @Test
    public void strangleHurtsTheBoundTargetEveryTenTicksAndEndsWhenNoneIsLeft() {
        EntityVillager v = mob(5.5, 0.5);
        g.lookAt(v);
        cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
        // Power 2: (4 + 2 * 2) a second, so 4 every 10 ticks.
        cast(ITEM, ItemShadowRelease.SHADOW_STRANGLE, 18);
        g.tick(9);
        // No damage after 9 ticks; the first 4 lands on tick 10, from 20 to 16.
        assertEquals(20.0F, v.func_110143_aJ(), 1e-4F);
        g.tick(1);
        assertEquals(16.0F, v.func_110143_aJ(), 1e-4F);
        // Killing the imitation leaves the strangle with nothing held, so it dies within the next
        // 10 ticks without hurting v again.
        g.entities(EntityNgShadowImitation.EC.class).forEach(Entity::func_70106_y);
        g.tick(10);
        assertTrue(g.entities(EntityShadowStrangle.EC.class).isEmpty());
        assertEquals(16.0F, v.func_110143_aJ(), 1e-4F);
    }

    @Test
    public void strangleHurtsEveryoneInTheCircleAndIsRefusedWithNothingHeld() {
        // Strangle with nothing held creates nothing and costs no chakra.
        cast(ITEM, ItemShadowRelease.SHADOW_STRANGLE, 0);
        assertTrue(g.entities(EntityShadowStrangle.EC.class).isEmpty());
        assertEquals(1000.0D, chakra(), 1e-9);

        EntityVillager a = mob(2.5, 0.5), b = mob(0.5, -2.5), out = mob(9.5, 0.5);
        cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 0);
        g.tick(5);
        cast(ITEM, ItemShadowRelease.SHADOW_STRANGLE, 0);
        g.tick(10);
        // A default cast deals 3 every 10 ticks, half of (4 + 2 * 1) a second. The villager at 9.5
        // stands outside the circle and keeps 20 health.
        assertEquals(17.0F, a.func_110143_aJ(), 1e-4F);
        assertEquals(17.0F, b.func_110143_aJ(), 1e-4F);
        assertEquals(20.0F, out.func_110143_aJ(), 1e-4F);
    }

    @Test
    public void pullDrawsTheNearestTargetInPayingEachTickAndLetsGoWithinFiveBlocks() {
        // This villager is 14 blocks away, nearer than the one 20 blocks away, so the pull chooses
        // it.
        EntityVillager near = mob(14.5, 0.5);
        mob(0.5, 20.5);
        cast(ITEM, ItemShadowRelease.SHADOW_PULL, 0);
        EntityShadowPull.EC pull = g.entities(EntityShadowPull.EC.class).get(0);
        assertSame(near, pull.getTarget());
        double before = chakra();
        g.tick(1);
        assertEquals(0.35D + 0.22D, before - chakra(), 1e-9);
        // State 0 means pulling, and 1 means the target is within range and let go. The loop stops
        // at 60 ticks so a stuck pull fails instead of hanging.
        for (int i = 0; i < 60 && pull.getState() == 0; i++) g.tick(1);
        assertEquals(1, pull.getState());
        assertTrue(near.func_70032_d(g.player) <= 5.5F);
        before = chakra();
        g.tick(5);
        // No chakra is spent once the pull has let go.
        assertEquals(before, chakra(), 0.0D);
    }

    @Test
    public void fumaShurikenFirstHitLeavesAShadowCloneBesideTheTarget() {
        EntityVillager v = mob(6.5, 0.5);
        v.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100.0D);
        // 100 health keeps v alive through the hit, so the clone can be checked beside it.
        v.func_70606_j(100.0F);
        g.lookAt(v);
        cast(ITEM, ItemShadowRelease.SHADOW_FUMA_CLONE, 0);
        g.tick(5);
        List<EntityFumaShurikenShadowClone> clones = g.entities(EntityFumaShurikenShadowClone.class);
        assertEquals(1, clones.size());
        EntityFumaShurikenShadowClone c = clones.get(0);
        // The clone stands between 0.3 and 0.9 blocks from v along field_70165_t.
        assertEquals(0.6D, Math.abs(c.field_70165_t - v.field_70165_t), 0.3D);
        assertSame(v, c.func_70638_az());
        assertEquals(10.0F, c.func_110138_aP(), 0.0F);
        assertTrue(v.func_110143_aJ() < 100.0F);
    }

    @Test
    public void editedCostsAndCooldownsInTheBalanceFileAreWhatCastsUse() throws Exception {
        File dir = new File(tmp.getRoot(), "config");
        File cfg = new File(dir, "NinjaGallery/Release_Balance.cfg");
        String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
        // The file text is edited directly: the per-power cast cost goes from 25 to 40, and the
        // cooldown from 20 * 12 to 20 * 3, which is 60 ticks.
        Files.write(cfg.toPath(), text.replace("D:ChakraCostCastPerPower=25.0", "D:ChakraCostCastPerPower=40.0")
                .replace("S:CooldownTicks=20 * 12", "S:CooldownTicks=20 * 3").getBytes(StandardCharsets.UTF_8));
        // init rereads the edited file, so the next casts use the new values.
        ReleaseBalanceConfigManager.init(dir);
        try {
            EntityVillager v = mob(8.5, 0.5);
            g.lookAt(v);
            cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
            assertEquals(1000.0D - 40.0D, chakra(), 1e-9);
            ItemStack s = cast(ITEM, ItemShadowRelease.SHADOW_FUMA_CLONE, 0);
            assertEquals(60L, ITEM.getJutsuCooldown(s, ItemShadowRelease.SHADOW_FUMA_CLONE));
        } finally {
            // The original text is written back and read again, so later tests see the default
            // balance even if an assertion failed.
            Files.write(cfg.toPath(), text.getBytes(StandardCharsets.UTF_8));
            ReleaseBalanceConfigManager.init(dir);
        }
    }
}
