// The stand-in host's launcher: does what Forge's loader does for a mod (finds its classes, loads
// the stand-in mods, @Config classes and @Mod.EventBusSubscriber classes, fires the registry events
// and the lifecycle), then runs the game and reads typed actions from standard input.
package stubhost;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistry;
import stubhost.mods.StandInMods;

/**
 * Unlike Forge's loader, this runs only mod construction, the registry events, pre-init, init
 * (plus ModelRegistryEvent on the client) and server-starting; post-init, load-complete, IMC and
 * the other server stages never fire.
 */
public final class Launcher {
    /** Everything the loader did, one line each, as the start prints it. */
    public static final List<String> LOG = new ArrayList<>();
    /** The @Mod instances, stand-ins first. */
    public static final List<Object> MODS = new ArrayList<>();

    private Launcher() {}

    /**
     * Loads the stand-in mods (less those named in {@code without}) and every mod class found in
     * the class path's folders, as Forge does before the world starts.
     */
    public static void load(File gameDir, boolean client, Collection<String> without) throws Exception {
        Side side = client ? Side.CLIENT : Side.SERVER;
        net.minecraftforge.fml.common.FMLCommonHandler.instance().setSide(side);
        File configDir = new File(gameDir, "config");
        Loader.instance().setConfigDir(configDir);

        List<Class<?>> classes = new ArrayList<>();
        List<Class<?>> standIns = new ArrayList<>(Arrays.asList(StandInMods.class.getDeclaredClasses()));
        standIns.sort((a, b) -> a.getName().compareTo(b.getName()));
        for (Class<?> c : standIns) {
            if (!without.contains(c.getAnnotation(Mod.class).modid())) classes.add(c);
        }
        classes.addAll(scanModClasses());

        List<Class<?>> modClasses = new ArrayList<>();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            Loader.instance().addMod(mod.modid());
            modClasses.add(c);
        }
        for (Class<?> c : modClasses) {
            // As Forge does: a mod whose required dependency is missing stops the start.
            for (String dep : c.getAnnotation(Mod.class).dependencies().split(";")) {
                String[] d = dep.trim().split(":");
                // Forge strips a version range after "@" in a dependency before looking the mod
                // up; here the whole text after the colon is the mod id.
                if (d.length == 2 && d[0].startsWith("required") && !Loader.isModLoaded(d[1])) {
                    throw new IllegalStateException("Mod " + c.getAnnotation(Mod.class).modid() + " requires " + d[1]);
                }
            }
        }
        for (Class<?> c : modClasses) constructMod(c, side);
        for (Class<?> c : classes) {
            Config config = c.getAnnotation(Config.class);
            if (config != null) loadConfig(c, config, configDir);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(side)) {
                Mod mod = c.getAnnotation(Mod.class);
                Loader.instance().setActiveModId(!sub.modid().isEmpty() ? sub.modid() : mod != null ? mod.modid() : "minecraft");
                MinecraftForge.EVENT_BUS.register(c);
                Loader.instance().setActiveModId("minecraft");
                LOG.add("subscriber " + c.getName());
            }
        }
        // Forge fires the block and item registries first; here each registry follows the
        // reflection order of ForgeRegistries' public fields, which Java leaves unspecified.
        for (Field f : ForgeRegistries.class.getFields()) {
            ForgeRegistry<?> registry = (ForgeRegistry<?>) f.get(null);
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(registry));
            registry.forEach(e -> {
                EntityEntry n = e instanceof EntityEntry ? (EntityEntry) e : null;
                String idAndEgg = n == null ? "" : " id " + n.getId() + (n.getEgg() == null ? "" : String.format(" egg #%06X #%06X", n.getEgg()[0], n.getEgg()[1]));
                LOG.add("registered " + f.getName().toLowerCase() + " " + e.getRegistryName() + idAndEgg);
            });
        }
        lifecycle(FMLPreInitializationEvent.class, new FMLPreInitializationEvent(configDir));
        if (client) MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ModelRegistryEvent());
        lifecycle(FMLInitializationEvent.class, new FMLInitializationEvent());
    }

    /** The server is about to start: each mod's server-starting handler runs. */
    public static void serverStarting(net.minecraft.server.MinecraftServer server) throws Exception {
        for (Object mod : MODS) {
            for (Method m : mod.getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].getSimpleName().equals("FMLServerStartingEvent")) {
                    Loader.instance().setActiveModId(mod.getClass().getAnnotation(Mod.class).modid());
                    m.setAccessible(true);
                    m.invoke(mod, m.getParameterTypes()[0].getConstructor(net.minecraft.server.MinecraftServer.class).newInstance(server));
                }
            }
        }
        Loader.instance().setActiveModId("minecraft");
    }

    private static void constructMod(Class<?> c, Side side) throws Exception {
        Object mod = c.getDeclaredConstructor().newInstance();
        MODS.add(mod);
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            // Forge fills a @Mod.Instance field naming another mod id with that mod's instance;
            // here every such field gets this mod.
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String name = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                f.set(null, Class.forName(name).getDeclaredConstructor().newInstance());
            }
        }
        LOG.add("mod " + c.getAnnotation(Mod.class).modid());
    }

    /** Calls each mod's @Mod.EventHandler methods that take this stage's event. */
    public static void lifecycle(Class<?> stage, Object event) throws Exception {
        for (Object mod : MODS) {
            Loader.instance().setActiveModId(mod.getClass().getAnnotation(Mod.class).modid());
            for (Method m : mod.getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == stage) {
                    m.setAccessible(true);
                    m.invoke(mod, event);
                }
            }
        }
        Loader.instance().setActiveModId("minecraft");
    }

    /** Keeps a @Config class's static fields in its .cfg file: the file's value wins, a missing one is written. */
    static void loadConfig(Class<?> c, Config config, File configDir) throws IllegalAccessException {
        String name = config.name().isEmpty() ? config.modid() : config.name();
        File file = new File(configDir, name + ".cfg");
        Configuration cfg = new Configuration(file);
        // Unlike Forge's ConfigManager, only boolean, int, double and String fields are kept;
        // arrays, enums, maps and nested category objects are skipped, @Config.Name and the range
        // annotations are ignored, and the field name is the key.
        for (Field f : c.getFields()) {
            int mods = f.getModifiers();
            if (!Modifier.isStatic(mods) || Modifier.isFinal(mods)) continue;
            Object def = f.get(null);
            Property p;
            if (f.getType() == boolean.class) {
                p = cfg.get(config.category(), f.getName(), (Boolean) def);
                f.setBoolean(null, p.getBoolean((Boolean) def));
            } else if (f.getType() == int.class) {
                p = cfg.get(config.category(), f.getName(), (Integer) def);
                f.setInt(null, p.getInt((Integer) def));
            } else if (f.getType() == double.class) {
                p = cfg.get(config.category(), f.getName(), (Double) def);
                f.setDouble(null, p.getDouble((Double) def));
            } else if (f.getType() == String.class) {
                p = cfg.get(config.category(), f.getName(), (String) def);
                f.set(null, p.getString());
            } else {
                continue;
            }
            Config.Comment comment = f.getAnnotation(Config.Comment.class);
            if (comment != null) p.setComment(String.join(" ", comment.value()));
        }
        if (cfg.hasChanged()) cfg.save();
        LOG.add("config " + file.getPath());
    }

    /** The classes in the class path's folders, less the stand-in's own folder: the mods' classes. */
    static List<Class<?>> scanModClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL self = loader.getResource("stubhost/Launcher.class");
        Path own = "file".equals(self.getProtocol()) ? Paths.get(self.toURI()).getParent().getParent() : null;
        List<Class<?>> found = new ArrayList<>();
        java.util.Set<Path> seen = new java.util.HashSet<>();
        // Forge reads mod annotations with ASM from mod jars and folders; here only class-path
        // folders are walked, jar entries are skipped, and every class found is loaded,
        // uninitialised.
        for (Enumeration<URL> roots = loader.getResources(""); roots.hasMoreElements();) {
            URL url = roots.nextElement();
            if (!"file".equals(url.getProtocol())) continue;
            Path root = Paths.get(url.toURI());
            if (root.equals(own) || !seen.add(root)) continue;
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(n -> n.endsWith(".class") && !n.contains("-"))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                        .sorted().collect(Collectors.toList());
            }
            for (String n : names) {
                // Mixin classes are read by Mixin itself and never loaded as classes.
                byte[] bytes = Files.readAllBytes(root.resolve(n.replace('.', '/') + ".class"));
                if (new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                found.add(Class.forName(n, false, loader));
            }
        }
        return found;
    }

    /** Before mixins are chosen: the config folder and the stand-in mods the late mixin loaders ask about. */
    public static void prepareLoader(File gameDir, List<String> without) {
        Loader.instance().setConfigDir(new File(gameDir, "config"));
        for (Class<?> c : StandInMods.class.getDeclaredClasses()) {
            String id = c.getAnnotation(Mod.class).modid();
            if (!without.contains(id)) Loader.instance().addMod(id);
        }
    }

    /**
     * The start: the game's class loader with the mods' mixins applied, then the game in it, reading
     * typed actions from standard input. Arguments: --client, --without MODID, --dir FOLDER.
     */
    public static void main(String[] args) throws Exception {
        List<String> argList = Arrays.asList(args);
        List<String> without = new ArrayList<>();
        File gameDir = new File("run");
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--without")) without.add(args[i + 1]);
            if (args[i].equals("--dir")) gameDir = new File(args[i + 1]);
        }
        ClassLoader game = stubhost.mixin.MixinBoot.boot(gameDir, without);
        game.loadClass(Console.class.getName()).getMethod("run", File.class, boolean.class, List.class, java.io.InputStream.class, java.io.PrintStream.class)
                .invoke(null, gameDir, argList.contains("--client"), without, System.in, System.out);
    }
}
