/*
 * Implements a one-rider board whose per-tick update reads the rider's forward, strafe and jump
 * input and turns it into a speed level that rises while input lasts and falls when it stops. It
 * then applies friction and gravity and moves the board. The level lives only in
 * currentSpeedLevel, while the synced SPEED value carries the capped horizontal speed of each
 * input tick; both are saved along with the yaw. Dismounting resets the level and moves the rider
 * to the first free spot on a ring around the board. Damage on the server removes the board, as
 * does touching water or lava.
 */
package com.privora.ninjagallery.entity;

import com.privora.ninjagallery.item.ModItems;

import java.lang.reflect.Field;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Rideable skateboard.
 *
 *   - Right-click to mount (not while sneaking)
 *   - Movement input pushes the board in the rider's look direction
 *   - Speed builds up while moving and decays when idle; sprinting boosts it
 *   - Jumping on the ground makes the board hop
 *   - Breaks into its item in water or lava
 */
public class EntitySkateboard extends Entity {

    /**
     * Synced float holding the horizontal speed after the cap on input ticks; it is set to 0 with
     * no rider, a non-living rider, or idle input.
     */
    private static final DataParameter<Float> SPEED =
            EntityDataManager.func_187226_a(EntitySkateboard.class, DataSerializers.field_187193_c);

    private static final double MIN_SPEED = 0.3D;
    /**
     * Upper bound for the stored level; the sprint boost applies on top of it, so the effective
     * cap is 1.67 × 1.3 = 2.171.
     */
    private static final double MAX_SPEED = 1.67D;
    /**
     * Added to the level on each tick with input, so climbing from 0.3 to 1.67 takes 172 ticks,
     * while the idle decay of 0.016 per tick brings it back down in 86.
     */
    private static final double SPEED_BUILDUP = 0.008D;
    private static final double BOOST_MULTIPLIER = 1.3D;
    /**
     * Multiplied into the horizontal velocity every tick, ridden or not, so an unridden board
     * coasts to a stop; the air value applies while airborne.
     */
    private static final float FRICTION_GROUND = 0.91F;
    private static final float FRICTION_AIR = 0.98F;
    /**
     * Resolved once when the class loads; it is null if the lookup fails, and then jumps are never
     * detected.
     */
    private static final Field JUMPING_FIELD = findJumpingField();

    /**
     * Not synced; handleRiderInput keeps it between MIN_SPEED and MAX_SPEED, and several paths
     * reset it to MIN_SPEED.
     */
    private double currentSpeedLevel = MIN_SPEED;
    private int ridingTicks = 0;

    public EntitySkateboard(World worldIn) {
        super(worldIn);
        // The board's box is 0.6 wide and 0.25 high.
        this.func_70105_a(0.6F, 0.25F);
        this.field_70156_m = true;
    }

    /**
     * Spawns at the given point with all three velocity components zeroed, so the first tick moves
     * the board only by gravity.
     */
    public EntitySkateboard(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.func_70107_b(x, y, z);
        this.field_70159_w = 0.0D;
        this.field_70181_x = 0.0D;
        this.field_70179_y = 0.0D;
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
    }

    @Override
    protected void func_70088_a() {
        // Registers SPEED with 0 before anything can set it.
        this.field_70180_af.func_187214_a(SPEED, 0.0F);
    }

    @Override
    public AxisAlignedBB func_70114_g(Entity entityIn) {
        return entityIn.func_174813_aQ();
    }

    @Override
    public AxisAlignedBB func_70046_E() {
        return this.func_174813_aQ();
    }

    @Override
    public boolean func_70067_L() {
        // Stays hittable until it is removed.
        return !this.field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Any damage that passes the invulnerability check removes the board on the server, so
        // non-player sources break it too. The only case without a drop is an attacking player
        // whose capability flag, checked below, is set.
        if (this.func_180431_b(source)) return false;
        if (this.field_70170_p.field_72995_K) return true;

        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) attacker;
            if (player.field_71075_bZ.field_75098_d) {
                this.func_70106_y();
                return true;
            }
        }

        this.dropAsItem();
        this.func_70106_y();
        return true;
    }

    private void dropAsItem() {
        ItemStack item = new ItemStack(ModItems.SKATEBOARD);
        // One skateboard item spawns at the board's base, and the sound's pitch varies randomly
        // between 0.9 and 1.1.
        this.func_70099_a(item, 0.0F);
        this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                SoundEvents.field_187638_cR, SoundCategory.NEUTRAL, 0.6F, 0.9F + this.field_70146_Z.nextFloat() * 0.2F);
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        // Returning true on both sides marks the click as handled, while the mount itself happens
        // only on the server.
        if (player.func_70093_af()) return false;

        if (!this.field_70170_p.field_72995_K) {
            player.func_184205_a(this, false);
        }
        return true;
    }

    @Override
    protected boolean func_184219_q(Entity passenger) {
        // Accepts a passenger only when none is seated, so the board carries at most one.
        return this.func_184188_bt().isEmpty();
    }

    @Override
    public void func_184232_k(Entity passenger) {
        if (!this.func_184196_w(passenger)) return;

        // Seats the passenger 0.5 above the board plus its own offset on every tick, keeping it on
        // top while the board moves or hops.
        passenger.func_70107_b(
            this.field_70165_t,
            this.field_70163_u + 0.5D + passenger.func_70033_W(),
            this.field_70161_v
        );
        // Cleared on every positioning tick, so drops taken while riding do not build up on the
        // rider.
        passenger.field_70143_R = 0.0F;

        if (passenger instanceof EntityLivingBase) {
            EntityLivingBase riderBase = (EntityLivingBase) passenger;
            // The body turns with the board's yaw, which carries the 90 degree model offset, while
            // the head keeps the rider's own yaw.
            riderBase.field_70761_aq = this.field_70177_z;
            riderBase.field_70759_as = riderBase.field_70177_z;
        }
    }

    @Override
    public void func_70071_h_() {
        // Order matters here: input adds velocity first, then come friction, gravity and the move,
        // and last the liquid check on the new position.
        super.func_70071_h_();

        // Once every 20 ticks on the server, all passengers are removed when the first one is null
        // or dead.
        if (!this.field_70170_p.field_72995_K && this.field_70173_aa % 20 == 0) {
            if (!this.func_184188_bt().isEmpty()) {
                Entity p = this.func_184188_bt().get(0);
                if (p == null || p.field_70128_L) {
                    this.func_184226_ay();
                }
            }
        }

        // Because friction follows, a push is damped before the move. From rest at MIN_SPEED,
        // forward input adds 0.308 × 0.09 = 0.02772, and 0.91 ground friction leaves about 0.0252
        // for this tick.
        this.handleRiderInput();

        if (this.field_70122_E) {
            this.field_70159_w *= FRICTION_GROUND;
            this.field_70179_y *= FRICTION_GROUND;
        } else {
            this.field_70159_w *= FRICTION_AIR;
            this.field_70179_y *= FRICTION_AIR;
        }

        // Gravity comes first, then drag: a 0.55 hop becomes (0.55 − 0.08) × 0.98 = 0.4606 before
        // the same tick's move.
        this.field_70181_x -= 0.08D;
        this.field_70181_x *= 0.98D;

        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);

        // Zeroed on landing so gravity does not pile up downward speed while the board rests.
        if (this.field_70122_E) {
            this.field_70181_x = 0.0D;
        }

        this.func_145775_I();

        if (!this.field_70170_p.field_72995_K) {
            // Checked after the move, so entering liquid this tick already breaks the board, with
            // or without a rider.
            boolean inWater = this.func_70090_H();
            boolean inLava = this.func_70055_a(Material.field_151587_i);
            if (inWater || inLava) {
                this.dropAsItem();
                this.func_70106_y();
            }
        }
    }

    private static boolean isRiderJumping(EntityLivingBase rider) {
        // Returns false when the field was not found or reading it throws, so a failed lookup only
        // disables hopping.
        if (JUMPING_FIELD == null) return false;
        try {
            return JUMPING_FIELD.getBoolean(rider);
        } catch (Exception ignored) {
            return false;
        }
    }

    // EntityLivingBase.isJumping is not public, so it is read through reflection.
    private static Field findJumpingField() {
        try {
            return ReflectionHelper.findField(EntityLivingBase.class, "isJumping", "field_70703_bu");
        } catch (Exception e) {
            // The error is printed rather than thrown, so class loading still succeeds.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs each tick before friction. With a living rider it handles the hop, then either decays
     * the level on idle input or builds it up and accelerates along the rider's facing.
     */
    private void handleRiderInput() {
        // With no rider, or a rider that is not living, the synced speed, the level and the tick
        // count all reset.
        if (this.func_184188_bt().isEmpty()) {
            this.field_70180_af.func_187227_b(SPEED, 0.0F);
            this.currentSpeedLevel = MIN_SPEED;
            this.ridingTicks = 0;
            return;
        }

        Entity passenger = this.func_184188_bt().get(0);
        if (!(passenger instanceof EntityLivingBase)) {
            this.field_70180_af.func_187227_b(SPEED, 0.0F);
            this.currentSpeedLevel = MIN_SPEED;
            this.ridingTicks = 0;
            return;
        }
        EntityLivingBase rider = (EntityLivingBase) passenger;

        float forward = rider.field_191988_bg;
        float strafe = rider.field_70702_br;

        // Hops only from the ground; clearing the ground flag makes this tick's friction use the
        // air value.
        if (isRiderJumping(rider) && this.field_70122_E) {
            this.field_70181_x = 0.55D;
            this.field_70122_E = false;
        }

        float inputMag = MathHelper.func_76129_c(forward * forward + strafe * strafe);

        // On idle input the level falls 0.016 per tick, e.g. from 1.0 to 0.84 after 10 ticks.
        // Existing velocity is left to friction rather than cleared.
        if (inputMag < 0.01F) {
            this.currentSpeedLevel = Math.max(MIN_SPEED, this.currentSpeedLevel - 0.016D);
            this.ridingTicks = 0;
            this.field_70180_af.func_187227_b(SPEED, 0.0F);
            this.field_70177_z = rider.field_70177_z - 90.0F;
            this.field_70126_B = this.field_70177_z;
            return;
        }

        this.ridingTicks++;
        // Builds up from the current level, so a run after idle ticks goes on from what the decay
        // left. From MIN_SPEED, after 50 ticks the level is 0.7.
        this.currentSpeedLevel = Math.min(MAX_SPEED, this.currentSpeedLevel + SPEED_BUILDUP);
        double speed = this.currentSpeedLevel;

        // The sprint boost scales only this tick's local speed, so the stored level stays
        // unboosted and the cap drops as soon as sprinting ends.
        if (rider instanceof EntityPlayer && ((EntityPlayer) rider).func_70051_ag()) {
            speed *= BOOST_MULTIPLIER;
        }

        // Yaw 0 gives a facing of (0, 1) along +Z; the second vector is perpendicular to it, so
        // strafe input adds sideways motion.
        float yawRad = (float) Math.toRadians(rider.field_70177_z);

        double dirX = -MathHelper.func_76126_a(yawRad);
        double dirZ = MathHelper.func_76134_b(yawRad);
        double rightX = dirZ;
        double rightZ = -dirX;

        double moveX = dirX * forward + rightX * strafe;
        double moveZ = dirZ * forward + rightZ * strafe;
        double mag = MathHelper.func_76133_a(moveX * moveX + moveZ * moveZ);

        // Normalizing keeps diagonal input from being faster: forward 1 and strafe 1 give
        // magnitude √2 and become a unit vector. The threshold avoids dividing by almost nothing.
        if (mag > 0.0001D) {
            moveX /= mag;
            moveZ /= mag;
        }

        // Each input tick adds 9% of the speed in the input direction.
        this.field_70159_w += moveX * speed * 0.09D;
        this.field_70179_y += moveZ * speed * 0.09D;

        // Cap horizontal velocity at the current speed.
        double maxSpd = speed;
        double horiz = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w
                + this.field_70179_y * this.field_70179_y);

        // Scales both parts equally to keep the direction: velocity (0.4, 0.3) has magnitude 0.5,
        // and at speed 0.308 the factor 0.616 gives (0.2464, 0.1848).
        if (horiz > maxSpd) {
            double s = maxSpd / horiz;
            this.field_70159_w *= s;
            this.field_70179_y *= s;
            horiz = maxSpd;
        }

        // The board model faces sideways, hence the 90 degree offset.
        if (this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y > 0.0001D) {
            // atan2 of the velocity turns motion into yaw degrees, so the board points where it
            // moves, not where the rider looks.
            this.field_70177_z = (float) (MathHelper.func_181159_b(-this.field_70159_w, this.field_70179_y)
                    * (180D / Math.PI)) - 90.0F;
        } else {
            // When the board is nearly stopped, the rider's yaw is used instead, as in the idle
            // branch.
            this.field_70177_z = rider.field_70177_z - 90.0F;
        }
        this.field_70126_B = this.field_70177_z;

        // Since the cap already ran, the synced value never exceeds this tick's boosted speed.
        this.field_70180_af.func_187227_b(SPEED, (float) horiz);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // Each key is optional, and a missing one leaves the constructor default in place.
        if (compound.func_74764_b("Yaw")) {
            this.field_70177_z = compound.func_74760_g("Yaw");
        }
        if (compound.func_74764_b("Speed")) {
            this.field_70180_af.func_187227_b(SPEED, compound.func_74760_g("Speed"));
        }
        if (compound.func_74764_b("SpeedLevel")) {
            this.currentSpeedLevel = compound.func_74769_h("SpeedLevel");
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        // Yaw and speed are written as floats and the level as a double, matching the reads.
        compound.func_74776_a("Yaw", this.field_70177_z);
        compound.func_74776_a("Speed", this.field_70180_af.func_187225_a(SPEED));
        compound.func_74780_a("SpeedLevel", this.currentSpeedLevel);
    }

    @Override
    public boolean shouldRiderSit() {
        // Tells Forge the rider stays standing rather than seated.
        return false;
    }

    @Override
    public boolean shouldDismountInWater(Entity rider) {
        // Asks Forge to dismount the rider in water.
        return true;
    }

    @Override
    public void func_184225_p(Entity passenger) {
        // The parent removal runs first; the repositioning and the level reset happen only on the
        // server and only for living riders.
        super.func_184225_p(passenger);
        if (this.field_70170_p.field_72995_K) return;
        if (!(passenger instanceof EntityLivingBase)) return;

        EntityLivingBase rider = (EntityLivingBase) passenger;
        Vec3d dismountPos = findSafeDismount(rider);
        rider.func_70107_b(dismountPos.field_72450_a, dismountPos.field_72448_b, dismountPos.field_72449_c);
        this.currentSpeedLevel = MIN_SPEED;
        this.ridingTicks = 0;
    }

    private Vec3d findSafeDismount(EntityLivingBase rider) {
        // Tries 8 points 45 degrees apart on a ring of radius 0.9 at board height, starting at +X,
        // and returns the first where the rider's moved box hits no collision boxes. The third
        // try, at angle π/2, is offset (0, 0, 0.9). If no point is free, the board's own position
        // is returned.
        Vec3d boardPos = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        AxisAlignedBB riderBB = rider.func_174813_aQ();
        int attempts = 8;
        double radius = 0.9D;

        for (int i = 0; i < attempts; i++) {
            double angle = 2 * Math.PI * (i / (double) attempts);
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            Vec3d candidate = boardPos.func_178787_e(new Vec3d(x, 0.0D, z));

            // Moving the rider's current box by the offset to the candidate keeps its size and
            // puts its base level with the candidate.
            AxisAlignedBB box = riderBB.func_72317_d(
                candidate.field_72450_a - rider.field_70165_t,
                candidate.field_72448_b - rider.field_70163_u,
                candidate.field_72449_c - rider.field_70161_v
            );

            if (this.field_70170_p.func_184144_a(rider, box).isEmpty()) {
                return candidate;
            }
        }

        return boardPos;
    }

    @Override
    public boolean func_184186_bw() {
        return true;
    }

    public Entity func_184179_bs() {
        // Returns the first passenger, or null when there is none.
        return this.func_184188_bt().isEmpty() ? null : this.func_184188_bt().get(0);
    }

    public double getCurrentSpeedLevel() {
        // Returns the level without the sprint boost.
        return this.currentSpeedLevel;
    }
}
