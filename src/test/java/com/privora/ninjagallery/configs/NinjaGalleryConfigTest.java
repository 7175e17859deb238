/*
 * Starts the game twice over the same folder, each time in a new class loader, and reads the
 * config class's static fields by reflection. The first start writes
 * config/NinjaGallery/NinjaGallery.cfg with its defaults. The file is then edited, and the second
 * start must load the edited values while an unedited field keeps its default.
 */
package com.privora.ninjagallery.configs;

import static com.privora.ninjagallery.configs.ReleaseBalanceConfigManagerTest.replaceInFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NinjaGalleryConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** One start of the game in a class loader of its own, so nothing is kept from a start before. */
    private static Class<?> start(File dir) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(Paths.get(p).toUri().toURL());
        // Using the system loader's parent means classes on the class path are defined again by
        // this loader instead of reused, so static fields start fresh.
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
        // The context class loader is set so code run by the launched game that asks for it finds
        // this loader.
        Thread.currentThread().setContextClassLoader(loader);
        // Launcher is reached by reflection because the copy in the new loader is a different
        // class from any the test could refer to directly.
        loader.loadClass("stubhost.Launcher").getMethod("load", File.class, boolean.class, java.util.Collection.class)
                .invoke(null, dir, false, Collections.emptyList());
        // This loader's copy of the config class holds the values this start read.
        return loader.loadClass(NinjaGalleryConfig.class.getName());
    }

    @Test
    public void loaderWritesDefaultsAndReadsEditsOnTheNextStart() throws Exception {
        File dir = tmp.getRoot();
        Class<?> first = start(dir);
        File cfg = new File(dir, "config/NinjaGallery/NinjaGallery.cfg");
        assertTrue(cfg.exists());
        assertEquals(6000, first.getField("UNLEASHED_TAILED_BEAST_TIME").getInt(null));

        replaceInFile(cfg, "I:UNLEASHED_TAILED_BEAST_TIME=6000", "I:UNLEASHED_TAILED_BEAST_TIME=1200");
        replaceInFile(cfg, "B:ENABLE_JUTSU_DOWN_KEY=true", "B:ENABLE_JUTSU_DOWN_KEY=false");
        Class<?> second = start(dir);
        assertEquals(1200, second.getField("UNLEASHED_TAILED_BEAST_TIME").getInt(null));
        assertEquals(false, second.getField("ENABLE_JUTSU_DOWN_KEY").getBoolean(null));
        // SPAWN_WEIGHT_NEJI was not edited and keeps its default of 5.
        assertEquals(5, second.getField("SPAWN_WEIGHT_NEJI").getInt(null));
    }
}
