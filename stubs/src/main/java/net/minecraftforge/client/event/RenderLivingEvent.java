// Stand-in for Forge's RenderLivingEvent: only what ninjagallery calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** A living entity being drawn, with its renderer and position relative to the viewer. */
public abstract class RenderLivingEvent<T extends EntityLivingBase> extends Event {
    private final T entity;
    private final RenderLivingBase<T> renderer;
    private final double x, y, z;

    public RenderLivingEvent(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
        this.entity = entity;
        this.renderer = renderer;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public T getEntity() { return entity; }

    public RenderLivingBase<T> getRenderer() { return renderer; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    /** Around the drawing of the entity's specials (its name tag). */
    public abstract static class Specials<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Specials(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
            super(entity, renderer, x, y, z);
        }

        /** Before; cancelling skips the specials and Post. */
        @Cancelable
        public static class Pre<T extends EntityLivingBase> extends Specials<T> {
            public Pre(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
                super(entity, renderer, x, y, z);
            }
        }

        /** After. */
        public static class Post<T extends EntityLivingBase> extends Specials<T> {
            public Post(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
                super(entity, renderer, x, y, z);
            }
        }
    }
}
