// Stand-in for the launch environment's class loader: loads the game's classes itself (libraries
// and the JDK come from the parent) and passes each through Mixin's transformer.
package stubhost.mixin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * LaunchWrapper's class loader runs a chain of class transformers; this one runs only Mixin's, and
 * classes loaded before that transformer is set stay untransformed.
 */
public class GameClassLoader extends URLClassLoader {
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.",
            "com.google.", "io.netty.", "org.junit.", "junit.", "org.hamcrest.", "stubhost.mixin.", "org.apache."};

    static {
        ClassLoader.registerAsParallelCapable();
    }

    IMixinTransformer transformer;

    public GameClassLoader(URL[] urls, ClassLoader parent) { super(urls, parent); }

    static boolean isShared(String name) {
        for (String p : SHARED) if (name.startsWith(p)) return true;
        return false;
    }

    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (isShared(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = getClassBytes(name);
        if (transformer != null) {
            bytes = bytes == null ? transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name)
                    : transformer.transformClassBytes(name, name, bytes);
        }
        if (bytes == null) throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** The untransformed bytes of a class on the class path, or null. */
    byte[] getClassBytes(String name) {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
