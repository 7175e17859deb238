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

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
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

    /** The white label lines drawn over the entity in a fresh frame, as "text at x,y". */
    static List<String> labels(Entity e) {
        List<String> frame = Minecraft.func_71410_x().drawFrame();
        int from = frame.indexOf(frame.stream().filter(l -> l.startsWith("entity #" + e.func_145782_y() + " ")).findFirst().get());
        return frame.subList(from + 1, frame.size()).stream().filter(l -> l.startsWith("text")).limit(10)
                .filter(l -> l.endsWith("#ffffff")).map(l -> l.substring(5, l.indexOf(" color"))).collect(Collectors.toList());
    }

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
        assertEquals(Arrays.asList("\"Health: 200\" at -33,-10", "\"flameslice\" at -30,0"), labels(n));

        NinjaGalleryNetwork.INSTANCE.sendTo(new SyncConfigMessage(true), g.player);
        assertEquals(Arrays.asList("\"Health: 200\" at -33,-2", "\"flameslice\" at -30,8"), labels(n));
        NinjaGalleryNetwork.INSTANCE.sendTo(new SyncConfigMessage(false), g.player);
        n.func_70106_y();
    }
}
