/*
 * Forge mod entry point: declares the mod's load dependencies, registers its NPC and technique
 * entities with sequential numeric ids, and spreads setup across the FML lifecycle phases. preInit
 * loads two balance config managers from the config directory, runs the side proxy's preInit and
 * installs the chunk-loading callback. init runs the proxy's init and registers the GUI handler,
 * spawn setup and several event handlers. Server start adds one command. The static instance and
 * proxy fields are filled by FML and used by those phases.
 */
package com.privora.ninjagallery;

import com.privora.ninjagallery.command.CommandUnleashedTailedBeastTime;
import com.privora.ninjagallery.compat.ModCompat;
import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.entity.EntityFumaShurikenShadowClone;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityPlantFlowerField;
import com.privora.ninjagallery.entity.EntityShadowImitationField;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.entity.EntityShadowStrangle;
import com.privora.ninjagallery.entity.EntitySkateboard;
import com.privora.ninjagallery.events.ConfigSyncHandler;
import com.privora.ninjagallery.events.JashinRitualHandler;
import com.privora.ninjagallery.events.NGChunkLoadingCallback;
import com.privora.ninjagallery.events.PlayerJoinItemHandler;
import com.privora.ninjagallery.events.SageCloneChargeHandler;
import com.privora.ninjagallery.events.ShadowFumaShurikenHitHandler;
import com.privora.ninjagallery.gui.NinjaGalleryGuiHandler;
import com.privora.ninjagallery.npcs.EntitiyDaichiMoro;
import com.privora.ninjagallery.npcs.EntitiyRoberuto;
import com.privora.ninjagallery.npcs.EntityBeretto;
import com.privora.ninjagallery.npcs.EntityDoa;
import com.privora.ninjagallery.npcs.EntityEpicae;
import com.privora.ninjagallery.npcs.EntityGenmeaShiranui;
import com.privora.ninjagallery.npcs.EntityHashirama;
import com.privora.ninjagallery.npcs.EntityHayatoKenshin;
import com.privora.ninjagallery.npcs.EntityHinata;
import com.privora.ninjagallery.npcs.EntityHiruzen;
import com.privora.ninjagallery.npcs.EntityJiroHaten;
import com.privora.ninjagallery.npcs.EntityKaenSabaku;
import com.privora.ninjagallery.npcs.EntityKaguyaOtsutsuki;
import com.privora.ninjagallery.npcs.EntityKurapika;
import com.privora.ninjagallery.npcs.EntityMinato;
import com.privora.ninjagallery.npcs.EntityMirrorNinja;
import com.privora.ninjagallery.npcs.EntityNeji;
import com.privora.ninjagallery.npcs.EntityReikaHoseki;
import com.privora.ninjagallery.npcs.EntityRockLee;
import com.privora.ninjagallery.npcs.EntitySasuke;
import com.privora.ninjagallery.npcs.EntityToneriOtsutsuki;
import com.privora.ninjagallery.npcs.EntityUrudoRoesu;
import com.privora.ninjagallery.spawning.NinjaGallerySpawn;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

/**
 * required-after makes loading fail unless narutomod and almirioncore are present, and orders this
 * mod after them; after:addonrbnl only orders it after that mod when it is installed.
 */
@Mod(modid = NinjaGalleryMain.MODID, name = NinjaGalleryMain.NAME, version = NinjaGalleryMain.VERSION,
     dependencies = "required-after:narutomod;required-after:almirioncore;after:addonrbnl")

public class NinjaGalleryMain {
    /**
     * Used as the namespace of every entity ResourceLocation below and in both mod annotations, so
     * changing it renames every registered entity.
     */
    public static final String MODID = "ninjagallery";
    public static final String NAME = "Ninja Gallery";
    public static final String VERSION = "0.8";

    /**
     * Filled by FML with the loaded mod object, which is passed as the owner when the GUI handler
     * and the chunk-loading callback are registered.
     */
    @Mod.Instance
	public static NinjaGalleryMain instance;

    /**
     * FML creates the class named for the running physical side, ClientProxy on a client and
     * CommonProxy on a dedicated server; preInit and init hand their side-specific setup to it.
     */
    @SidedProxy(clientSide = "com.privora.ninjagallery.client.ClientProxy", serverSide = "com.privora.ninjagallery.CommonProxy")
	public static CommonProxy proxy;

    /**
     * FML registers this class on the Forge event bus automatically, so its static handler runs
     * when the entity registry event fires, with no explicit register call.
     */
    @Mod.EventBusSubscriber(modid = MODID)
    public static class RegistryEvents {
        
        @SubscribeEvent
        public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
            // Numeric entity IDs are handed out in call order starting at 1: neji gets 1, hiruzen
            // 27, ng_shadow_imitation 28, kurapika 29. Client and server must assign the same
            // numbers, so reordering or inserting an entry renumbers every later one; add new
            // entities at the end.
            int id = 1;
            
            // tracker(64, 3, true) sends position to clients within 64 blocks every 3 ticks, with
            // velocity updates; egg adds a spawn egg with primary and secondary colours. The
            // ResourceLocation, here ninjagallery:neji, is the id entities are saved under, so
            // renaming an entry orphans saved entities of that type.
            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityNeji.class)
                .id(new ResourceLocation(MODID, "neji"), id++)
                .name("neji")
                .tracker(64, 3, true)
                .egg(0xDCE5F4, 0x5A7AB0)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntitySasuke.class)
                .id(new ResourceLocation(MODID, "sasuke"), id++)
                .name("sasuke")
                .tracker(64, 3, true)
                .egg(0x2B2E83, 0x6E6E6E)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityRockLee.class)
                .id(new ResourceLocation(MODID, "rocklee"), id++)
                .name("rocklee")
                .tracker(64, 3, true)
                .egg(0x3A5F0B, 0xC0C0C0)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityHinata.class)
                .id(new ResourceLocation(MODID, "hinata"), id++)
                .name("hinata")
                .tracker(64, 3, true)
                .egg(0xFADADD, 0xA4DDED)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityDoa.class)
                .id(new ResourceLocation(MODID, "doa"), id++)
                .name("doa")
                .tracker(64, 3, true)
                .egg(0x7C8B93, 0xE0EFF2)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityBeretto.class)
                .id(new ResourceLocation(MODID, "beretto"), id++)
                .name("beretto")
                .tracker(64, 3, true)
                .egg(0xE86C42, 0x3C2F2F)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityMinato.class)
                .id(new ResourceLocation(MODID, "minato"), id++)
                .name("minato")
                .tracker(64, 3, true)
                .egg(0xF8E37A, 0x1E2A7A)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityKaenSabaku.class)
                .id(new ResourceLocation(MODID, "kaensabaku"), id++)
                .name("kaensabaku")
                .tracker(64, 3, true)
                .egg(0xC9B27D, 0xE85C2E)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityJiroHaten.class)
                .id(new ResourceLocation(MODID, "jirohaten"), id++)
                .name("jirohaten")
                .tracker(64, 3, true)
                .egg(0x2A7FBF, 0x7CFF6A)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityReikaHoseki.class)
                .id(new ResourceLocation(MODID, "reikahoseki"), id++)
                .name("reikahoseki")
                .tracker(64, 3, true)
                .egg(0x2B2B30, 0xC7A4FF)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntitiyDaichiMoro.class)
                .id(new ResourceLocation(MODID, "daichimoro"), id++)
                .name("daichimoro")
                .tracker(64, 3, true)
                .egg(0x8A6E44, 0xAEE7D8)
                .build());

                event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntitiyRoberuto.class)
                .id(new ResourceLocation(MODID, "roberuto"), id++)
                .name("roberuto")
                .tracker(64, 3, true)
                .egg(0x6E490C, 0x22264)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityHashirama.class)
                .id(new ResourceLocation(MODID, "hashirama"), id++)
                .name("hashirama")
                .tracker(64, 3, true)
                .egg(0x4C8A45, 0xE8E7D0)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityUrudoRoesu.class)
                .id(new ResourceLocation(MODID, "urudoroesu"), id++)
                .name("urudoroesu")
                .tracker(64, 3, true)
                .egg(0x202040, 0xC0A080)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityEpicae.class)
                .id(new ResourceLocation(MODID, "epicae"), id++)
                .name("epicae")
                .tracker(64, 3, true)
                .egg(0x1F1A28, 0x6E9BB8)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityGenmeaShiranui.class)
                .id(new ResourceLocation(MODID, "genmea_shiranui"), id++)
                .name("genmea_shiranui")
                .tracker(64, 3, true)
                .egg(0x202438, 0x6C8C40)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityKaguyaOtsutsuki.class)
                .id(new ResourceLocation(MODID, "kaguya_otsutsuki"), id++)
                .name("kaguya_otsutsuki")
                .tracker(64, 3, true)
                .egg(0xF5F5F5, 0x9A3ACF)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityToneriOtsutsuki.class)
                .id(new ResourceLocation(MODID, "toneri_otsutsuki"), id++)
                .name("toneri_otsutsuki")
                .tracker(64, 3, true)
                .egg(0xF0F8FF, 0x00BFFF)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityHayatoKenshin.class)
                .id(new ResourceLocation(MODID, "hayatokenshin"), id++)
                .name("hayatokenshin")
                .tracker(64, 3, true)
                .egg(0x2C6E9A, 0x0C2A3C)
                .build());

            // No egg is built, so this and the entries up to skateboard have no spawn egg. The
            // nested EC class is the type mapped to this name, and an update frequency of 1 sends
            // position every tick.
            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityShadowImitationField.EC.class)
                .id(new ResourceLocation(MODID, "shadow_imitation_field"), id++)
                .name("shadow_imitation_field")
                .tracker(64, 1, true)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityShadowStrangle.EC.class)
                .id(new ResourceLocation(MODID, "shadow_strangle"), id++)
                .name("shadow_strangle")
                .tracker(64, 1, true)
                .build());

            // Unlike the other EC entries, this one is tracked every 3 ticks rather than every
            // tick.
            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityShadowPull.EC.class)
                .id(new ResourceLocation(MODID, "shadow_pull_entity"), id++)
                .name("shadow_pull_entity")
                .tracker(64, 3, true)
                .build());

            // Like the shadow entries it has no spawn egg, but it keeps the 3-tick tracking used
            // by the NPCs.
            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityFumaShurikenShadowClone.class)
                .id(new ResourceLocation(MODID, "shadow_fuma_clone"), id++)
                .name("shadow_fuma_clone")
                .tracker(64, 3, true)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityPlantFlowerField.class)
                .id(new ResourceLocation(MODID, "plant_flower_field"), id++)
                .name("plant_flower_field")
                .tracker(64, 1, true)
                .build());

            // Tracked out to 80 blocks, farther than the 64 of every other entry, and updated
            // every tick.
            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntitySkateboard.class)
                .id(new ResourceLocation(MODID, "skateboard"), id++)
                .name("skateboard")
                .tracker(80, 1, true)
                .build());

            // mirror_ninja and hiruzen are egg-bearing NPCs placed after the technique entities,
            // so they take 26 and 27. Moving them up beside the other NPCs would shift the id of
            // every entry from shadow_imitation_field (20) onward.
            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityMirrorNinja.class)
                .id(new ResourceLocation(MODID, "mirror_ninja"), id++)
                .name("mirror_ninja")
                .tracker(64, 3, true)
                .egg(0x3C3C3C, 0xD9D9D9)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityHiruzen.class)
                .id(new ResourceLocation(MODID, "hiruzen"), id++)
                .name("hiruzen")
                .tracker(64, 3, true)
                .egg(0x4A3F36, 0xDDD2C4)
                .build());

            event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityNgShadowImitation.EC.class)
                .id(new ResourceLocation(MODID, "ng_shadow_imitation"), id++)
                .name("ng_shadow_imitation")
                .tracker(64, 1, true)
                .build());

            // Kurapika is registered only when ModCompat.HAS_SHINOBI_WAY is true; because it is
            // last, leaving it out changes no earlier number.
            if (ModCompat.HAS_SHINOBI_WAY) {
                event.getRegistry().register(EntityEntryBuilder.create()
                    .entity(EntityKurapika.class)
                    .id(new ResourceLocation(MODID, "kurapika"), id++)
                    .name("kurapika")
                    .tracker(64, 3, true)
                    .egg(0xE6E1D2, 0xC71F2D)
                    .build());
            }
        }
    }


    
    /**
     * Within preInit, both config managers are set up before the proxy's setup and the chunk
     * callback, so those later steps can already read balance values.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Each manager gets the same directory from event.getModConfigurationDirectory(), the
        // game's shared config folder rather than a folder of its own.
        NPCBalanceConfigManager.init(event.getModConfigurationDirectory());
        ReleaseBalanceConfigManager.init(event.getModConfigurationDirectory());
        // In CommonProxy this only initialises NinjaGalleryNetwork; on a client FML uses
        // ClientProxy here instead.
        proxy.preInit();
        // Forge hands chunk-loading tickets only to mods that have a callback registered, and on
        // world load passes this mod's saved tickets to NGChunkLoadingCallback, so this must be
        // set before any world loads.
        ForgeChunkManager.setForcedChunkLoadingCallback(instance, new NGChunkLoadingCallback());
    }

    /**
     * Runs in FMLInitializationEvent, after every mod's preInit, so the configs and network set up
     * above already exist when these handlers are registered.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();
        // GUIs opened with this mod's instance are routed to NinjaGalleryGuiHandler on both sides.
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new NinjaGalleryGuiHandler());
        NinjaGallerySpawn.init(event);
        // Each handler is registered as an object, so the bus delivers events to its non-static
        // @SubscribeEvent methods, and each new instance carries its own state.
        MinecraftForge.EVENT_BUS.register(new PlayerJoinItemHandler());
        MinecraftForge.EVENT_BUS.register(new ConfigSyncHandler());
        MinecraftForge.EVENT_BUS.register(new SageCloneChargeHandler());
        MinecraftForge.EVENT_BUS.register(new ShadowFumaShurikenHitHandler());
        MinecraftForge.EVENT_BUS.register(new JashinRitualHandler());
    }

    /**
     * FMLServerStartingEvent fires on each server start, including every single-player world
     * opened on the integrated server, so the command is added to each new server's command
     * manager.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandUnleashedTailedBeastTime());
    }
}
