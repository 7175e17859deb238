// Stand-in for Minecraft's Potion: a kind of effect; its effects are kept as state only.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final boolean bad;
    private final int color;
    private String name = "";

    protected Potion(boolean isBadEffect, int liquidColor) { this.bad = isBadEffect; this.color = liquidColor; }

    /** setPotionName */
    public Potion func_76390_b(String n) { name = n; return this; }

}
