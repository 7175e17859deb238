// Stand-in for Minecraft's EntityLivingBase: health, attributes, potion effects, equipment and
// damage with Forge's living events; only what ninjagallery calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {
    private AbstractAttributeMap attributeMap;
    private float health;
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private final Map<EntityEquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EntityEquipmentSlot.class);
    private EntityLivingBase revengeTarget;
    private EntityLivingBase lastAttackedEntity;
    private EnumHand activeHand;
    private ItemStack activeItemStack = ItemStack.field_190927_a;
    public int field_70725_aQ;
    public int field_70737_aN;
    public float field_70761_aq, field_70760_ar, field_70759_as, field_70758_at;
    public float field_70702_br, field_191988_bg;
    protected boolean field_70703_bu;
    public boolean field_82175_bq;
    /** When non-null, drops go here instead of into the world (as Forge captures them). */
    public List<EntityItem> capturedDrops;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        func_70606_j(func_110138_aP());
        field_70156_m = true;
    }

    protected void func_70088_a() {}

    protected void func_70037_a(NBTTagCompound c) {
        func_110140_aT().readBases(c.func_74775_l("Attributes"));
        if (c.func_74764_b("Health")) health = c.func_74760_g("Health");
    }

    protected void func_70014_b(NBTTagCompound c) {
        NBTTagCompound attributes = new NBTTagCompound();
        func_110140_aT().writeBases(attributes);
        c.func_74782_a("Attributes", attributes);
        // Only attributes and health are written; Minecraft also saves active effects, hurt and
        // death times and more.
        c.func_74776_a("Health", health);
    }

    /** applyEntityAttributes */
    protected void func_110147_ax() {
        AbstractAttributeMap m = func_110140_aT();
        m.func_111150_b(SharedMonsterAttributes.field_111267_a);
        m.func_111150_b(SharedMonsterAttributes.field_111266_c);
        m.func_111150_b(SharedMonsterAttributes.field_111263_d);
        m.func_111150_b(SharedMonsterAttributes.field_188791_g);
        m.func_111150_b(SharedMonsterAttributes.field_189429_h);
    }

    /** getAttributeMap */
    public AbstractAttributeMap func_110140_aT() {
        if (attributeMap == null) attributeMap = new AbstractAttributeMap();
        return attributeMap;
    }

    /** getEntityAttribute: null when not registered. */
    public IAttributeInstance func_110148_a(IAttribute a) { return func_110140_aT().func_111151_a(a); }

    /** getHealth */
    public float func_110143_aJ() { return health; }

    /** setHealth */
    public void func_70606_j(float h) { health = Math.max(0.0F, Math.min(h, func_110138_aP())); }

    /** getMaxHealth */
    public float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); }

    /** heal */
    public void func_70691_i(float amount) { if (health > 0.0F) func_70606_j(health + amount); }

    /** getTotalArmorValue */
    public int func_70658_aO() { return (int) Math.floor(func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e()); }

    /** getRNG */
    public Random func_70681_au() { return field_70146_Z; }

    public boolean func_70089_S() { return !field_70128_L && health > 0.0F; }

    // --- potions ---

    /** addPotionEffect: a stronger or longer effect replaces the one there. */
    public void func_70690_d(PotionEffect e) {
        PotionEffect old = activePotionsMap.get(e.func_188419_a());
        if (old == null || e.func_76458_c() > old.func_76458_c()
                || (e.func_76458_c() == old.func_76458_c() && e.func_76459_b() > old.func_76459_b())) {
            // No attribute modifiers run here; in Minecraft adding an effect also applies the
            // potion's attribute modifiers on the server.
            activePotionsMap.put(e.func_188419_a(), e);
        }
    }

    /** isPotionActive */
    public boolean func_70644_a(Potion p) { return activePotionsMap.containsKey(p); }

    /** getActivePotionEffect */
    @Nullable
    public PotionEffect func_70660_b(Potion p) { return activePotionsMap.get(p); }

    /** removePotionEffect */
    public void func_184589_d(Potion p) { activePotionsMap.remove(p); }

    // --- equipment ---

    public abstract ItemStack func_184582_a(EntityEquipmentSlot slot);

    public abstract void func_184201_a(EntityEquipmentSlot slot, ItemStack stack);

    /** getHeldItemMainhand */
    public ItemStack func_184614_ca() { return func_184582_a(EntityEquipmentSlot.MAINHAND); }

    /** getHeldItemOffhand */
    public ItemStack func_184592_cb() { return func_184582_a(EntityEquipmentSlot.OFFHAND); }

    /** getHeldItem */
    public ItemStack func_184586_b(EnumHand hand) { return hand == EnumHand.MAIN_HAND ? func_184614_ca() : func_184592_cb(); }

    /** setHeldItem */
    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }

    /** getPrimaryHand */
    public EnumHandSide func_184591_cq() { return EnumHandSide.RIGHT; }

    /** setActiveHand: starts using the item in that hand. */
    public void func_184598_c(EnumHand hand) {
        ItemStack s = func_184586_b(hand);
        if (!s.func_190926_b() && activeItemStack.func_190926_b()) {
            activeHand = hand;
            activeItemStack = s;
            activeItemUseCount = s.func_77988_m();
        }
    }

    private int activeItemUseCount;

    /** isHandActive */
    public boolean func_184587_cr() { return !activeItemStack.func_190926_b(); }

    /** stopActiveHand: releasing use calls the item's onPlayerStoppedUsing. */
    public void func_184597_cx() {
        if (!activeItemStack.func_190926_b()) activeItemStack.func_77974_b(field_70170_p, this, activeItemUseCount);
        func_184602_cy();
    }

    /** resetActiveHand */
    public void func_184602_cy() {
        activeItemStack = ItemStack.field_190927_a;
        activeItemUseCount = 0;
        activeHand = null;
    }

    /** swingArm */
    public void func_184609_a(EnumHand hand) { field_82175_bq = true; }

    /** updateArmSwingProgress */
    protected void func_82168_bl() { field_82175_bq = false; }

    /** setRenderYawOffset */
    public void func_70034_d(float yaw) { field_70761_aq = yaw; }

    /** setJumping */
    public void func_70637_d(boolean b) { field_70703_bu = b; }

    /** getCreatureAttribute */
    public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEFINED; }

    /** canEntityBeSeen: nothing blocks sight on the flat world but solid blocks on the line. */
    public boolean func_70685_l(Entity e) {
        return field_70170_p.func_147447_a(func_174824_e(1.0F), e.func_174824_e(1.0F), false, true, false) == null;
    }

    /** getRevengeTarget */
    @Nullable
    public EntityLivingBase func_70643_av() { return revengeTarget; }

    /** setRevengeTarget */
    public void func_70604_c(@Nullable EntityLivingBase e) { revengeTarget = e; }

    /** setLastAttackedEntity */
    public void func_130011_c(Entity e) { if (e instanceof EntityLivingBase) lastAttackedEntity = (EntityLivingBase) e; }

    /** attackEntityAsMob: living entities that fight override this. */
    public boolean func_70652_k(Entity e) {
        func_130011_c(e);
        return false;
    }

    // --- update ---

    public void func_70071_h_() {
        super.func_70071_h_();
        updateEquipmentModifiers();
        if (func_184587_cr()) {
            activeItemStack.func_77973_b().onUsingTick(activeItemStack, this, activeItemUseCount);
            // When the count runs out this calls onPlayerStoppedUsing through stopActiveHand;
            // Minecraft instead calls the item's onItemUseFinish and puts its result in the hand.
            if (--activeItemUseCount <= 0 && activeItemStack.func_77988_m() > 0) func_184597_cx();
        }
        for (PotionEffect e : new ArrayList<>(activePotionsMap.values())) {
            if (!e.tick()) activePotionsMap.remove(e.func_188419_a());
        }
        if (health <= 0.0F) {
            func_70609_aI();
        } else {
            func_70636_d();
        }
        field_70760_ar = field_70761_aq;
        field_70758_at = field_70759_as;
    }

    /** The worn and held items' attribute modifiers follow what is in each slot. */
    private void updateEquipmentModifiers() {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack now = func_184582_a(slot);
            ItemStack before = appliedEquipment.get(slot);
            if (before == now) continue;
            if (before != null && !before.func_190926_b()) func_110140_aT().func_111148_a(before.func_111283_C(slot));
            if (!now.func_190926_b()) func_110140_aT().func_111147_b(now.func_111283_C(slot));
            appliedEquipment.put(slot, now);
        }
    }

    /** onDeathUpdate: the body stays 20 ticks. */
    protected void func_70609_aI() {
        // No experience is dropped at the end, unlike Minecraft.
        if (++field_70725_aQ >= 20) func_70106_y();
    }

    /** onLivingUpdate: motion with gravity and ground friction. */
    public void func_70636_d() {
        if (!func_189652_ae()) field_70181_x -= 0.08D;
        // Strafe, forward input and jumping are not applied here; Minecraft's movement turns them
        // into motion each tick.
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        field_70181_x *= 0.98D;
        double f = field_70122_E ? 0.546D : 0.91D;
        field_70159_w *= f;
        field_70179_y *= f;
    }

    // --- damage ---

    /** attackEntityFrom: LivingAttackEvent, armour, LivingHurtEvent, then health and death. */
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || func_180431_b(source)) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (health <= 0.0F) return false;
        // Unlike Minecraft there is no hurt-resistance window, so back-to-back hits all land, and
        // Resistance, protection enchantments, absorption and knockback are skipped.
        if (!source.func_76363_c()) {
            float armor = func_70658_aO();
            float tough = (float) func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e();
            float f = 2.0F + tough / 4.0F;
            float f1 = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
            amount = amount * (1.0F - f1 / 25.0F);
        }
        // Fired after armour here; Forge posts LivingHurtEvent before armour reduction in
        // Minecraft's damage step.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        amount = hurt.getAmount();
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) {
            func_70604_c((EntityLivingBase) attacker);
            ((EntityLivingBase) attacker).func_130011_c(this);
        }
        field_70737_aN = 10;
        if (amount <= 0.0F) return true;
        func_70606_j(health - amount);
        if (health <= 0.0F) {
            SoundEvent s = func_184615_bR();
            if (s != null) func_184185_a(s, 1.0F, 1.0F);
            func_70645_a(source);
        } else {
            SoundEvent s = func_184601_bQ(source);
            if (s != null) func_184185_a(s, 1.0F, 1.0F);
        }
        return true;
    }

    /** getHurtSound */
    @Nullable
    protected SoundEvent func_184601_bQ(DamageSource source) { return null; }

    /** getDeathSound */
    @Nullable
    protected SoundEvent func_184615_bR() { return null; }

    /** onDeath: LivingDeathEvent, then the drops through LivingDropsEvent. */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        capturedDrops = new ArrayList<>();
        if (func_146066_aG()) {
            // Always passes a recent hit and looting 0; Minecraft derives both from the last
            // player hit and the killer's Looting.
            func_70628_a(true, 0);
            func_82160_b(true, 0);
        }
        List<EntityItem> drops = capturedDrops;
        capturedDrops = null;
        if (!postDrops(cause, drops)) {
            for (EntityItem item : drops) field_70170_p.func_72838_d(item);
        }
    }

    /** Posts the drops event; true when it was cancelled. Players post PlayerDropsEvent. */
    protected boolean postDrops(DamageSource cause, List<EntityItem> drops) {
        return MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, cause, drops));
    }

    /** canDropLoot */
    protected boolean func_146066_aG() { return true; }

    /** dropFewItems */
    protected void func_70628_a(boolean recentlyHit, int looting) {}

    /** dropEquipment */
    protected void func_82160_b(boolean recentlyHit, int looting) {}

    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        if (capturedDrops == null) return super.func_70099_a(stack, offsetY);
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        capturedDrops.add(item);
        return item;
    }
}
