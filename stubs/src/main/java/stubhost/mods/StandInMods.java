// Stand-ins for the mods ninjagallery depends on or checks for: the launcher loads each as a mod.
package stubhost.mods;

import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.narutomod.item.ItemNinjutsu;

public final class StandInMods {
    private StandInMods() {}

    /** Stand-in for the Naruto mod; its classes are the net.narutomod stand-ins. */
    @Mod(modid = "narutomod", name = "Naruto Mod (stand-in)")
    @Mod.EventBusSubscriber
    public static class NarutoMod {
        public NarutoMod() {
            MinecraftForge.EVENT_BUS.register(ItemNinjutsu.class);
            MinecraftForge.EVENT_BUS.register(net.narutomod.procedure.ProcedureWhenPlayerAttcked.class);
        }

        @SubscribeEvent
        public static void items(RegistryEvent.Register<Item> event) { NarutoModContent.ITEMS.forEach(event.getRegistry()::register); }

        /** A player's first login runs the host's kekkei genkai distribution. */
        @SubscribeEvent
        public static void firstLogin(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
            net.minecraft.nbt.NBTTagCompound data = event.player.getEntityData();
            if (data.func_74767_n("narutomod:joined")) return;
            data.func_74757_a("narutomod:joined", true);
            java.util.Map<String, Object> deps = new java.util.HashMap<>();
            deps.put("entity", event.player);
            deps.put("world", event.player.field_70170_p);
            net.narutomod.procedure.ProcedureKGDistribution.executeProcedure(deps);
        }

        @Mod.EventHandler
        public void serverStarting(net.minecraftforge.fml.common.event.FMLServerStartingEvent event) {
            event.registerServerCommand(new JinchurikiCommand());
            event.registerServerCommand(new SageCommand());
        }

        @SubscribeEvent
        public static void potions(RegistryEvent.Register<Potion> event) { NarutoModContent.POTIONS.forEach(event.getRegistry()::register); }

        @SubscribeEvent
        public static void sounds(RegistryEvent.Register<SoundEvent> event) {
            for (String s : NarutoModContent.SOUNDS) event.getRegistry().register(NarutoModContent.sound(s));
        }
    }

    /** Stand-in for almirioncore, which ninjagallery requires and never calls. */
    @Mod(modid = "almirioncore", name = "Almirion Core (stand-in)")
    public static class AlmirionCore {}

    /** Stand-in for addonrbnl. */
    @Mod(modid = "addonrbnl", name = "addonrbnl (stand-in)")
    @Mod.EventBusSubscriber
    public static class AddonRbnl {
        @SubscribeEvent
        public static void items(RegistryEvent.Register<Item> event) {
            event.getRegistry().register(AddonRbnlItems.CHAINS);
            event.getRegistry().register(AddonRbnlItems.SCARLET_EYES_HELMET);
        }
    }

    /** Stand-in for PlayerRevive. */
    @Mod(modid = "playerrevive", name = "PlayerRevive (stand-in)")
    public static class PlayerRevive {
        public PlayerRevive() { MinecraftForge.EVENT_BUS.register(com.creativemd.playerrevive.api.capability.CapaRevive.class); }
    }
}
