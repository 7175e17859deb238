/*
 * Provides a jutsu item with two server-side techniques, a ritual symbol and a curse stab, which
 * pass state through keys in the casting player's entity data. executeJutsu prices a cast as a
 * configured base plus a per-power rate, runs the chosen callback, and takes chakra only when that
 * callback succeeds. RitualSymbol needs a stored curse target; it spawns a symbol entity at the
 * player and records its id, an active flag and an end time. CurseStab then needs that flag, a
 * live target and the player standing inside the symbol. It damages the target and briefly puts a
 * spear in the player's main hand, saving the previous item. The curse target id is read here but
 * not written.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.util.NGDamageSources;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.Chakra;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.entity.EntityHidan;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemSpearRetractable;

/**
 * Both techniques get a default cooldown of 0 because each callback sets its own configured
 * cooldown after a successful cast.
 */
public class ItemJashinRelease extends ItemJutsu.Base {
    /**
     * These keys name values in the player's entity data. They are the only state that the static
     * helpers, the two callbacks and the tooltip share.
     */
    public static final String CURSE_TARGET_ID = "NGJashinTargetId";
    public static final String RITUAL_ACTIVE = "NGJashinRitualActive";
    public static final String RITUAL_UNTIL = "NGJashinRitualUntil";
    public static final String SYMBOL_ID = "NGJashinSymbolId";
    public static final String STAB_SWAP_TICKS = "NGJashinStabSwapTicks";
    public static final String PREV_MAIN = "NGJashinPrevMain";

    public static final ItemJutsu.JutsuEnum RITUAL = new ItemJutsu.JutsuEnum(0, "jashin_symbol", 'S', 120.0D, new RitualSymbol());
    public static final ItemJutsu.JutsuEnum CURSE_STAB = new ItemJutsu.JutsuEnum(1, "jashin_curse_stab", 'S', 110.0D, new CurseStab());

    public ItemJashinRelease() {
        super(ItemJutsu.JutsuEnum.Type.INTON, new ItemJutsu.JutsuEnum[]{RITUAL, CURSE_STAB});
        this.setRegistryName("ninjagallery", "jashin_release");
        this.func_77655_b("jashin_release");
        this.func_77637_a(TabModTab.tab);
        this.defaultCooldownMap[RITUAL.index] = 0L;
        this.defaultCooldownMap[CURSE_STAB.index] = 0L;
    }

    /**
     * Takes chakra only after createJutsu returns true, so a cast a callback rejects (wrong side,
     * no target, outside the symbol) costs nothing. The cost is base + per * power, where base
     * defaults to 0 and per defaults to the jutsu's chakraUsage. For example, with base 0, per 110
     * and power 2, it needs and takes 220.
     */
    @Override
    public boolean executeJutsu(ItemStack stack, EntityLivingBase entity, float power) {
        ItemJutsu.JutsuEnum j = getCurrentJutsu(stack);
        if (j == null) return false;

        Chakra.Pathway pw = Chakra.pathway(entity);
        double base = ReleaseBalanceConfigManager.getCastCost("jashin_release", j.unlocalizedName, 0.0D);
        double per = ReleaseBalanceConfigManager.getCastCostPerPower("jashin_release", j.unlocalizedName, j.chakraUsage);
        double need = base + per * power;
        // A power of zero or less is refused even when need would be 0.
        if (power <= 0.0F || pw.getAmount() < need) return false;

        if (!j.jutsu.createJutsu(stack, entity, power)) return false;
        pw.consume(need);
        return true;
    }

    /**
     * Returns the largest power the player's current chakra can pay for, capped at the callback's
     * own limit. For example, with 500 chakra, base 0 and per 110: (500 - 0) / 110 ≈ 4.55, which
     * is below the curse stab's cap of 100. If chakra is below base the value clamps to 0. A per
     * of 0 or less would divide by zero, so that case skips the formula and uses the callback
     * maximum.
     */
    @Override
    public float getMaxPower(ItemStack stack, EntityLivingBase entity) {
        ItemJutsu.JutsuEnum j = getCurrentJutsu(stack);
        if (j == null) return super.getMaxPower(stack, entity);

        double base = ReleaseBalanceConfigManager.getCastCost("jashin_release", j.unlocalizedName, 0.0D);
        double per = ReleaseBalanceConfigManager.getCastCostPerPower("jashin_release", j.unlocalizedName, j.chakraUsage);
        double amt = Chakra.pathway(entity).getAmount();
        float mp;
        if (per <= 0.0D) {
            mp = j.jutsu.getMaxPower();
        } else {
            double v = (amt - base) / per;
            mp = v < 0.0D ? 0.0F : (float) v;
            float hard = j.jutsu.getMaxPower();
            if (mp > hard) mp = hard;
        }
        return Math.min(mp, j.jutsu.getMaxPower());
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) {
        return false;
    }

    /**
     * Turns the stored id back into an entity. It returns null for an id of 0 or less (also the
     * value when the key is unset), for a non-living entity, or for one that fails the
     * func_70089_S check.
     */
    public static EntityLivingBase getTarget(EntityPlayer p) {
        int id = p.getEntityData().func_74762_e(CURSE_TARGET_ID);
        if (id <= 0) return null;
        Entity e = p.field_70170_p.func_73045_a(id);
        if (!(e instanceof EntityLivingBase)) return null;
        EntityLivingBase t = (EntityLivingBase) e;
        return t.func_70089_S() ? t : null;
    }

    /**
     * Returns the tracked symbol only if the stored id still resolves to a symbol entity in the
     * player's world. A stale id gives null.
     */
    public static EntityHidan.EntityJashinSymbol getSymbol(EntityPlayer p) {
        int id = p.getEntityData().func_74762_e(SYMBOL_ID);
        if (id <= 0) return null;
        Entity e = p.field_70170_p.func_73045_a(id);
        if (!(e instanceof EntityHidan.EntityJashinSymbol)) return null;
        return (EntityHidan.EntityJashinSymbol) e;
    }

    /**
     * Uses a horizontal circle of radius 2.5 (6.25 is 2.5 squared) and a vertical band of ±2
     * blocks. For example, offsets dx = 2 and dz = 1.5 give 4 + 2.25 = 6.25, which is just inside.
     * A null symbol counts as outside.
     */
    public static boolean isInsideSymbol(EntityPlayer p, EntityHidan.EntityJashinSymbol sym) {
        if (sym == null) return false;
        double dx = p.field_70165_t - sym.field_70165_t;
        double dz = p.field_70161_v - sym.field_70161_v;
        return dx * dx + dz * dz <= 6.25D && Math.abs(p.field_70163_u - sym.field_70163_u) <= 2.0D;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @javax.annotation.Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
        EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
        if (p == null) return;

        int id = p.getEntityData().func_74762_e(CURSE_TARGET_ID);
        String name = "NONE";
        if (id > 0 && p.field_70170_p != null) {
            Entity e = p.field_70170_p.func_73045_a(id);
            if (e instanceof EntityLivingBase && e.func_70089_S()) name = ((EntityLivingBase) e).func_70005_c_();
        }
        tooltip.add(TextFormatting.ITALIC + I18n.func_135052_a("tooltip.jashin_target") + ": " + TextFormatting.RED + name);
    }

    /**
     * Accepts only a player on the server who already has a live curse target.
     */
    private static class RitualSymbol implements ItemJutsu.IJutsuCallback {
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K) return false;
            if (!(entity instanceof EntityPlayer)) return false;
            EntityPlayer p = (EntityPlayer) entity;

            if (ItemJashinRelease.getTarget(p) == null) return false;

            EntityHidan.EntityJashinSymbol old = ItemJashinRelease.getSymbol(p);
            // The old symbol fades first because SYMBOL_ID holds only one id. Without this, the
            // earlier symbol would stay in the world but be untracked.
            if (old != null) old.fadeOut();

            EntityHidan.EntityJashinSymbol sym = new EntityHidan.EntityJashinSymbol(p.field_70170_p);
            // The symbol takes the player's position and yaw with zero pitch, so the caster starts
            // inside it.
            sym.func_70012_b(p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z, 0.0F);
            p.field_70170_p.func_72838_d(sym);

            p.getEntityData().func_74757_a(ItemJashinRelease.RITUAL_ACTIVE, true);
            p.getEntityData().func_74768_a(ItemJashinRelease.SYMBOL_ID, sym.func_145782_y());
            int dur = ReleaseBalanceConfigManager.getTicks("jashin_release.ritual", "RitualDurationTicks", 900);
            // Stores an absolute end time, the world's total time plus the configured duration
            // (900 ticks by default). This code sets the end time but does not check it.
            p.getEntityData().func_74772_a(ItemJashinRelease.RITUAL_UNTIL, p.field_70170_p.func_82737_E() + dur);
            int cd = ReleaseBalanceConfigManager.getCooldownTicks("jashin_release", ItemJashinRelease.RITUAL.unlocalizedName, 1200);
            ItemJutsu.setCurrentJutsuCooldown(stack, p, cd);
            return true;
        }

        public float getBasePower() { return 1.0F; }
        public float getPowerupDelay() { return 0.0F; }
        public float getMaxPower() { return 1.0F; }
    }

    /**
     * Needs an active ritual, a live target and the player inside the tracked symbol. If any check
     * fails it returns false before damage, chakra or cooldown are applied.
     */
    private static class CurseStab implements ItemJutsu.IJutsuCallback {
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K) return false;
            if (!(entity instanceof EntityPlayer)) return false;
            EntityPlayer p = (EntityPlayer) entity;

            if (!p.getEntityData().func_74767_n(ItemJashinRelease.RITUAL_ACTIVE)) return false;
            EntityLivingBase target = ItemJashinRelease.getTarget(p);
            if (target == null) return false;

            EntityHidan.EntityJashinSymbol sym = ItemJashinRelease.getSymbol(p);
            if (!ItemJashinRelease.isInsideSymbol(p, sym)) return false;

            double base = ReleaseBalanceConfigManager.getDamage("jashin_release", ItemJashinRelease.CURSE_STAB.unlocalizedName, 0.0D);
            double per = ReleaseBalanceConfigManager.getDamagePerPower("jashin_release", ItemJashinRelease.CURSE_STAB.unlocalizedName, 2.0D);
            // Damage is base + per * power, floored at 0. With the defaults base 0 and per 2,
            // power 10 gives 20. A result of 0 aborts the stab.
            float dmg = (float) Math.max(0.0D, base + per * (double) power);
            if (dmg <= 0.0F) return false;

            target.func_70097_a(NGDamageSources.JASHIN_CURSE, dmg);

            // The swap runs only when no swap counter is pending. A second stab during a swap
            // therefore does not overwrite PREV_MAIN with the spear and lose the saved item.
            if (p.getEntityData().func_74762_e(ItemJashinRelease.STAB_SWAP_TICKS) <= 0) {
                NBTTagCompound saved = new NBTTagCompound();
                p.func_184614_ca().func_77955_b(saved);
                p.getEntityData().func_74782_a(ItemJashinRelease.PREV_MAIN, saved);

                ItemStack spear = new ItemStack(ItemSpearRetractable.block);
                // Makes sure the spear has a tag compound before setHurtSelf is applied to it.
                if (!spear.func_77942_o()) spear.func_77982_d(new NBTTagCompound());
                ItemSpearRetractable.setHurtSelf(spear);
                p.func_184611_a(EnumHand.MAIN_HAND, spear);
                // Marks the inventory and the open container as changed after the main-hand item
                // is replaced.
                p.field_71071_by.func_70296_d();
                p.field_71069_bz.func_75142_b();

                p.func_184609_a(EnumHand.MAIN_HAND);

                // Sets the counter to 12. The code here only checks whether it is above zero.
                p.getEntityData().func_74768_a(ItemJashinRelease.STAB_SWAP_TICKS, 12);
            }

            int cd = ReleaseBalanceConfigManager.getCooldownTicks("jashin_release", ItemJashinRelease.CURSE_STAB.unlocalizedName, 200);
            ItemJutsu.setCurrentJutsuCooldown(stack, p, cd);
            return true;
        }

        public float getBasePower() { return 1.0F; }
        /**
         * The curse stab charges from base 1 up to a maximum of 100 with a powerup delay of 20.
         * The ritual uses a fixed power of 1.
         */
        public float getPowerupDelay() { return 20.0F; }
        public float getMaxPower() { return 100.0F; }
    }
}
