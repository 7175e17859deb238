// Stand-in for MixinBooter's part of the start: asks the mods' late mixin loaders for their
// configs, queues those they accept, and makes a game class loader whose classes pass through
// Mixin's transformer.
package stubhost.mixin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinBoot {
    private static final String LATE_LOADER = "zone/rong/mixinbooter/ILateMixinLoader";

    private MixinBoot() {}

    /** The class path of the running program (the exec plugin's or the test's loader, else java.class.path). */
    public static URL[] classPath() throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl instanceof URLClassLoader) return ((URLClassLoader) cl).getURLs();
        List<URL> urls = new ArrayList<>();
        for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(Paths.get(p).toUri().toURL());
        return urls.toArray(new URL[0]);
    }

    /**
     * Makes the game's class loader and prepares Mixin in it: the loader's Loader gets the config
     * folder and the stand-in mods' ids, then each ILateMixinLoader in the mods' class folders
     * names its configs. Call once per JVM.
     */
    public static GameClassLoader boot(File gameDir, List<String> without) throws Exception {
        GameClassLoader loader = new GameClassLoader(classPath(), MixinBoot.class.getClassLoader());
        StandInMixinService.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("stubhost.Launcher").getMethod("prepareLoader", File.class, List.class).invoke(null, gameDir, without);
        MixinBootstrap.init();
        for (String name : lateLoaders(loader)) {
            Object late = loader.loadClass(name).getDeclaredConstructor().newInstance();
            Method configs = late.getClass().getMethod("getMixinConfigs");
            Method queue = late.getClass().getMethod("shouldMixinConfigQueue", String.class);
            for (Object config : (List<?>) configs.invoke(late)) {
                if ((Boolean) queue.invoke(late, config)) Mixins.addConfiguration((String) config);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.transformer = StandInMixinService.transformerFactory.createTransformer();
        return loader;
    }

    /** Classes in the class path's folders that implement ILateMixinLoader, read without loading them. */
    private static List<String> lateLoaders(GameClassLoader loader) throws Exception {
        List<String> found = new ArrayList<>();
        for (URL url : loader.getURLs()) {
            Path root = Paths.get(url.toURI());
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassReader r = new ClassReader(Files.readAllBytes(p));
                    if (Arrays.asList(r.getInterfaces()).contains(LATE_LOADER)) found.add(r.getClassName().replace('/', '.'));
                }
            }
        }
        return found;
    }
}
