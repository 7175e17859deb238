// Stand-in for the Naruto mod's ItemJutsu: a jutsu item keeps its jutsu list, charges power while
// used, runs the selected jutsu on release and keeps per-jutsu cooldowns; only what ninjagallery calls.
package net.narutomod.item;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.narutomod.Chakra;

public class ItemJutsu {
    private static final String CURRENT = "JutsuIndexKey";

    /** A jutsu an item can cast. */
    public interface IJutsuCallback {
        boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power);

        default float getBasePower() { return 1.0F; }

        /** Ticks of use for each added point of power. */
        default float getPowerupDelay() { return 20.0F; }

        default float getMaxPower() { return 10.0F; }

        default boolean isActivated(ItemStack stack) { return false; }

        default boolean isActivated(EntityLivingBase entity) { return false; }

        default void deactivate(EntityLivingBase entity) {}
    }

    /** An entity that a jutsu makes. */
    public interface IJutsu {
        JutsuEnum.Type getJutsuType();
    }

    public static class JutsuEnum {
        public enum Type { NINJUTSU, KATON, FUTON, DOTON, SUITON, RAITON, INTON, YOTON, MOKUTON, SHOTON, SHAKUTON, FUTTON, BAKUTON,
            KEKKEIMORA, SENJUTSU, SIXPATH, TENSEIGAN, EIGHTGATES, OTHER }

        public final int index;
        public final String unlocalizedName;
        public final char rank;
        public final double chakraUsage;
        public final IJutsuCallback jutsu;

        public JutsuEnum(int index, String name, char rank, double chakraUsage, IJutsuCallback jutsu) {
            this.index = index;
            this.unlocalizedName = name;
            this.rank = rank;
            this.chakraUsage = chakraUsage;
            this.jutsu = jutsu;
        }

        /** The display name: the lang file's "entity.<name>.name", else the plain name. */
        public String getName() {
            String key = "entity." + unlocalizedName + ".name";
            return net.minecraft.util.text.translation.I18n.func_94522_b(key) ? net.minecraft.util.text.translation.I18n.func_74838_a(key) : unlocalizedName;
        }

        public String toString() { return unlocalizedName; }
    }

    public static class Base extends Item {
        protected final ImmutableList<JutsuEnum> jutsuList;
        /** Ticks each jutsu waits after a cast, by index. */
        protected final long[] defaultCooldownMap;
        private final JutsuEnum.Type type;

        public Base(JutsuEnum.Type type, JutsuEnum... list) {
            this.type = type;
            this.jutsuList = ImmutableList.copyOf(list);
            this.defaultCooldownMap = new long[list.length];
            func_77625_d(1);
        }

        public JutsuEnum.Type getType() { return type; }

        private static NBTTagCompound tag(ItemStack stack) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            return stack.func_77978_p();
        }

        @Nullable
        public JutsuEnum getCurrentJutsu(ItemStack stack) {
            int i = stack.func_77942_o() ? stack.func_77978_p().func_74762_e(CURRENT) : 0;
            return i >= 0 && i < jutsuList.size() ? jutsuList.get(i) : null;
        }

        public void setCurrentJutsu(ItemStack stack, JutsuEnum jutsu) {
            int i = jutsuList.indexOf(jutsu);
            if (i >= 0) tag(stack).func_74768_a(CURRENT, i);
        }

        /** A jutsu is enabled unless it was disabled on this stack. */
        public boolean isJutsuEnabled(ItemStack stack, JutsuEnum jutsu) {
            return !stack.func_77942_o() || !stack.func_77978_p().func_74764_b("Enabled" + jutsu.index)
                    || stack.func_77978_p().func_74767_n("Enabled" + jutsu.index);
        }

        public void enableJutsu(ItemStack stack, JutsuEnum jutsu, boolean enable) {
            tag(stack).func_74757_a("Enabled" + jutsu.index, enable);
        }

        /** Marks the stack as the owner's own nature (affinity). */
        public void setIsAffinity(ItemStack stack, boolean affinity) { tag(stack).func_74757_a("IsAffinity", affinity); }

        /** Ticks left before the jutsu may be cast again. */
        public long getJutsuCooldown(ItemStack stack, JutsuEnum jutsu) {
            return stack.func_77942_o() ? stack.func_77978_p().func_74763_f("Cooldown" + jutsu.index) : 0L;
        }

        /** SUCCESS when the jutsu is in the list, enabled and off cooldown. */
        public EnumActionResult canActivateJutsu(ItemStack stack, JutsuEnum jutsu, EntityPlayer player) {
            if (!jutsuList.contains(jutsu) || !isJutsuEnabled(stack, jutsu)) return EnumActionResult.FAIL;
            if (getJutsuCooldown(stack, jutsu) > 0 && !player.func_184812_l_()) return EnumActionResult.FAIL;
            return EnumActionResult.SUCCESS;
        }

        /** Casts the current jutsu: its callback, then chakraUsage times power from the caster; a cast is a point of experience. */
        public boolean executeJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            JutsuEnum j = getCurrentJutsu(stack);
            if (j == null) return false;
            double cost = j.chakraUsage * power;
            if (Chakra.pathway(entity).getAmount() < cost) return false;
            if (!j.jutsu.createJutsu(stack, entity, power)) return false;
            Chakra.pathway(entity).consume(cost);
            tag(stack).func_74768_a("JutsuXp" + j.index, getJutsuXp(stack, j) + 1);
            return true;
        }

        public int getJutsuXp(ItemStack stack, JutsuEnum jutsu) {
            return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("JutsuXp" + jutsu.index) : 0;
        }

        /** A jutsu counts as learned once its holder has cast it. */
        public int getRequiredXp(ItemStack stack, JutsuEnum jutsu) { return 1; }

        /** Marks whose the item is. */
        public void setOwner(ItemStack stack, EntityLivingBase owner) {
            tag(stack).func_186854_a("Owner", owner.func_110124_au());
        }

        /** The most power the caster's chakra pays for, within the jutsu's own limit. */
        public float getMaxPower(ItemStack stack, EntityLivingBase entity) {
            JutsuEnum j = getCurrentJutsu(stack);
            if (j == null) return 0.0F;
            if (j.chakraUsage <= 0) return j.jutsu.getMaxPower();
            return (float) Math.min(j.jutsu.getMaxPower(), Chakra.pathway(entity).getAmount() / j.chakraUsage);
        }

        /** The power after holding use for this many ticks. */
        public float getPower(ItemStack stack, EntityLivingBase entity, int ticksUsed) {
            JutsuEnum j = getCurrentJutsu(stack);
            if (j == null) return 0.0F;
            float p = j.jutsu.getBasePower() + ticksUsed / Math.max(1.0F, j.jutsu.getPowerupDelay());
            return Math.min(p, getMaxPower(stack, entity));
        }

        public int func_77626_a(ItemStack stack) { return 72000; }

        /** Right-click starts charging the current jutsu when it may be cast. */
        public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
            ItemStack stack = player.func_184586_b(hand);
            JutsuEnum j = getCurrentJutsu(stack);
            if (j == null || canActivateJutsu(stack, j, player) != EnumActionResult.SUCCESS) {
                if (j != null && getJutsuCooldown(stack, j) > 0) {
                    player.func_146105_b(new TextComponentString("Cooldown: " + (getJutsuCooldown(stack, j) / 20) + "s"), true);
                }
                return new ActionResult<>(EnumActionResult.FAIL, stack);
            }
            player.func_184598_c(hand);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        /** Releasing use casts the current jutsu with the charged power; a cast starts its cooldown. */
        public void func_77615_a(ItemStack stack, World world, EntityLivingBase entity, int timeLeft) {
            if (world.field_72995_K) return;
            JutsuEnum j = getCurrentJutsu(stack);
            if (j == null) return;
            float power = getPower(stack, entity, func_77626_a(stack) - timeLeft);
            if (executeJutsu(stack, entity, power) && defaultCooldownMap[j.index] > 0) {
                setCurrentJutsuCooldown(stack, defaultCooldownMap[j.index]);
            }
        }

        /** Cooldowns count down while the item is in an inventory. */
        public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
            if (world.field_72995_K || !stack.func_77942_o()) return;
            for (JutsuEnum j : jutsuList) {
                long cd = getJutsuCooldown(stack, j);
                if (cd > 0) stack.func_77978_p().func_74772_a("Cooldown" + j.index, cd - 1);
            }
        }

        public ImmutableList<JutsuEnum> getJutsuList() { return jutsuList; }
    }

    @Nullable
    public static JutsuEnum getCurrentJutsu(ItemStack stack) {
        return !stack.func_190926_b() && stack.func_77973_b() instanceof Base ? ((Base) stack.func_77973_b()).getCurrentJutsu(stack) : null;
    }

    /** Starts the current jutsu's cooldown on the stack. */
    public static void setCurrentJutsuCooldown(ItemStack stack, long ticks) {
        JutsuEnum j = getCurrentJutsu(stack);
        if (j != null) Base.tag(stack).func_74772_a("Cooldown" + j.index, ticks);
    }

    public static void setCurrentJutsuCooldown(ItemStack stack, EntityPlayer player, long ticks) { setCurrentJutsuCooldown(stack, ticks); }
}
