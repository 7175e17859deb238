// Stand-in for Forge's EventBus: dispatches @SubscribeEvent methods by event type, with priorities
// and cancelling. An object subscribes its instance methods, a class its static ones.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object owner;
        final Method method;
        final Class<?> eventType;
        final Type genericArg;
        final SubscribeEvent info;
        /** The mod being loaded when the listener was registered; it is the active mod while it runs. */
        final String modId = net.minecraftforge.fml.common.Loader.instance().activeModId();

        Listener(Object owner, Method method, SubscribeEvent info) {
            this.owner = owner;
            this.method = method;
            this.info = info;
            this.eventType = method.getParameterTypes()[0];
            Type p = method.getGenericParameterTypes()[0];
            this.genericArg = p instanceof ParameterizedType ? ((ParameterizedType) p).getActualTypeArguments()[0] : null;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Registering the same object or class twice adds its listeners again, so they run twice per
     * post, whereas Forge's bus ignores a repeated registration.
     */
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
                // An annotated method with other than one parameter is skipped silently here,
                // where Forge throws IllegalArgumentException.
                if (info == null || m.getParameterCount() != 1 || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                m.setAccessible(true);
                listeners.add(new Listener(isClass ? null : target, m, info));
            }
        }
    }

    public boolean isRegistered(Object target) {
        for (Listener l : listeners) if (l.owner == target || (l.owner == null && l.method.getDeclaringClass() == target)) return true;
        return false;
    }

    /** Whether some listener of this class (static or on an instance) is registered. */
    public boolean hasListener(Class<?> owner) {
        for (Listener l : listeners) if (l.method.getDeclaringClass() == owner) return true;
        return false;
    }

    /** Runs every listener of the event's type in priority order; true if the event ends canceled. */
    public boolean post(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener l : new ArrayList<>(listeners)) {
                if (l.info.priority() != priority || !l.eventType.isInstance(event)) continue;
                if (l.genericArg != null && event instanceof GenericEvent && !l.genericArg.equals(((GenericEvent<?>) event).getGenericType())) continue;
                if (event.isCanceled() && !l.info.receiveCanceled()) continue;
                net.minecraftforge.fml.common.Loader loader = net.minecraftforge.fml.common.Loader.instance();
                String active = loader.activeModId();
                loader.setActiveModId(l.modId);
                try {
                    l.method.invoke(l.owner, event);
                } catch (InvocationTargetException e) {
                    Throwable c = e.getCause();
                    if (c instanceof RuntimeException) throw (RuntimeException) c;
                    if (c instanceof Error) throw (Error) c;
                    throw new RuntimeException(c);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } finally {
                    loader.setActiveModId(active);
                }
            }
        }
        return event.isCanceled();
    }
}
