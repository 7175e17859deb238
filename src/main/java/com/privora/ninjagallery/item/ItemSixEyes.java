/*
 * Defines a head-slot ItemDojutsu item with two held-key abilities, Infinity and Reverse Cursed
 * Technique, whose state lives in the player's entity data as key-down flags, active flags and a
 * tick counter. onJutsuKey1, onJutsuKey2 and func_77663_a write the key-down flags. func_77663_a
 * copies them from the narutomod JutsuKey1Pressed and JutsuKey2Pressed entries. onArmorTick reads
 * the flags each call, charges chakra and writes the active flags and counter back. Both per-tick
 * methods clear the five ability entries when the head slot stops holding this item, and
 * func_77663_a also refunds a tenth of any chakra drop between its calls.
 */
package com.privora.ninjagallery.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.narutomod.item.ItemDojutsu;

public class ItemSixEyes extends ItemDojutsu.Base {
    /**
     * Material with zero durability, zero reduction in all four slots, zero enchantability and
     * zero toughness, so wearing the item adds no armor protection.
     */
    public static final ItemArmor.ArmorMaterial MAT = net.minecraftforge.common.util.EnumHelper.addArmorMaterial(
            "SixEyes",
            "ninjagallery:sixeyes",
            0,
            new int[]{0, 0, 0, 0},
            0,
            net.minecraft.init.SoundEvents.field_187728_s,
            0.0f);
    /**
     * One model instance shared by every wearer, built lazily on the client in getArmorModel.
     */
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    private static ItemDojutsu.ClientModel.ModelHelmetSnug MODEL;

    public ItemSixEyes() {
        super(MAT);
        setRegistryName("sixeyes");
        this.func_77655_b("ninjagallery.sixeyes");
        this.func_77625_d(1);
        this.func_77637_a(net.narutomod.creativetab.TabModTab.tab);
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack stack, net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isRepairable() {
        return false;
    }

    @Override
    public String getArmorTexture(ItemStack stack, net.minecraft.entity.Entity entity,
            EntityEquipmentSlot slot, String type) {
        return "ninjagallery:textures/entity/sage/sixeyes.png";
    }

    /**
     * Slots other than HEAD keep the default model. Because the single MODEL serves all entities,
     * the five fields are copied from defaultModel on every call, so the shared model carries the
     * current caller's values instead of the previous one's.
     */
    @Override
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    public net.minecraft.client.model.ModelBiped getArmorModel(
            net.minecraft.entity.EntityLivingBase entityLiving,
            ItemStack stack,
            EntityEquipmentSlot armorSlot,
            net.minecraft.client.model.ModelBiped defaultModel) {
        if (armorSlot != EntityEquipmentSlot.HEAD) {
            return defaultModel;
        }
        if (MODEL == null) {
            MODEL = new ItemDojutsu.ClientModel().new ModelHelmetSnug();
        }
        MODEL.field_78117_n = defaultModel.field_78117_n;
        MODEL.field_78093_q = defaultModel.field_78093_q;
        MODEL.field_78091_s = defaultModel.field_78091_s;
        MODEL.field_187076_m = defaultModel.field_187076_m;
        MODEL.field_187075_l = defaultModel.field_187075_l;
        return MODEL;
    }

    @Override
    public net.narutomod.item.ItemDojutsu.Type getType() {
        return net.narutomod.item.ItemDojutsu.Type.BYAKUGAN;
    }

    /**
     * Only records the key state when the head slot holds this item, and returns false otherwise
     * so the press is not treated as handled. A release also clears the active flag and noclip at
     * once, rather than waiting for the next onArmorTick.
     */
    public boolean onJutsuKey1(boolean isKeyDown, ItemStack stack, net.minecraft.entity.player.EntityPlayer player) {
        ItemStack wornHelmet = player.func_184582_a(EntityEquipmentSlot.HEAD);
        if (wornHelmet.func_190926_b() || wornHelmet.func_77973_b() != this) {
            return false;
        }
        player.getEntityData().func_74757_a("SixEyesInfinityKeyDown", isKeyDown);
        if (!isKeyDown) {
            player.getEntityData().func_74757_a("SixEyesInfinityActive", false);
            net.narutomod.procedure.ProcedureOnLivingUpdate.setNoClip(player, false);
        }
        return true;
    }

    /**
     * Same gate as onJutsuKey1. A release clears the active flag and resets the tick counter, so
     * the next press starts the cost and effect ramps from zero.
     */
    public boolean onJutsuKey2(boolean isKeyDown, ItemStack stack, net.minecraft.entity.player.EntityPlayer player) {
        ItemStack wornHelmet = player.func_184582_a(EntityEquipmentSlot.HEAD);
        if (wornHelmet.func_190926_b() || wornHelmet.func_77973_b() != this) {
            return false;
        }
        player.getEntityData().func_74757_a("SixEyesRCTKeyDown", isKeyDown);
        if (!isKeyDown) {
            player.getEntityData().func_74757_a("SixEyesRCTActive", false);
            player.getEntityData().func_74768_a("SixEyesRCTTicks", 0);
        }
        return true;
    }

    @Override
    public void onArmorTick(World world, net.minecraft.entity.player.EntityPlayer player, ItemStack stack) {
        super.onArmorTick(world, player, stack);

        // All the work below runs only when world.field_72995_K is false, so the entity-data
        // writes and chakra charges happen once per tick rather than on both sides.
        if (world.field_72995_K || !(player instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer p = player;
        ItemStack wornHelmet = p.func_184582_a(EntityEquipmentSlot.HEAD);
        boolean wearingSixEyes = !wornHelmet.func_190926_b() && wornHelmet.func_77973_b() == this;

        // Taking the item off resets the five ability entries. field_75101_c and field_75100_b are
        // only forced off when func_184812_l_ is false, and func_71016_p runs only if something
        // actually changed.
        if (!wearingSixEyes) {
            p.getEntityData().func_74757_a("SixEyesInfinityKeyDown", false);
            p.getEntityData().func_74757_a("SixEyesInfinityActive", false);
            p.getEntityData().func_74757_a("SixEyesRCTKeyDown", false);
            p.getEntityData().func_74757_a("SixEyesRCTActive", false);
            p.getEntityData().func_74768_a("SixEyesRCTTicks", 0);
            if (!p.func_184812_l_() && (p.field_71075_bZ.field_75101_c || p.field_71075_bZ.field_75100_b)) {
                p.field_71075_bZ.field_75101_c = false;
                p.field_71075_bZ.field_75100_b = false;
                p.func_71016_p();
            }
            net.narutomod.procedure.ProcedureOnLivingUpdate.setNoClip(p, false);
            return;
        }

        boolean infinityKeyDown = p.getEntityData().func_74767_n("SixEyesInfinityKeyDown");
        boolean infinityActive = p.getEntityData().func_74767_n("SixEyesInfinityActive");
        // Infinity is active exactly while its key flag is set. The stored active flag matters
        // only because it is written back for the other methods to clear.
        if (!infinityKeyDown) {
            infinityActive = false;
        } else if (!infinityActive) {
            infinityActive = true;
        }

        if (infinityActive) {
            // Each active tick costs 4.44 chakra. A failed consume drops Infinity that same tick,
            // and the reset block below then reverts field_75101_c.
            if (!net.narutomod.Chakra.pathway(p).consume(4.44d)) {
                infinityActive = false;
            } else {
                // Durations of 3 and 2 are short, so these protections lapse within a few ticks
                // unless they are renewed on the next active tick.
                net.narutomod.procedure.ProcedureOnLivingUpdate.setUntargetable(p, 3);
                net.narutomod.procedure.ProcedureWhenPlayerAttcked.setInvulnerable(p, 2);
                if (p.field_70145_X) {
                    net.narutomod.procedure.ProcedureOnLivingUpdate.setNoClip(p, false);
                }
                // The two fields are only rewritten, and func_71016_p only called, when one of
                // them is false, which avoids a sync on every tick while already enabled.
                if (!p.field_71075_bZ.field_75101_c || !p.field_71075_bZ.field_75100_b) {
                    p.field_71075_bZ.field_75101_c = true;
                    p.field_71075_bZ.field_75100_b = true;
                    p.func_71016_p();
                }
            }
        }

        // When Infinity is off, field_75101_c goes back to whatever func_184812_l_ returns.
        if (!infinityActive) {
            boolean shouldAllowFlight = p.func_184812_l_();
            if (p.field_71075_bZ.field_75101_c != shouldAllowFlight
                    || (p.field_71075_bZ.field_75100_b && !shouldAllowFlight)) {
                p.field_71075_bZ.field_75101_c = shouldAllowFlight;
                if (!shouldAllowFlight) {
                    p.field_71075_bZ.field_75100_b = false;
                }
                p.func_71016_p();
            }
        }
        // Written after the flight reset so the next call sees the final state, including a drop
        // caused by running out of chakra.
        p.getEntityData().func_74757_a("SixEyesInfinityActive", infinityActive);

        boolean rctKeyDown = p.getEntityData().func_74767_n("SixEyesRCTKeyDown");
        boolean rctActive = p.getEntityData().func_74767_n("SixEyesRCTActive");
        int rctTicks = p.getEntityData().func_74762_e("SixEyesRCTTicks");

        // The technique stops and the counter resets when the key is up or when func_110143_aJ has
        // reached func_110138_aP. A fresh start also zeroes the counter.
        if (!rctKeyDown || p.func_110143_aJ() >= p.func_110138_aP()) {
            rctActive = false;
            rctTicks = 0;
        } else if (!rctActive) {
            rctActive = true;
            rctTicks = 0;
        }

        if (rctActive) {
            rctTicks++;
            // The cost grows by 1 every 40 ticks and is capped at 12 extra. At tick 80 it is 6.7 +
            // 2 = 8.7, and from tick 480 on it stays at 18.7.
            double chakraCost = 6.7d + Math.min(12.0d, rctTicks / 40.0d);
            if (!net.narutomod.Chakra.pathway(p).consume(chakraCost)) {
                rctActive = false;
                rctTicks = 0;
            } else {
                // On every tenth active tick, func_70691_i gets 3.0. func_75122_a(1, 0.4f) is
                // added only when func_75121_c reports true.
                if (rctTicks % 10 == 0) {
                    p.func_70691_i(3.0f);
                    if (p.func_71024_bL().func_75121_c()) {
                        p.func_71024_bL().func_75122_a(1, 0.4f);
                    }
                }
                // The effect is reapplied every tick with a duration of 40 plus half the tick
                // count, using integer division and a cap of 160. Tick 100 gives 90, and tick 320
                // or later gives 200. After tick 200 the amplifier rises from 0 to 1.
                int nauseaDuration = 40 + Math.min(160, rctTicks / 2);
                int nauseaAmplifier = rctTicks > 200 ? 1 : 0;
                p.func_70690_d(new PotionEffect(MobEffects.field_76431_k, nauseaDuration, nauseaAmplifier, false, false));
            }
        }

        p.getEntityData().func_74757_a("SixEyesRCTActive", rctActive);
        p.getEntityData().func_74768_a("SixEyesRCTTicks", rctTicks);
    }

    /**
     * Runs in addition to onArmorTick and repeats its wear check and reset, so the flags are also
     * cleared by this path when the item sits in an inventory without being worn.
     */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
        super.func_77663_a(stack, world, entity, itemSlot, isSelected);

        if (world.field_72995_K || !(entity instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer p = (EntityPlayer) entity;
        ItemStack wornHelmet = p.func_184582_a(EntityEquipmentSlot.HEAD);
        boolean wearingSixEyes = !wornHelmet.func_190926_b() && wornHelmet.func_77973_b() == this;

        if (!wearingSixEyes) {
            p.getEntityData().func_74757_a("SixEyesInfinityKeyDown", false);
            p.getEntityData().func_74757_a("SixEyesInfinityActive", false);
            p.getEntityData().func_74757_a("SixEyesRCTKeyDown", false);
            p.getEntityData().func_74757_a("SixEyesRCTActive", false);
            p.getEntityData().func_74768_a("SixEyesRCTTicks", 0);
            if (!p.func_184812_l_() && (p.field_71075_bZ.field_75101_c || p.field_71075_bZ.field_75100_b)) {
                p.field_71075_bZ.field_75101_c = false;
                p.field_71075_bZ.field_75100_b = false;
                p.func_71016_p();
            }
            net.narutomod.procedure.ProcedureOnLivingUpdate.setNoClip(p, false);
            return;
        }

        // The key flags are mirrored only when they differ from the stored ones, so a release
        // clears the Infinity state and noclip once, not on every call.
        boolean keyDown = p.getEntityData().func_74767_n(net.narutomod.NarutomodModVariables.JutsuKey1Pressed);
        boolean wasDown = p.getEntityData().func_74767_n("SixEyesInfinityKeyDown");
        if (keyDown != wasDown) {
            p.getEntityData().func_74757_a("SixEyesInfinityKeyDown", keyDown);
            if (!keyDown) {
                p.getEntityData().func_74757_a("SixEyesInfinityActive", false);
                net.narutomod.procedure.ProcedureOnLivingUpdate.setNoClip(p, false);
            }
        }

        boolean key2 = p.getEntityData().func_74767_n(net.narutomod.NarutomodModVariables.JutsuKey2Pressed);
        boolean wasKey2 = p.getEntityData().func_74767_n("SixEyesRCTKeyDown");
        if (key2 != wasKey2) {
            p.getEntityData().func_74757_a("SixEyesRCTKeyDown", key2);
            if (!key2) {
                p.getEntityData().func_74757_a("SixEyesRCTActive", false);
                p.getEntityData().func_74768_a("SixEyesRCTTicks", 0);
            }
        }

        // The refund is based on the drop in chakra since the last call, whatever spent it. For
        // example, a last value of 100 and a current value of 90 give a consumed amount of 10 and
        // a refund of 1, passed to consume as a negative amount.
        double lastChakra = p.getEntityData().func_74769_h("SixEyesLastChakra");
        double currentChakra = net.narutomod.Chakra.pathway(p).getAmount();
        // When the stored value is zero or less, no refund is made. A rise in chakra gives a
        // negative consumed amount and is also skipped.
        if (lastChakra > 0.0d) {
            double consumed = lastChakra - currentChakra;
            if (consumed > 0.0d) {
                double refund = consumed * 0.1d;
                net.narutomod.Chakra.pathway(p).consume(-refund, true);
            }
        }
        // The value is stored before the refund takes effect, so the refund itself is never
        // counted as a gain and the next call compares against this reading.
        p.getEntityData().func_74780_a("SixEyesLastChakra", currentChakra);
    }

    /**
     * Adds two lines, each pairing a translated key name with the ability that key triggers.
     */
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack itemstack, @Nullable World world, List<String> list, ITooltipFlag flag) {
        super.func_77624_a(itemstack, world, list, flag);
        list.add(net.minecraft.util.text.TextFormatting.ITALIC + net.minecraft.util.text.translation.I18n.func_74838_a("key.mcreator.specialjutsu1")
                + ": " + net.minecraft.util.text.TextFormatting.BLUE + "Infinity");
        list.add(net.minecraft.util.text.TextFormatting.ITALIC + net.minecraft.util.text.translation.I18n.func_74838_a("key.mcreator.specialjutsu2")
                + ": " + net.minecraft.util.text.TextFormatting.DARK_PURPLE + "Reverse Cursed Technique");
    }
}
