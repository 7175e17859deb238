/*
 * Sets up natural spawning of the mod's NPC entities as monsters in a fixed list of biomes, with
 * each weight taken from NinjaGalleryConfig. init clamps every configured weight into 0 to 20 and
 * passes it to register. register either strips the entity's monster spawn entries from those
 * biomes, or clears them and adds them back at the new weight. The Kurapika entity is handled only
 * when ModCompat.HAS_SHINOBI_WAY is true; otherwise this code neither adds nor removes its spawns.
 */
package com.privora.ninjagallery.spawning;

import com.privora.ninjagallery.compat.ModCompat;
import com.privora.ninjagallery.configs.NinjaGalleryConfig;
import com.privora.ninjagallery.npcs.EntitiyDaichiMoro;
import com.privora.ninjagallery.npcs.EntitiyRoberuto;
import com.privora.ninjagallery.npcs.EntityBeretto;
import com.privora.ninjagallery.npcs.EntityDoa;
import com.privora.ninjagallery.npcs.EntityEpicae;
import com.privora.ninjagallery.npcs.EntityGenmeaShiranui;
import com.privora.ninjagallery.npcs.EntityHashirama;
import com.privora.ninjagallery.npcs.EntityHayatoKenshin;
import com.privora.ninjagallery.npcs.EntityHinata;
import com.privora.ninjagallery.npcs.EntityJiroHaten;
import com.privora.ninjagallery.npcs.EntityKaenSabaku;
import com.privora.ninjagallery.npcs.EntityKaguyaOtsutsuki;
import com.privora.ninjagallery.npcs.EntityKurapika;
import com.privora.ninjagallery.npcs.EntityMinato;
import com.privora.ninjagallery.npcs.EntityNeji;
import com.privora.ninjagallery.npcs.EntityReikaHoseki;
import com.privora.ninjagallery.npcs.EntityRockLee;
import com.privora.ninjagallery.npcs.EntitySasuke;
import com.privora.ninjagallery.npcs.EntityToneriOtsutsuki;
import com.privora.ninjagallery.npcs.EntityUrudoRoesu;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public final class NinjaGallerySpawn {

    private NinjaGallerySpawn() {}

    public static void init(FMLInitializationEvent event) {

        // func_76125_a clamps the config value into 0 to 20, so 35 registers at 20 and -3 becomes
        // 0, which register treats as disabled. Min and max are both 1 on every line, so each
        // successful spawn attempt places one NPC rather than a group.
        register(EntityNeji.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_NEJI, 0, 20) , 1, 1);
        register(EntitySasuke.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_SASUKE, 0, 20) , 1, 1);
        register(EntityRockLee.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_ROCKLEE, 0, 20) , 1, 1);
        register(EntityHinata.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_HINATA, 0, 20) , 1, 1);
        register(EntityDoa.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_DOA, 0, 20) , 1, 1);
        register(EntityBeretto.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_BERETTO, 0, 20) , 1, 1);
        register(EntityMinato.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_MINATO, 0, 20) , 1, 1);

        register(EntityKaenSabaku.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_KAENSABAKU, 0, 20) , 1, 1);
        register(EntityJiroHaten.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_JIROHATEN, 0, 20) , 1, 1);
        register(EntityReikaHoseki.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_REIKAHOSEKI, 0, 20) , 1, 1);
        register(EntitiyDaichiMoro.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_DAICHIMORO, 0, 20) , 1, 1);

        register(EntitiyRoberuto.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_ROBERUTO, 0, 20) , 1, 1);

        register(EntityHashirama.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_HASHIRAMA, 0, 20) , 1, 1);
        register(EntityUrudoRoesu.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_URUDOROESU, 0, 20) , 1, 1);
        register(EntityEpicae.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_EPICAE, 0, 20) , 1, 1);

        register(EntityGenmeaShiranui.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_GENMEASHIRANUI, 0, 20) , 1, 1);
        register(EntityKaguyaOtsutsuki.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_KAGUYAOTSUTSUKI, 0, 20) , 1, 1);
        register(EntityToneriOtsutsuki.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_TONERIOTSUTSUKI, 0, 20) , 1, 1);

        register(EntityHayatoKenshin.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_HAYATOKENSHIN, 0, 20) , 1, 1);

        // Only this entity depends on the compat flag; with the flag false, its spawn entries are
        // left exactly as other code set them.
        if (ModCompat.HAS_SHINOBI_WAY) {
            register(EntityKurapika.class, MathHelper.func_76125_a(NinjaGalleryConfig.SPAWN_WEIGHT_KURAPIKA, 0, 20) , 1, 1);
        }

    }

    /**
     * weight chooses between disabling and enabling. min and max go unchanged to addSpawn as the
     * group size range, and they are not read when the weight is zero or less.
     */
    private static void register(Class<? extends EntityLiving> cls, int weight, int min, int max) {
        // A weight of zero or less removes the class's monster entries from every listed biome and
        // adds nothing, so setting a config weight to 0 switches that NPC's natural spawning off.
        if (weight <= 0) {
            // The same biome list appears in all three registry calls; adding or dropping a biome
            // means editing each one, or the remove and add calls would cover different biomes.
            EntityRegistry.removeSpawn(cls, EnumCreatureType.MONSTER,
                    Biomes.field_76767_f,
                    Biomes.field_76768_g,
                    Biomes.field_76780_h,
                    Biomes.field_76781_i,
                    Biomes.field_76785_t,
                    Biomes.field_76784_u,
                    Biomes.field_76782_w,
                    Biomes.field_76792_x,
                    Biomes.field_150583_P,
                    Biomes.field_150582_Q,
                    Biomes.field_150585_R,
                    Biomes.field_150588_X,
                    Biomes.field_76770_e,
                    Biomes.field_185444_T,
                    Biomes.field_150590_f,
                    Biomes.field_150599_m,
                    Biomes.field_185446_X,
                    Biomes.field_185447_Y,
                    Biomes.field_185448_Z,
                    Biomes.field_185429_aa,
                    Biomes.field_185430_ab,
                    Biomes.field_185435_ag
            );
            return;
        }

        // Existing entries for the class are cleared first, so each listed biome ends up holding
        // only the entry added below, whatever was registered for it before.
        EntityRegistry.removeSpawn(cls, EnumCreatureType.MONSTER,
                Biomes.field_76767_f,
                Biomes.field_76768_g,
                Biomes.field_76780_h,
                Biomes.field_76781_i,
                Biomes.field_76785_t,
                Biomes.field_76784_u,
                Biomes.field_76782_w,
                Biomes.field_76792_x,
                Biomes.field_150583_P,
                Biomes.field_150582_Q,
                Biomes.field_150585_R,
                Biomes.field_150588_X,
                Biomes.field_76770_e,
                Biomes.field_185444_T,
                Biomes.field_150590_f,
                Biomes.field_150599_m,
                Biomes.field_185446_X,
                Biomes.field_185447_Y,
                Biomes.field_185448_Z,
                Biomes.field_185429_aa,
                Biomes.field_185430_ab,
                Biomes.field_185435_ag
        );

        // The weight is relative to the other monster entries of the same biome. With weight 10 in
        // a biome whose monster weights total 110, about one in eleven monster spawn picks there
        // chooses this NPC.
        EntityRegistry.addSpawn(cls, weight, min, max, EnumCreatureType.MONSTER,
                Biomes.field_76767_f,
                Biomes.field_76768_g,
                Biomes.field_76780_h,
                Biomes.field_76781_i,
                Biomes.field_76785_t,
                Biomes.field_76784_u,
                Biomes.field_76782_w,
                Biomes.field_76792_x,
                Biomes.field_150583_P,
                Biomes.field_150582_Q,
                Biomes.field_150585_R,
                Biomes.field_150588_X,
                Biomes.field_76770_e,
                Biomes.field_185444_T,
                Biomes.field_150590_f,
                Biomes.field_150599_m,
                Biomes.field_185446_X,
                Biomes.field_185447_Y,
                Biomes.field_185448_Z,
                Biomes.field_185429_aa,
                Biomes.field_185430_ab,
                Biomes.field_185435_ag
        );
    }
}
