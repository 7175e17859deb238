// Stand-ins for the mods ninjagallery depends on or checks for: the launcher loads each as a mod.
package stubhost.mods;

import net.minecraftforge.fml.common.Mod;

public final class StandInMods {
    private StandInMods() {}

    /** Stand-in for the Naruto mod; its classes are the net.narutomod stand-ins. */
    @Mod(modid = "narutomod", name = "Naruto Mod (stand-in)")
    public static class NarutoMod {}

    /** Stand-in for almirioncore, which ninjagallery requires and never calls. */
    @Mod(modid = "almirioncore", name = "Almirion Core (stand-in)")
    public static class AlmirionCore {}

    /** Stand-in for addonrbnl. */
    @Mod(modid = "addonrbnl", name = "addonrbnl (stand-in)")
    public static class AddonRbnl {}

    /** Stand-in for PlayerRevive. */
    @Mod(modid = "playerrevive", name = "PlayerRevive (stand-in)")
    public static class PlayerRevive {}
}
