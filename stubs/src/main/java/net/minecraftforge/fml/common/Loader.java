// Stand-in for FML's Loader: the loaded mod ids and the config folder. Filled by stubhost.Launcher.
package net.minecraftforge.fml.common;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Loader {
    private static final Loader INSTANCE = new Loader();

    private final Set<String> mods = new LinkedHashSet<>();
    private File configDir = new File("config");
    private String activeModId = "minecraft";

    public static Loader instance() { return INSTANCE; }

    /**
     * Only ids given to addMod count here; FML counts each mod it loaded.
     */
    public static boolean isModLoaded(String modid) { return INSTANCE.mods.contains(modid); }

    public File getConfigDir() { return configDir; }

    public void setConfigDir(File dir) { configDir = dir; }

    public void addMod(String modid) { mods.add(modid); }

    public Set<String> getModIds() { return mods; }

    public String activeModId() { return activeModId; }

    public void setActiveModId(String modid) { activeModId = modid; }
}
