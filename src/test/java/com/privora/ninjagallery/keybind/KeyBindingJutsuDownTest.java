package com.privora.ninjagallery.keybind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;
import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.network.NinjaGalleryNetwork;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.narutomod.entity.EntityBijuManager;
import net.narutomod.entity.EntitySusanooSkeleton;
import net.narutomod.gui.overlay.OverlayByakuganView;
import net.narutomod.item.ItemBijuCloak;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemMangekyoSharinganEternal;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.procedure.ProcedureSusanoo;
import stubhost.Game;

public class KeyBindingJutsuDownTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    @Before
    public void clear() {
        g.player.field_71071_by.func_174888_l();
        g.player.receivedMessages.clear();
    }

    /** The client's key message reaching the server. */
    static void key(boolean pressed) {
        NinjaGalleryNetwork.INSTANCE.sendToServer(new KeyBindingJutsuDown.KeyPressedMessage(pressed));
    }

    @Test
    public void releasingTheKeySelectsThePreviousJutsuThatMayBeCast() {
        ItemShadowRelease item = (ItemShadowRelease) ModItems.SHADOW_RELEASE;
        ItemStack s = g.give(item, 1);
        item.setCurrentJutsu(s, ItemShadowRelease.SHADOW_STRANGLE);
        item.enableJutsu(s, ItemShadowRelease.SHADOW_CIRCLE, false);
        key(true);
        assertSame(ItemShadowRelease.SHADOW_STRANGLE, item.getCurrentJutsu(s));
        key(false);
        assertSame(ItemShadowRelease.SHADOW_IMITATION, item.getCurrentJutsu(s));
        assertEquals(Arrays.asList(ItemShadowRelease.SHADOW_IMITATION.getName()), g.player.receivedMessages);
    }

    @Test
    public void releasingStepsTheWornDojutsuOrCloakDown() {
        g.wear(ItemMangekyoSharinganEternal.helmet, EntityEquipmentSlot.HEAD);
        ProcedureSusanoo.execute(g.player);
        ProcedureSusanoo.upgrade(g.player);
        Entity full = g.player.func_184187_bx();
        key(false);
        List<EntitySusanooSkeleton.EntityCustom> now = g.entities(EntitySusanooSkeleton.EntityCustom.class);
        assertTrue(full.field_70128_L);
        assertEquals(1, now.size());
        assertFalse(now.get(0).isFullBody());
        assertEquals(now.get(0).func_145782_y(), g.player.getEntityData().func_74762_e("summonedSusanooID"));

        g.wear(ItemRinnegan.helmet, EntityEquipmentSlot.HEAD);
        key(false);
        key(false);
        assertEquals(4.0D, g.player.func_184582_a(EntityEquipmentSlot.HEAD).func_77978_p().func_74769_h("which_path"), 0.0D);
        assertEquals(Arrays.asList("Naraka Path", "Preta Path"), g.player.receivedMessages);

        g.server.getCommandManager().executeCommand(g.player, "/jinchuriki 9");
        EntityBijuManager.toggleBijuCloak(g.player);
        EntityBijuManager.increaseCloakLevel(g.player);
        key(false);
        assertEquals(1, EntityBijuManager.cloakLevel(g.player));
        assertSame(ItemBijuCloak.helmet, g.player.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        key(false);
        assertEquals(0, EntityBijuManager.cloakLevel(g.player));
    }

    @Test
    public void pressingWithAnActiveByakuganZoomsOut() {
        g.wear(ItemByakugan.helmet, EntityEquipmentSlot.HEAD);
        g.player.getEntityData().func_74757_a("byakugan_activated", true);
        g.player.getEntityData().func_74780_a("byakugan_fov", 2.0D);
        key(true);
        key(false);
        assertEquals(3.0F, OverlayByakuganView.FOV.get(g.player), 0.0F);
        assertEquals(3.0D, g.player.getEntityData().func_74769_h("byakugan_fov"), 0.0D);
    }

    @Test
    public void withTheKeyDisabledInTheConfigNothingHappens() {
        ItemStack s = g.give(ModItems.SHADOW_RELEASE, 1);
        NinjaGalleryConfig.ENABLE_JUTSU_DOWN_KEY = false;
        try {
            key(false);
        } finally {
            NinjaGalleryConfig.ENABLE_JUTSU_DOWN_KEY = true;
        }
        assertSame(ItemShadowRelease.SHADOW_IMITATION, ((ItemShadowRelease) ModItems.SHADOW_RELEASE).getCurrentJutsu(s));
        assertTrue(g.player.receivedMessages.isEmpty());
    }
}
