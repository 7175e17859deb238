/*
 * Checks that a player who escapes a shadow binding by body replacement is drawn back. replacer
 * arms a player with a ninjutsu stack whose replacement is already created. Each test binds or
 * circles that player, hits them with the release item so the replacement carries them away, then
 * ticks. It expects an EntityShadowPull aimed at them. After an imitation, a fresh imitation binds
 * the same user and target again. After the circle, no imitation is made.
 */
package com.privora.ninjagallery.events;

import static com.privora.ninjagallery.ReleaseWorld.cast;
import static com.privora.ninjagallery.ReleaseWorld.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.privora.ninjagallery.ReleaseWorld;
import com.privora.ninjagallery.ShadowReleaseGame;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.item.ItemShadowRelease;

import org.junit.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.narutomod.item.ItemNinjutsu;

public class ShadowBindingReviveBridgeTest extends ShadowReleaseGame {
    /** A player ready to escape a hit by body replacement. */
    static EntityPlayerMP replacer(String name, double x) {
        // The player stands at the given x with 0.5 as the other coordinate, so each test chooses
        // only the distance along one axis.
        EntityPlayerMP p = player(name, x, 0.5D);
        ItemStack n = new ItemStack(ItemNinjutsu.block);
        p.func_184611_a(EnumHand.MAIN_HAND, n);
        // createJutsu receives the same stack that was put in the main hand, so the replacement
        // belongs to that held item.
        ItemNinjutsu.REPLACEMENT.jutsu.createJutsu(n, p, 1.0F);
        return p;
    }

    @Test
    public void boundPlayerWhoEscapesByReplacementIsPulledBackAndBoundAgain() {
        EntityPlayerMP b = replacer("Escaper", 6.5D);
        g.lookAt(b);
        cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
        EntityNgShadowImitation.EC first = g.entities(EntityNgShadowImitation.EC.class).get(0);
        g.give(ITEM, 1);
        // The hit sets off the replacement: b moves from 6.5 to 12.5, which is 6 blocks further
        // out along field_70165_t.
        g.attack(b);
        assertEquals(12.5D, b.field_70165_t, 1e-6D);
        // Three ticks are enough for the old imitation to die and for a pull to be created with b
        // as its target.
        g.tick(3);
        assertTrue(first.field_70128_L);
        assertSame(b, g.entities(EntityShadowPull.EC.class).get(0).getTarget());
        g.tick(65);
        // After 65 more ticks the pull has brought b back within 4 of the origin.
        assertTrue(b.field_70165_t < 4.0D);
        List<EntityNgShadowImitation.EC> now = g.entities(EntityNgShadowImitation.EC.class);
        // The first imitation is dead, so this single live one must be the new binding made when
        // the pull let go.
        assertEquals(1, now.size());
        assertSame(g.player, now.get(0).getUser());
        assertSame(b, now.get(0).getTarget());
    }

    @Test
    public void playerHeldByTheCircleWhoEscapesOutOfItIsPulledBack() {
        EntityPlayerMP b = replacer("Held", 0.5D);
        // b starts 3.5 out along field_70161_v so the circle cast next can hold them before the
        // hit.
        b.func_70634_a(0.5D, 64.0D, -3.5D);
        cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 0);
        g.tick(9);
        g.give(ITEM, 1);
        g.attack(b);
        // The replacement moves b 6 blocks, from -3.5 to -9.5 along field_70161_v.
        assertEquals(-9.5D, b.field_70161_v, 1e-6D);
        g.tick(3);
        assertSame(b, g.entities(EntityShadowPull.EC.class).get(0).getTarget());
        g.tick(30);
        // After 30 ticks the pull has brought b back inside -5.
        assertTrue(b.field_70161_v > -5.0D);
        // A player pulled back to a circle is not re-bound with an imitation.
        assertFalse(g.entities(EntityNgShadowImitation.EC.class).stream().anyMatch(e -> e.getTarget() == b));
    }
}
