// Stand-in for Minecraft's EntityLiving: a mob with AI tasks, a target, equipment and spawn rules;
// only what ninjagallery calls.
package net.minecraft.entity;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg;
    public final EntityAITasks field_70715_bh;
    private final NonNullList<ItemStack> inventoryHands = NonNullList.func_191197_a(2, ItemStack.field_190927_a);
    private final NonNullList<ItemStack> inventoryArmor = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    protected float[] field_184655_bs = new float[2];
    protected float[] field_82174_bp = new float[4];
    protected int field_70728_aV;
    protected PathNavigate field_70699_by;
    protected EntityLookHelper field_70749_g;
    private EntityLivingBase attackTarget;
    private boolean persistenceRequired, noAI, canPickUpLoot, leftHanded;

    public EntityLiving(World world) {
        super(world);
        field_70714_bg = new EntityAITasks();
        field_70715_bh = new EntityAITasks();
        field_70699_by = new PathNavigate(this, world);
        field_70749_g = new EntityLookHelper(this);
        Arrays.fill(field_184655_bs, 0.085F);
        Arrays.fill(field_82174_bp, 0.085F);
        // Runs on the client too in this stub; Minecraft sets up the AI tasks only when the world
        // is non-null and not remote.
        func_184651_r();
    }

    /** initEntityAI */
    protected void func_184651_r() {}

    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    /** getNavigator */
    public PathNavigate func_70661_as() { return field_70699_by; }

    /** getLookHelper */
    public EntityLookHelper func_70671_ap() { return field_70749_g; }

    /** getAttackTarget */
    @Nullable
    public EntityLivingBase func_70638_az() { return attackTarget; }

    /** setAttackTarget */
    public void func_70624_b(@Nullable EntityLivingBase target) { attackTarget = target; }

    /** setNoAI */
    public void func_94061_f(boolean b) { noAI = b; }

    /** isAIDisabled */
    public boolean func_175446_cd() { return noAI; }

    /** enablePersistence */
    public void func_110163_bv() { persistenceRequired = true; }

    /** canDespawn */
    protected boolean func_70692_ba() { return true; }

    /** setCanPickUpLoot */
    public void func_98053_h(boolean b) { canPickUpLoot = b; }

    /** setLeftHanded */
    public void func_184641_n(boolean b) { leftHanded = b; }

    public net.minecraft.util.EnumHandSide func_184591_cq() {
        return leftHanded ? net.minecraft.util.EnumHandSide.LEFT : net.minecraft.util.EnumHandSide.RIGHT;
    }

    /** canBeLeashedTo */
    public boolean func_184652_a(EntityPlayer player) { return false; }

    /** getCanSpawnHere: not in peaceful for monsters; on solid ground. */
    public boolean func_70601_bi() {
        // Checks only that the block below is solid; Minecraft asks the block state below whether
        // this entity can spawn on it.
        return field_70170_p.func_180495_p(func_180425_c().func_177977_b()).func_185904_a().func_76220_a();
    }

    /** isNotColliding */
    public boolean func_70058_J() { return true; }

    /** onInitialSpawn */
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData data) { return data; }

    /** setEquipmentBasedOnDifficulty */
    protected void func_180481_a(DifficultyInstance difficulty) {}

    /** setDropChance */
    public void func_184642_a(EntityEquipmentSlot slot, float chance) {
        if (slot.func_188453_a() == EntityEquipmentSlot.Type.HAND) field_184655_bs[slot.func_188454_b()] = chance;
        else field_82174_bp[slot.func_188454_b()] = chance;
    }

    /** getLootTable */
    @Nullable
    protected ResourceLocation func_184647_J() { return null; }

    /** getAmbientSound */
    @Nullable
    protected SoundEvent func_184639_G() { return null; }

    /** getMaxFallHeight */
    public int func_82143_as() { return 3; }

    /** faceEntity */
    public void func_70625_a(Entity e, float maxYaw, float maxPitch) {
        double dx = e.field_70165_t - field_70165_t, dz = e.field_70161_v - field_70161_v;
        double dy = (e.field_70163_u + e.func_70047_e()) - (field_70163_u + func_70047_e());
        // Turns at once and ignores maxYaw and maxPitch, also setting head and body yaw; Minecraft
        // limits each turn to those maxima.
        field_70177_z = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        field_70125_A = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
        field_70759_as = field_70761_aq = field_70177_z;
    }

    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return slot.func_188453_a() == EntityEquipmentSlot.Type.HAND ? inventoryHands.get(slot.func_188454_b()) : inventoryArmor.get(slot.func_188454_b());
    }

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (slot.func_188453_a() == EntityEquipmentSlot.Type.HAND) inventoryHands.set(slot.func_188454_b(), stack);
        else inventoryArmor.set(slot.func_188454_b(), stack);
    }

    /** dropEquipment: each slot by its drop chance. */
    protected void func_82160_b(boolean recentlyHit, int looting) {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack s = func_184582_a(slot);
            float chance = slot.func_188453_a() == EntityEquipmentSlot.Type.HAND ? field_184655_bs[slot.func_188454_b()] : field_82174_bp[slot.func_188454_b()];
            // recentlyHit and looting are ignored here; Minecraft drops only after a recent player
            // hit or at a chance above 1, and Looting raises the odds.
            if (!s.func_190926_b() && field_70146_Z.nextFloat() < chance) func_70099_a(s, 0.0F);
        }
    }

    /** onLivingUpdate: the AI and pathing run on the server, unless disabled or held by the Naruto mod's Paralysis. */
    public void func_70636_d() {
        if (!field_70170_p.field_72995_K && !noAI && !func_70644_a(net.narutomod.potion.PotionParalysis.potion)) {
            field_70715_bh.func_75774_a();
            field_70714_bg.func_75774_a();
            func_70619_bc();
            field_70699_by.func_75501_e();
            field_70749_g.func_75649_a();
        }
        super.func_70636_d();
    }

    /** updateAITasks */
    protected void func_70619_bc() {}

    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && this instanceof net.minecraft.entity.monster.IMob
                && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL && !persistenceRequired) {
            func_70106_y();
        }
    }

    protected void func_70014_b(NBTTagCompound c) {
        super.func_70014_b(c);
        // Only persistence is saved here; Minecraft also writes equipment, drop chances, NoAI,
        // loot pickup and handedness.
        c.func_74757_a("PersistenceRequired", persistenceRequired);
    }

    protected void func_70037_a(NBTTagCompound c) {
        super.func_70037_a(c);
        persistenceRequired = c.func_74767_n("PersistenceRequired");
    }
}
