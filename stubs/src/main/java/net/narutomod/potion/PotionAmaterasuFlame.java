// Stand-in for the Naruto mod's Amaterasu flame potion: burns the entity each second.
package net.narutomod.potion;

import net.minecraft.potion.Potion;

public class PotionAmaterasuFlame {
    public static final Potion potion = new Potion(true, 0x000000) {}.func_76390_b("effect.amaterasu_flame")
            .setRegistryName(new net.minecraft.util.ResourceLocation("narutomod", "amaterasu_flame"));
}
