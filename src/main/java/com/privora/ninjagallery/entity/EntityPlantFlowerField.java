package com.privora.ninjagallery.entity;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.item.ItemJutsu;

/**
 * Flower field: covers the free ground around its user with flowers while the user pays chakra each
 * tick. It ends when the user is gone or out of chakra, and the ground is put back as it was.
 */
public class EntityPlantFlowerField extends Entity implements ItemJutsu.IJutsu {
    private static final DataParameter<Integer> USER_ID =
            EntityDataManager.func_187226_a(EntityPlantFlowerField.class, DataSerializers.field_187192_b);

    private final EntityNgPlacedBlocks placed = new EntityNgPlacedBlocks();
    private double chakraBurnPerTick;
    private int radius;

    public EntityPlantFlowerField(World world) {
        super(world);
        this.func_70105_a(0.01F, 0.01F);
        this.field_70178_ae = true;
    }

    /**
     * The radius is 2 plus 2 per power; the drain per tick is the config's base plus per power.
     */
    public EntityPlantFlowerField(World world, EntityLivingBase user, float power) {
        this(world);
        this.func_184212_Q().func_187227_b(USER_ID, Integer.valueOf(user.func_145782_y()));
        this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);
        this.radius = 2 + (int) (2.0F * power);
        double base = ReleaseBalanceConfigManager.getActiveCostPerTick("plant_release", "flower_field", 0.35D);
        double perPower = ReleaseBalanceConfigManager.getActiveCostPerTickPerPower("plant_release", "flower_field", 0.25D);
        this.chakraBurnPerTick = Math.max(0.0D, base + (double) power * perPower);
    }

    public ItemJutsu.JutsuEnum.Type getJutsuType() {
        return ItemJutsu.JutsuEnum.Type.INTON;
    }

    @Override
    protected void func_70088_a() {
        this.func_184212_Q().func_187214_a(USER_ID, Integer.valueOf(-1));
    }

    @Nullable
    public EntityLivingBase getUser() {
        Entity e = this.field_70170_p.func_73045_a(this.func_184212_Q().func_187225_a(USER_ID).intValue());
        return e instanceof EntityLivingBase ? (EntityLivingBase) e : null;
    }

    @Override
    public void func_70106_y() {
        // Every end goes through here, so the ground is always put back.
        if (!this.field_70170_p.field_72995_K) {
            this.placed.restore(this.field_70170_p);
        }
        super.func_70106_y();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        EntityLivingBase user = this.getUser();
        if (user == null || !user.func_70089_S() || !Chakra.pathway(user).consume(this.chakraBurnPerTick)) {
            this.func_70106_y();
            return;
        }
        this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);
        // Flowers go on free spots over solid ground within the radius, red and yellow in a
        // checkerboard; spots already covered are left alone.
        BlockPos center = new BlockPos(user);
        for (int dx = -this.radius; dx <= this.radius; dx++) {
            for (int dz = -this.radius; dz <= this.radius; dz++) {
                if (dx * dx + dz * dz > this.radius * this.radius) continue;
                BlockPos p = center.func_177982_a(dx, 0, dz);
                if (!this.field_70170_p.func_175623_d(p) || !this.field_70170_p.func_180495_p(p.func_177977_b()).func_185904_a().func_76220_a()) continue;
                this.placed.place(this.field_70170_p, p, (((dx + dz) & 1) == 0 ? Blocks.field_150328_O : Blocks.field_150327_N).func_176223_P());
            }
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        this.func_184212_Q().func_187227_b(USER_ID, Integer.valueOf(compound.func_74762_e("UserId")));
        this.chakraBurnPerTick = compound.func_74769_h("ChakraBurnPerTick");
        this.radius = compound.func_74762_e("Radius");
        this.placed.readFromNBT(compound);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("UserId", this.func_184212_Q().func_187225_a(USER_ID).intValue());
        compound.func_74780_a("ChakraBurnPerTick", this.chakraBurnPerTick);
        compound.func_74768_a("Radius", this.radius);
        this.placed.writeToNBT(compound);
    }
}
