// Stand-in for Minecraft's Entity: position, motion, bounding box, riding, NBT and synced data; only
// what ninjagallery calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static int nextEntityId;

    private int entityId = nextEntityId++;
    protected UUID field_96093_i;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public boolean field_70122_E, field_70133_I, field_70128_L, field_70145_X, field_70156_m, field_70178_ae;
    public float field_70143_R;
    public int field_70173_aa;
    public int field_70176_ah, field_70164_aj;
    public int field_71093_bK;
    protected Random field_70146_Z = new Random();
    protected EntityDataManager field_70180_af;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private Entity ridingEntity;
    private final List<Entity> riddenByEntities = new ArrayList<>();
    private NBTTagCompound customEntityData;
    /**
     * These flags and the custom name are plain fields here, while Minecraft keeps them in the
     * synced data manager.
     */
    private boolean sneaking, sprinting, invisible, silent, noGravity;
    private String customName = "";
    private final List<ICapabilityProvider> capabilities = new ArrayList<>();

    public Entity(World world) {
        this.field_70170_p = world;
        // Uses raw random bits, without the version 4 marks that Minecraft's random UUIDs carry.
        this.field_96093_i = new UUID(field_70146_Z.nextLong(), field_70146_Z.nextLong());
        this.field_70180_af = new EntityDataManager(this);
        func_70107_b(0, 0, 0);
        func_70088_a();
        // Forge also posts an EntityConstructing event here; this stub posts only the capability
        // one.
        AttachCapabilitiesEvent<Entity> ev = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(ev);
        capabilities.addAll(ev.getCapabilities().values());
    }

    /** entityInit */
    protected abstract void func_70088_a();

    /** readEntityFromNBT */
    protected abstract void func_70037_a(NBTTagCompound compound);

    /** writeEntityToNBT */
    protected abstract void func_70014_b(NBTTagCompound compound);

    /** Forge's persistent per-entity data. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    /** Stand-in helper for the client side: replaces the entity data with another compound. */
    public void setEntityData(NBTTagCompound data) { customEntityData = data; }

    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider p : capabilities) if (p.hasCapability(capability, facing)) return true;
        return false;
    }

    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider p : capabilities) if (p.hasCapability(capability, facing)) return p.getCapability(capability, facing);
        return null;
    }

    /** getEntityId */
    public int func_145782_y() { return entityId; }

    /** getUniqueID */
    public UUID func_110124_au() { return field_96093_i; }

    /** getDataManager */
    public EntityDataManager func_184212_Q() { return field_70180_af; }

    /** getName: the custom name, else the registered entity name, else the class name. */
    public String func_70005_c_() {
        if (!customName.isEmpty()) return customName;
        String n = net.minecraftforge.fml.common.registry.EntityRegistry.getEntityName(getClass());
        // An unregistered entity gives its class's simple name, where Minecraft translates
        // entity.generic.name.
        return n != null ? net.minecraft.util.text.translation.I18n.func_74838_a("entity." + n + ".name") : getClass().getSimpleName();
    }

    /** setCustomNameTag */
    public void func_96094_a(String name) { customName = name == null ? "" : name; }

    /** getCustomNameTag */
    public String func_95999_t() { return customName; }

    /** setAlwaysRenderNameTag */
    public void func_174805_g(boolean b) {}

    /** sendMessage: only players show it. */
    public void func_145747_a(ITextComponent message) {}

    /** onUpdate */
    public void func_70071_h_() { func_70030_z(); }

    /** onEntityUpdate */
    public void func_70030_z() {
        // Fire, water, lava and portals are not handled here, unlike Minecraft's onEntityUpdate.
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70173_aa++;
        if (field_70163_u < -64.0D) func_70106_y();
    }

    /** updateRidden: a passenger follows its mount. */
    public void func_70098_U() {
        field_70159_w = field_70181_x = field_70179_y = 0;
        func_70071_h_();
        if (ridingEntity != null) ridingEntity.func_184232_k(this);
    }

    /** updatePassenger */
    public void func_184232_k(Entity passenger) {
        if (func_184196_w(passenger)) passenger.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + passenger.func_70033_W(), field_70161_v);
    }

    /** getMountedYOffset */
    public double func_70042_X() { return field_70131_O * 0.75D; }

    /** getYOffset */
    public double func_70033_W() { return 0.0D; }

    /** Forge: the entity has joined its world. */
    public void onAddedToWorld() {}

    /** setDead */
    public void func_70106_y() { field_70128_L = true; }

    /** isEntityAlive */
    public boolean func_70089_S() { return !field_70128_L; }

    /** setSize */
    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    /** setPosition */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        double w = field_70130_N / 2.0D;
        boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + field_70131_O, z + w);
        field_70176_ah = MathHelper.func_76128_c(x) >> 4;
        field_70164_aj = MathHelper.func_76128_c(z) >> 4;
    }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = field_70142_S = x; field_70167_r = field_70137_T = y; field_70166_s = field_70136_U = z;
        field_70177_z = field_70126_B = yaw;
        field_70125_A = field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    /** setPositionAndUpdate */
    public void func_70634_a(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); }

    /** copyLocationAndAnglesFrom */
    public void func_82149_j(Entity e) { func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A); }

    /** move: no physics beyond standing on solid blocks. */
    public void func_70091_d(MoverType type, double x, double y, double z) {
        double nx = field_70165_t + x, ny = field_70163_u + y, nz = field_70161_v + z;
        field_70122_E = false;
        // Only the block just under the target point is checked: walls and ceilings never stop the
        // entity and no fall damage follows, unlike Minecraft's collision-based move.
        if (!field_70145_X) {
            BlockPos under = new BlockPos(nx, ny - 1.0E-3D, nz);
            if (y <= 0 && field_70170_p.func_180495_p(under).func_185904_a().func_76220_a()) {
                ny = under.func_177956_o() + 1;
                field_70122_E = true;
                field_70181_x = 0;
                field_70143_R = 0;
            } else if (y < 0) {
                field_70143_R -= (float) y;
            }
        }
        func_70107_b(nx, ny, nz);
    }

    /** getEntityBoundingBox */
    public AxisAlignedBB func_174813_aQ() { return boundingBox; }

    /** getCollisionBoundingBox */
    @Nullable
    public AxisAlignedBB func_70046_E() { return null; }

    /** getCollisionBox(other) */
    @Nullable
    public AxisAlignedBB func_70114_g(Entity other) { return null; }

    /** canBeCollidedWith */
    public boolean func_70067_L() { return false; }

    /** canBePushed */
    public boolean func_70104_M() { return false; }

    /** doBlockCollisions: blocks do nothing to entities here. */
    protected void func_145775_I() {}

    /** getPosition */
    public BlockPos func_180425_c() { return new BlockPos(this); }

    /** getPositionVector */
    public Vec3d func_174791_d() { return new Vec3d(field_70165_t, field_70163_u, field_70161_v); }

    /** getEyeHeight */
    public float func_70047_e() { return field_70131_O * 0.85F; }

    /** getPositionEyes */
    public Vec3d func_174824_e(float partialTicks) { return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v); }

    /** getLookVec */
    public Vec3d func_70040_Z() { return func_70676_i(1.0F); }

    /** getLook: the unit vector of yaw and pitch. */
    public Vec3d func_70676_i(float partialTicks) {
        // partialTicks is ignored; Minecraft blends in the previous yaw and pitch when it is not
        // 1.
        float f = MathHelper.func_76134_b(-field_70177_z * 0.017453292F - (float) Math.PI);
        float f1 = MathHelper.func_76126_a(-field_70177_z * 0.017453292F - (float) Math.PI);
        float f2 = -MathHelper.func_76134_b(-field_70125_A * 0.017453292F);
        float f3 = MathHelper.func_76126_a(-field_70125_A * 0.017453292F);
        return new Vec3d(f1 * f2, f3, f * f2);
    }

    /** getDistance(entity) */
    public float func_70032_d(Entity e) { return (float) Math.sqrt(func_70068_e(e)); }

    /** getDistanceSq(entity) */
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

    /** getDistanceSq(x, y, z) */
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getDistance(x, y, z) */
    public double func_70011_f(double x, double y, double z) { return Math.sqrt(func_70092_e(x, y, z)); }

    /** attackEntityFrom: plain entities take no damage. */
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /** isEntityInvulnerable */
    public boolean func_180431_b(DamageSource source) { return false; }

    /** isSneaking */
    public boolean func_70093_af() { return sneaking; }

    /** setSneaking */
    public void func_70095_a(boolean b) { sneaking = b; }

    /** isSprinting */
    public boolean func_70051_ag() { return sprinting; }

    /** isInvisible */
    public boolean func_82150_aj() { return invisible; }

    /** setInvisible */
    public void func_82142_c(boolean b) { invisible = b; }

    /** setSilent */
    public void func_174810_b(boolean b) { silent = b; }

    /** hasNoGravity */
    public boolean func_189652_ae() { return noGravity; }

    /** isInWater */
    public boolean func_70090_H() { return func_70055_a(Material.field_151586_h); }

    /** isInsideOfMaterial: the block at the eyes. */
    public boolean func_70055_a(Material m) {
        // Any block of the material at eye level counts, without Minecraft's check against a
        // liquid's surface height.
        return field_70170_p.func_180495_p(new BlockPos(field_70165_t, field_70163_u + func_70047_e(), field_70161_v)).func_185904_a() == m;
    }

    /** playSound */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        // The category is always NEUTRAL here; Minecraft asks the entity's getSoundCategory, which
        // players and monsters override.
        if (!silent) field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, sound, net.minecraft.util.SoundCategory.NEUTRAL, volume, pitch);
    }

    /** entityDropItem: an item entity at this entity's feet plus the offset. */
    @Nullable
    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b()) return null;
        // Minecraft also sets the default pickup delay and honours Forge's drop capture; this stub
        // does neither.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** processInitialInteract: a right-click by a player. */
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) { return false; }

    /** isNonBoss */
    public boolean func_184222_aU() { return true; }

    /** isOnSameTeam */
    public boolean func_184191_r(Entity e) { return false; }

    // --- riding ---

    /** isRiding */
    public boolean func_184218_aH() { return ridingEntity != null; }

    /** getRidingEntity */
    @Nullable
    public Entity func_184187_bx() { return ridingEntity; }

    /** getPassengers */
    public List<Entity> func_184188_bt() { return riddenByEntities; }

    /** isBeingRidden */
    public boolean func_184207_aI() { return !riddenByEntities.isEmpty(); }

    /** isPassenger */
    public boolean func_184196_w(Entity e) { return riddenByEntities.contains(e); }

    /** getControllingPassenger */
    @Nullable
    public Entity func_184179_bs() { return riddenByEntities.isEmpty() ? null : riddenByEntities.get(0); }

    /** canPassengerSteer */
    public boolean func_184186_bw() {
        Entity c = func_184179_bs();
        // Any player passenger steers here; Minecraft allows only the player controlled by this
        // client.
        return c instanceof EntityPlayer || !field_70170_p.field_72995_K;
    }

    /** startRiding */
    public boolean func_184220_m(Entity mount) { return func_184205_a(mount, false); }

    /** startRiding(entity, force) */
    public boolean func_184205_a(Entity mount, boolean force) {
        // Unlike Minecraft, a mount that is itself riding this entity is not refused, and no Forge
        // mount event can cancel the ride.
        if (mount == this || mount.field_70128_L) return false;
        if (!force && !mount.func_184219_q(this)) return false;
        if (ridingEntity != null) func_184210_p();
        ridingEntity = mount;
        mount.func_184200_o(this);
        return true;
    }

    /** canFitPassenger */
    protected boolean func_184219_q(Entity passenger) { return riddenByEntities.isEmpty(); }

    /** addPassenger */
    protected void func_184200_o(Entity passenger) { riddenByEntities.add(passenger); }

    /** removePassenger */
    protected void func_184225_p(Entity passenger) { riddenByEntities.remove(passenger); }

    /** dismountRidingEntity */
    public void func_184210_p() {
        // No Forge mount event is posted, so nothing can cancel the dismount, unlike Forge.
        if (ridingEntity != null) {
            Entity m = ridingEntity;
            ridingEntity = null;
            m.func_184225_p(this);
        }
    }

    /** Forge: whether riders are drawn sitting. */
    public boolean shouldRiderSit() { return true; }

    /** Forge: whether a rider gets off when this mount is in water. */
    public boolean shouldDismountInWater(Entity rider) { return false; }

    /** removePassengers */
    public void func_184226_ay() {
        for (Entity e : new ArrayList<>(riddenByEntities)) e.func_184210_p();
    }

    public String toString() {
        // Minecraft's toString also names the world and labels the coordinates x=, y=, z=.
        return String.format("%s['%s'/%d, %.2f, %.2f, %.2f]", getClass().getSimpleName(), func_70005_c_(), entityId, field_70165_t, field_70163_u, field_70161_v);
    }
}
