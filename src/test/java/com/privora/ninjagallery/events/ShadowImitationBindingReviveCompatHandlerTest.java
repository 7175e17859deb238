/*
 * Checks how shadow bindings end. Jutsu key 2 ends only the bindings the game player owns. A
 * player downed through PlayerReviveCompat is freed from both this mod's imitation and the host
 * mod's imitation. That player is then never halted again, even while a circle is still active.
 */
package com.privora.ninjagallery.events;

import static com.privora.ninjagallery.ReleaseWorld.cast;
import static com.privora.ninjagallery.ReleaseWorld.mob;
import static com.privora.ninjagallery.ReleaseWorld.player;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.ReleaseWorld;
import com.privora.ninjagallery.ShadowReleaseGame;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.util.PlayerReviveCompat;

import org.junit.Test;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.narutomod.PlayerInput;
import net.narutomod.entity.EntityShadowImitation;

public class ShadowImitationBindingReviveCompatHandlerTest extends ShadowReleaseGame {
    @Test
    public void jutsuKeyTwoEndsOnlyThePlayersOwnBindings() {
        // other serves only as the user of the foreign binding, so key 2 from the game player must
        // leave it alone.
        EntityVillager v = mob(5.5D, 0.5D), other = mob(0.5D, 5.5D);
        g.lookAt(v);
        cast(ITEM, ItemShadowRelease.SHADOW_IMITATION, 0);
        EntityNgShadowImitation.EC own = g.entities(EntityNgShadowImitation.EC.class).get(0);
        EntityNgShadowImitation.EC foreign = new EntityNgShadowImitation.EC(other, v, 25.0D);
        g.world.func_72838_d(foreign);
        // The key is pressed, held for one tick, then released, and both bindings are checked
        // after the release.
        g.jutsuKey(2, true);
        g.tick(1);
        g.jutsuKey(2, false);
        assertTrue(own.field_70128_L);
        assertFalse(foreign.field_70128_L);
    }

    @Test
    public void downedPlayerIsReleasedFromEveryBindingAndNeverHalted() {
        EntityPlayerMP p = player("Downed", 0.5D, 3.5D);
        EntityVillager v = mob(3.5D, 0.5D);
        EntityNgShadowImitation.EC ours = new EntityNgShadowImitation.EC(g.player, p, 25.0D);
        // p is bound twice, by this mod's imitation owned by the game player and by the host's
        // imitation owned by the villager.
        EntityShadowImitation.EC hosts = new EntityShadowImitation.EC(v, p, 25.0D);
        g.world.func_72838_d(ours);
        g.world.func_72838_d(hosts);
        cast(ITEM, ItemShadowRelease.SHADOW_CIRCLE, 0);
        // Six ticks of the circle halt p, so the test can show the halt is lifted once p is
        // downed.
        g.tick(6);
        assertTrue(PlayerInput.Hook.isHalted(p));

        // 100 damage downs p rather than killing them: isDowned is true and func_70089_S still
        // holds.
        p.func_70097_a(DamageSource.field_76377_j, 100.0F);
        assertTrue(PlayerReviveCompat.isDowned(p));
        assertTrue(p.func_70089_S());
        // A single tick after the downing is enough for both bindings to die.
        g.tick(1);
        assertTrue(ours.field_70128_L);
        assertTrue(hosts.field_70128_L);
        // Each of the next 20 ticks is checked, so a circle that re-halted p on any tick would
        // fail the test.
        for (int i = 0; i < 20; i++) {
            g.tick(1);
            assertFalse(PlayerInput.Hook.isHalted(p));
        }
    }
}
