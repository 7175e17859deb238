// Stand-in for the Naruto mod's ItemNinjutsu: shadow clones and body replacement; only what
// ninjagallery calls. An active replacement takes the next hit instead of its user: the user moves
// away and a log is left where they stood.
package net.narutomod.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.procedure.ProcedureUtils;

public class ItemNinjutsu {
    public static final ItemJutsu.JutsuEnum KAGEBUNSHIN = new ItemJutsu.JutsuEnum(0, "kagebunshin", 'B', 50.0D, new KageBunshinJutsu());
    public static final ItemJutsu.JutsuEnum REPLACEMENT = new ItemJutsu.JutsuEnum(1, "replacement", 'D', 10.0D, new EntityReplacementClone.Jutsu());
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.NINJUTSU, KAGEBUNSHIN, REPLACEMENT);
            setRegistryName("narutomod", "ninjutsu");
            func_77655_b("ninjutsu");
            func_77637_a(TabModTab.tab);
        }
    }

    /** Makes a shadow clone beside the caster. */
    public static class KageBunshinJutsu implements ItemJutsu.IJutsuCallback {
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K) return false;
            EntityKageBunshin.EC clone = new EntityKageBunshin.EC(entity);
            clone.func_70107_b(entity.field_70165_t + 1.0D, entity.field_70163_u, entity.field_70161_v);
            return entity.field_70170_p.func_72838_d(clone);
        }
    }

    /** The log left behind by a body replacement. */
    public static class EntityReplacementClone extends Entity {
        public EntityReplacementClone(World world) {
            super(world);
            func_70105_a(0.6F, 1.8F);
        }

        protected void func_70088_a() {}

        protected void func_70037_a(NBTTagCompound c) {}

        protected void func_70014_b(NBTTagCompound c) {}

        public void func_70071_h_() {
            super.func_70071_h_();
            if (field_70173_aa > 60) func_70106_y();
        }

        /** Toggles the replacement on the stack; active until it takes a hit. */
        public static class Jutsu implements ItemJutsu.IJutsuCallback {
            private static final String KEY = "ReplacementActive";

            public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
                if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
                stack.func_77978_p().func_74757_a(KEY, !isActivated(stack));
                return true;
            }

            public boolean isActivated(ItemStack stack) { return stack.func_77942_o() && stack.func_77978_p().func_74767_n(KEY); }

            public boolean isActivated(EntityLivingBase entity) {
                ItemStack s = entity instanceof EntityPlayer ? ProcedureUtils.getMatchingItemStack((EntityPlayer) entity, block) : null;
                return s != null && isActivated(s);
            }

            public void deactivate(EntityLivingBase entity) {
                ItemStack s = entity instanceof EntityPlayer ? ProcedureUtils.getMatchingItemStack((EntityPlayer) entity, block) : null;
                if (s != null && s.func_77942_o()) s.func_77978_p().func_74757_a(KEY, false);
            }

            public float getMaxPower() { return 1.0F; }
        }
    }

    /** A hit on a player with an active replacement: the hit is taken by a log, the player moves six blocks away from the attacker. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        EntityReplacementClone.Jutsu j = (EntityReplacementClone.Jutsu) REPLACEMENT.jutsu;
        if (victim.field_70170_p.field_72995_K || !j.isActivated(victim)) return;
        event.setCanceled(true);
        j.deactivate(victim);
        EntityReplacementClone log = new EntityReplacementClone(victim.field_70170_p);
        log.func_82149_j(victim);
        victim.field_70170_p.func_72838_d(log);
        Entity attacker = event.getSource().func_76346_g();
        Vec3d away = attacker == null ? victim.func_70040_Z().func_186678_a(-1.0D)
                : victim.func_174791_d().func_178788_d(attacker.func_174791_d()).func_72432_b();
        victim.func_70634_a(victim.field_70165_t + away.field_72450_a * 6.0D, victim.field_70163_u, victim.field_70161_v + away.field_72449_c * 6.0D);
    }
}
