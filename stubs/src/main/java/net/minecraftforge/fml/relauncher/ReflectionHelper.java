// Stand-in for FML's ReflectionHelper: finds a field by any of its names and makes it accessible.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
    public static Field findField(Class<?> cls, String... names) {
        for (String n : names) {
            try {
                Field f = cls.getDeclaredField(n);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // try the next name
            }
        }
        throw new RuntimeException("Unable to find field " + String.join(", ", names) + " in " + cls.getName());
    }
}
