/*
 * Tells whether a player is downed in the playerrevive mod without linking against it, reaching
 * its capability and revival interface through reflection. The first isDowned call on a player
 * runs resolve. resolve checks that the mod is loaded, caches the capability object and two Method
 * handles in static fields, and sets available. Later calls reuse that cache. Any missing class,
 * failed lookup or exception during a call ends as a false result.
 */
package com.privora.ninjagallery.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.Loader;

public final class PlayerReviveCompat {

    private static final String MODID = "playerrevive";

    /**
     * resolved flips to true before the lookup runs, so a failed lookup is never retried during
     * the session.
     */
    private static volatile boolean resolved = false;
    private static volatile boolean available = false;

    private static volatile Object reviveCapability;
    private static volatile Method getCapabilityMethod;
    private static volatile Method isHealtyMethod;

    private PlayerReviveCompat() {}

    public static boolean isDowned(EntityLivingBase target) {
        if (!(target instanceof EntityPlayer)) {
            return false;
        }
        // The unlocked read skips the lock once resolution has happened; resolve checks the flag
        // again under the lock.
        if (!resolved) {
            resolve();
        }
        if (!available) {
            return false;
        }

        try {
            Object revival = getCapabilityMethod.invoke(target, reviveCapability, null);
            if (revival == null) {
                return false;
            }

            Boolean healthy = (Boolean) isHealtyMethod.invoke(revival);
            // Downed means the revival object reports not healthy; a null answer counts as not
            // downed.
            return healthy != null && !healthy.booleanValue();
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static synchronized void resolve() {
        if (resolved) {
            return;
        }
        resolved = true;

        if (!Loader.isModLoaded(MODID)) {
            available = false;
            return;
        }

        try {
            // Capability instance
            Class<?> capaReviveClass = Class.forName("com.creativemd.playerrevive.api.capability.CapaRevive");
            Field reviveCapaField = capaReviveClass.getDeclaredField("reviveCapa");
            reviveCapaField.setAccessible(true);
            // The field is static, so get takes null as its receiver.
            reviveCapability = reviveCapaField.get(null); // static

            // EntityPlayer.getCapability(Capability, EnumFacing)
            Class<?> capabilityClass = Class.forName("net.minecraftforge.common.capabilities.Capability");
            Class<?> enumFacingClass = Class.forName("net.minecraft.util.EnumFacing");

            getCapabilityMethod = EntityPlayer.class.getMethod("getCapability", capabilityClass, enumFacingClass);

            // IRevival.isHealty()
            Class<?> iRevivalClass = Class.forName("com.creativemd.playerrevive.api.IRevival");
            isHealtyMethod = iRevivalClass.getMethod("isHealty");

            available = (reviveCapability != null && getCapabilityMethod != null && isHealtyMethod != null);
        } catch (Throwable ignored) {
            available = false;
        }
    }
}
