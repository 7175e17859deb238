/*
 * Holds one shared damage source keyed ng_jashin_curse, built once when the class loads.
 */
package com.privora.ninjagallery.util;

import net.minecraft.util.DamageSource;

public final class NGDamageSources {
    private NGDamageSources() {}

    public static final DamageSource JASHIN_CURSE = new DamageSource("ng_jashin_curse").func_76348_h();
}
