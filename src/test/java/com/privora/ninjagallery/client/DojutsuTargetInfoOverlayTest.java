/*
 * Checks the white labels drawn over an NPC when the player wears a dojutsu helmet: the jutsu
 * selected in the katon scroll the NPC holds, plus its health under Madara's EMS. Both tests share
 * one game started once; each summons a Neji NPC through ninjaHolding and ends by acting on it, so
 * the next test finds only its own NPC. labels reads these lines from ClientView.drawn, and a
 * synced config flag shifts where they are drawn.
 */
package com.privora.ninjagallery.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.network.NinjaGalleryNetwork;
import com.privora.ninjagallery.network.SyncConfigMessage;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemMangekyoSharinganEternal;
import stubhost.Game;

@RunWith(GameRunner.class)
public class DojutsuTargetInfoOverlayTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), true, Collections.emptyList());
    }

    /** The white label lines drawn over the entity, as "text at x,y". */
    static List<String> labels(Entity e) {
        // Only lines starting with text and a quote and ending in #ffffff are kept; substring(5)
        // drops "text " and the cut before " color" leaves, for example, "flameslice" at -30,0.
        return ClientView.drawn(e).stream().filter(l -> l.startsWith("text \"") && l.endsWith("#ffffff"))
                .map(l -> l.substring(5, l.indexOf(" color"))).collect(Collectors.toList());
    }

    /**
     * Summons Neji at x, y 64, z 0.5, holding in the given hand a katon scroll whose current jutsu
     * is set to the given one.
     */
    static EntityLiving ninjaHolding(EntityEquipmentSlot hand, ItemJutsu.JutsuEnum jutsu, double x) {
        EntityLiving n = (EntityLiving) g.summon("ninjagallery:neji", x, 64, 0.5);
        ItemStack s = new ItemStack(ItemKaton.block);
        ((ItemJutsu.Base) ItemKaton.block).setCurrentJutsu(s, jutsu);
        n.func_184201_a(hand, s);
        return n;
    }

    @Test
    public void sharinganWearerSeesTheSelectedJutsuOfThoseInViewAndMadarasEmsTheirHealth() {
        EntityLiving n = ninjaHolding(EntityEquipmentSlot.MAINHAND, ItemKaton.FLAMESLICE, 6.5);
        g.wear(ModItems.MADARAEMS, EntityEquipmentSlot.HEAD);
        // The health label sits 10 pixels above the jutsu label.
        assertEquals(Arrays.asList("\"Health: 200\" at -33,-10", "\"flameslice\" at -30,0"), labels(n));

        // Syncing true moves both labels down by 8 (-10 to -2, 0 to 8); syncing false afterwards
        // keeps the shift from reaching later checks.
        NinjaGalleryNetwork.INSTANCE.sendTo(new SyncConfigMessage(true), g.player);
        assertEquals(Arrays.asList("\"Health: 200\" at -33,-2", "\"flameslice\" at -30,8"), labels(n));
        NinjaGalleryNetwork.INSTANCE.sendTo(new SyncConfigMessage(false), g.player);
        n.func_70106_y();
    }

    @Test
    public void labelsNeedASharinganAndASightOfTheTargetAndTakeTheOffHandWhenTheMainHasNoJutsu() {
        EntityLiving n = ninjaHolding(EntityEquipmentSlot.OFFHAND, ItemKaton.GREATFIREBALL, 4.5);
        // The main hand holds a skateboard, which has no jutsu, so the label comes from the off
        // hand; the eternal mangekyo shows no health line.
        n.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ModItems.SKATEBOARD));
        g.wear(ItemMangekyoSharinganEternal.helmet, EntityEquipmentSlot.HEAD);
        assertEquals(Collections.singletonList("\"greatfireball\" at -39,-10"), labels(n));

        // A stone block at (2, 65, 0) blocks the sight of the NPC and no labels are drawn;
        // removing it restores the sight for the next check.
        g.world.func_175656_a(new BlockPos(2, 65, 0), Blocks.field_150348_b.func_176223_P());
        assertEquals(Collections.emptyList(), labels(n));
        g.world.func_175698_g(new BlockPos(2, 65, 0));

        // A Byakugan is not a Sharingan, so no labels are drawn.
        g.wear(ItemByakugan.helmet, EntityEquipmentSlot.HEAD);
        assertEquals(Collections.emptyList(), labels(n));
        n.func_70106_y();
    }
}
