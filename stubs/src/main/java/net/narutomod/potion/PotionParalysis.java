// Stand-in for the Naruto mod's Paralysis potion: a mob under it does not move or act.
package net.narutomod.potion;

import net.minecraft.potion.Potion;

public class PotionParalysis {
    public static final Potion potion = new Potion(true, 0x404040) {}.func_76390_b("effect.paralysis")
            .setRegistryName(new net.minecraft.util.ResourceLocation("narutomod", "paralysis"));
}
