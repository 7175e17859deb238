// Stand-in for Minecraft's MobEffects: the vanilla potions the mod applies.
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

public class MobEffects {
    public static final Potion field_76421_d = make("slowness", true);
    public static final Potion field_76420_g = make("strength", false);
    public static final Potion field_76430_j = make("jump_boost", false);
    public static final Potion field_76431_k = make("nausea", true);
    public static final Potion field_76428_l = make("regeneration", false);
    public static final Potion field_76440_q = make("blindness", true);

    private static Potion make(String name, boolean bad) {
        // Every effect gets colour 0, where Minecraft's vanilla effects each have their own
        // colour.
        Potion p = new Potion(bad, 0) {}.func_76390_b("effect." + name);
        p.setRegistryName(new ResourceLocation("minecraft", name));
        return p;
    }
}
