/*
 * Checks, through frames of the client view, that the mod's NPCs, shadow techniques and skateboard
 * are drawn with the expected renderer and texture, that the flower field is not drawn, and that
 * item models are registered. All tests share one game, started once into a class-wide temporary
 * folder, and ReleaseWorld.clear runs before each test. The helpers look and vertices parse the
 * lines ClientView.drawn returns for one entity: the header naming the renderer first, then the
 * texture line, then the draw batch.
 */
package com.privora.ninjagallery.client;

import static com.privora.ninjagallery.ReleaseWorld.cast;
import static com.privora.ninjagallery.ReleaseWorld.mob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.privora.ninjagallery.ReleaseWorld;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityPlantFlowerField;
import com.privora.ninjagallery.entity.EntityShadowImitationField;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.entity.EntitySkateboard;
import com.privora.ninjagallery.item.ItemPlantRelease;
import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.npcs.EntityMirrorNinja;
import com.privora.ninjagallery.npcs.EntityToneriOtsutsuki;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.narutomod.item.ItemTenseiganChakraMode;
import stubhost.Game;

@RunWith(GameRunner.class)
public class ClientProxyTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        // The game is stored in ReleaseWorld.g as well, so the statically imported cast and mob
        // helpers act on this same game.
        g = ReleaseWorld.g = Game.start(tmp.getRoot(), true, Collections.emptyList());
    }

    @Before
    public void clear() {
        ReleaseWorld.clear();
    }

    /** The renderer and texture a frame draws the entity with, as "RenderX texture". */
    static String look(Entity e) {
        // drawn returns null when the entity is not in the frame, so look then fails with a
        // NullPointerException instead of returning a string.
        List<String> d = ClientView.drawn(e);
        // The regex keeps only the word after " by " in the header; for a header "... by
        // RenderMirrorNinja at ..." and a second line "texture minecraft:skins/default.png" the
        // result is "RenderMirrorNinja minecraft:skins/default.png".
        return d.get(0).replaceAll(".* by (\\w+) at .*", "$1") + " " + d.get(1).replace("texture ", "");
    }

    @Test
    public void eachNpcIsDrawnByItsRendererWithItsSkin() {
        EntityMirrorNinja m = (EntityMirrorNinja) g.summon("ninjagallery:mirror_ninja", -3.5, 64, 0.5);
        g.tick(1);
        assertEquals("RenderMirrorNinja minecraft:skins/default.png", look(m));
        // the left arm and leg read their own texture regions, not mirrored
        assertTrue(ClientView.drawn(m).containsAll(Arrays.asList("box 4x12x4 at (-3.0, -2.0, -2.0) uv 40,16",
                "box 4x12x4 at (-1.0, -2.0, -2.0) uv 32,48", "box 4x12x4 at (-2.0, 0.0, -2.0) uv 16,48")));
        // With the slim skin, two of the arm boxes narrow from 4 to 3 wide, and one of them moves
        // from x -3.0 to -2.0, while the leg box at uv 16,48 stays as it was.
        g.player.setSkin("slim", new ResourceLocation("skins/alex.png"));
        assertEquals("RenderMirrorNinja minecraft:skins/alex.png", look(m));
        assertTrue(ClientView.drawn(m).containsAll(Arrays.asList("box 3x12x4 at (-2.0, -2.0, -2.0) uv 40,16",
                "box 3x12x4 at (-1.0, -2.0, -2.0) uv 32,48", "box 4x12x4 at (-2.0, 0.0, -2.0) uv 16,48")));
        // The default skin is restored so the frames drawn later in this class use it again.
        g.player.setSkin("default", new ResourceLocation("skins/default.png"));

        // Each row holds the registry path, the renderer name suffix and the texture file name;
        // the texture name usually drops the underscore from the path, but kaensabaku uses
        // sandninja.
        String[][] npcs = {{"neji", "Neji", "neji"}, {"sasuke", "Sasuke", "sasuke"}, {"rocklee", "RockLee", "rocklee"},
                {"hinata", "Hinata", "hinata"}, {"doa", "Doa", "doa"}, {"beretto", "Beretto", "beretto"}, {"minato", "Minato", "minato"},
                {"kaensabaku", "KaenSabaku", "sandninja"}, {"jirohaten", "JiroHaten", "jirohaten"}, {"reikahoseki", "ReikaHoseki", "reikahoseki"},
                {"daichimoro", "DaichiMoro", "daichimoro"}, {"roberuto", "Roberuto", "roberuto"}, {"hashirama", "Hashirama", "hashirama"},
                {"urudoroesu", "UrudoRoesu", "urudoroesu"}, {"epicae", "Epicae", "epicae"}, {"genmea_shiranui", "GenmeaShiranui", "genmeashiranui"},
                {"kaguya_otsutsuki", "KaguyaOtsutsuki", "kaguyaotsutsuki"}, {"toneri_otsutsuki", "ToneriOtsutsuki", "toneriotsutsuki"},
                {"hayatokenshin", "HayatoKenshin", "hayatokenshin"}, {"hiruzen", "Hiruzen", "hiruzen"}, {"kurapika", "Kurapika", "kurapika"}};
        for (int i = 0; i < npcs.length; i++) {
            // Each NPC is summoned one block further along x, at 3.5 + i.
            Entity e = g.summon("ninjagallery:" + npcs[i][0], 3.5 + i, 64, 3.5);
            assertEquals("Render" + npcs[i][1] + " ninjagallery:textures/entity/" + npcs[i][2] + ".png", look(e));
        }
        // Toneri was summoned once in the loop above, so get(0) finds it; putting the Tenseigan
        // chakra mode item in its main hand switches its texture to the active one.
        EntityLiving toneri = g.entities(EntityToneriOtsutsuki.class).get(0);
        toneri.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemTenseiganChakraMode.block));
        assertEquals("RenderToneriOtsutsuki ninjagallery:textures/entity/toneriotsutsukiactive.png", look(toneri));
    }

    /** The vertices of the one batch the entity's renderer drew. */
    static int vertices(Entity e) {
        // The third line must read "draw QUADS POSITION_TEX_COLOR N vertices"; any other text
        // survives the replace and makes parseInt throw.
        return Integer.parseInt(ClientView.drawn(e).get(2).replaceAll("draw QUADS POSITION_TEX_COLOR (\\d+) vertices", "$1"));
    }

    @Test
    public void shadowTechniquesAndTheSkateboardAreDrawnButTheFlowerFieldIsNot() {
        ItemShadowRelease shadow = (ItemShadowRelease) ModItems.SHADOW_RELEASE;
        // The mob spawned at (6.5, 0.5) is looked at, so the imitation and circle casts that
        // follow happen while facing it.
        g.lookAt(mob(6.5, 0.5));
        cast(shadow, ItemShadowRelease.SHADOW_IMITATION, 0);
        cast(shadow, ItemShadowRelease.SHADOW_CIRCLE, 0);
        // A second mob appears at (0.5, 12.5) before the shadow pull is cast.
        mob(0.5, 12.5);
        cast(shadow, ItemShadowRelease.SHADOW_PULL, 0);
        cast((ItemPlantRelease) ModItems.PLANT_RELEASE, ItemPlantRelease.FLOWER_FIELD, 0);
        g.give(ModItems.SKATEBOARD, 1);
        // The player looks at (-2.5, 64, 0.5) and uses the given skateboard there; the ten ticks
        // that follow come before any of the entities is looked up.
        g.lookAt(-2.5, 64, 0.5);
        g.use();
        g.tick(10);

        // Index i of this list matches index i of renderers below.
        List<Class<? extends Entity>> shadows = Arrays.asList(EntityNgShadowImitation.EC.class, EntityShadowImitationField.EC.class,
                EntityShadowPull.EC.class);
        String[] renderers = {"RenderNgShadowImitation", "RenderShadowImitationField", "RenderShadowPull"};
        for (int i = 0; i < renderers.length; i++) {
            Entity e = g.entities(shadows.get(i)).get(0);
            assertEquals(renderers[i] + " narutomod:textures/black.png", look(e));
            // A positive vertex count shows each shadow renderer emitted geometry, not just a
            // header and a texture.
            assertTrue(renderers[i], vertices(e) > 0);
        }
        EntitySkateboard board = g.entities(EntitySkateboard.class).get(0);
        assertEquals("RenderSkateboard ninjagallery:textures/entity/skateboard.png", look(board));
        assertTrue(ClientView.drawn(board).contains("box 15x0x7 at (-7.75, -0.434, -3.5053) uv 0,0"));
        List<String> field = ClientView.drawn(g.entities(EntityPlantFlowerField.class).get(0));
        // The flower field gets only its header line, naming RenderNull, and no texture or
        // geometry lines.
        assertEquals(1, field.size());
        assertTrue(field.get(0).contains(" by RenderNull "));
    }

    @Test
    public void itemModelsAreRegisteredForTheClient() {
        Item[] items = {ModItems.HASHIRAMA_SAGE_MODE, ModItems.SNAKE_SAGE_MODE, ModItems.SIXEYES, ModItems.MADARAEMS, ModItems.SHADOW_RELEASE,
                ModItems.PLANT_RELEASE, ModItems.JASHIN_RELEASE, ModItems.SCROLL_WAY_OF_JASHIN, ModItems.SKATEBOARD, ModItems.RAIKAGE_CLOAK,
                ModItems.TSUCHIKAGE_CLOAK, ModItems.MIZUKAGE_CLOAK};
        for (Item i : items) {
            // String.valueOf turns a missing model into "null", so the assertion fails with a
            // message instead of throwing.
            assertEquals(i.getRegistryName() + "#inventory", String.valueOf(ModelLoader.modelOf(i, 0)));
        }
        // Metadata m maps to paper[m], in the same order in ModelLoader and in the ModelBakery
        // variants.
        String[] paper = {"normal", "fire_anim", "water_anim", "wind_anim", "lightning", "earth"};
        for (int m = 0; m < paper.length; m++) {
            String model = "ninjagallery:chakra_paper_" + paper[m] + "#inventory";
            assertEquals(model, ModelLoader.modelOf(ModItems.CHAKRA_PAPER, m).toString());
            assertEquals(model, ModelBakery.variantsOf(ModItems.CHAKRA_PAPER).get(m).toString());
        }
        // Metadata 6, one past the six variants, has no model.
        assertNull(ModelLoader.modelOf(ModItems.CHAKRA_PAPER, 6));
    }
}
