// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_187638_cR = make("block.stone.break");
    public static final SoundEvent field_187716_o = make("item.armor.equip_iron");
    public static final SoundEvent field_187725_r = make("item.armor.equip_leather");
    public static final SoundEvent field_187728_s = make("item.armor.equip_generic");
    public static final SoundEvent field_187910_gj = make("entity.player.breath");
    public static final SoundEvent field_187911_gk = make("entity.player.death");
    public static final SoundEvent field_187912_gl = make("entity.player.hurt");

    /**
     * Sounds are created here instead of being fetched from the sound registry as in Minecraft.
     */
    private static SoundEvent make(String name) {
        ResourceLocation rl = new ResourceLocation("minecraft", name);
        return new SoundEvent(rl).setRegistryName(rl);
    }
}
