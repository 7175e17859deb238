package com.privora.ninjagallery.compat;

import net.minecraftforge.fml.common.Loader;

/** Which optional mods are present. */
public final class ModCompat {

    private ModCompat() {}

    /**
     * The Shinobi Way add-on (modid addonrbnl), which supplies the items Kurapika uses; the same
     * check ClientProxy makes.
     */
    public static final boolean HAS_SHINOBI_WAY = Loader.isModLoaded("addonrbnl");
}
