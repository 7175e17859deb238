/*
 * A hostile ninja mob that fights with a katana in melee and, on the server, casts water jutsu at
 * its target on per-jutsu cooldowns, each cast paid for with chakra. Balance numbers (health,
 * attack, power and cooldowns) come from NPCBalanceConfigManager under one key, with the literals
 * in the code as fallbacks. The AI tick first tries to summon a shadow clone, then has a living
 * clone cast a water prison, then fires a shark or a water bullet when the target is 4 to 20
 * blocks away. The clone reference is shared state that gates the prison and marks the clone as a
 * teammate.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.entity.EntitySuitonShark;
import net.narutomod.entity.EntityWaterPrison;
import net.narutomod.entity.EntityWaterStream;
import net.narutomod.item.ItemSuiton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityHayatoKenshin extends EntityNinjaMob.Base implements net.minecraft.entity.monster.IMob {

	/**
	 * Key passed with every balance lookup, so all of this mob's configured values sit under one
	 * entry.
	 */
	private static final String BALANCE_ID = "hayatokenshin";

	/**
	 * Becomes true once the configured health and attack have been applied in onLivingUpdate, and
	 * is stored in NBT.
	 */
	private boolean ngStatsApplied;

	/**
	 * These helpers each pass BALANCE_ID and the built-in default to NPCBalanceConfigManager and
	 * return its answer.
	 */
	private double hp(double v) {
		return NPCBalanceConfigManager.getHp(BALANCE_ID, v);
	}

	private double atk(double v) {
		return NPCBalanceConfigManager.getAtk(BALANCE_ID, v);
	}

	private float p(String k, float v) {
		return NPCBalanceConfigManager.getPower(BALANCE_ID, k, v);
	}

	private int pi(String k, int v) {
		return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, k, v);
	}

	private int cd(String k, int v) {
		return NPCBalanceConfigManager.getCooldown(BALANCE_ID, k, v);
	}

	// Chakra-kosten per jutsu.
	private static final double CHAKRA_WATER_BULLET = 18.0;
	/**
	 * Fixed costs, except the shark's, which is multiplied by its random power factor at cast
	 * time.
	 */
	private static final double CHAKRA_WATER_SHARK = 260.0;
	private static final double CHAKRA_SHADOW_CLONE = 220.0;
	private static final double CHAKRA_WATER_PRISON = 140.0;
	/**
	 * Starting each timer at minus its cooldown makes every jutsu ready at once: with the default
	 * 560, ticksExisted 0 >= -560 + 560 passes on the first AI tick.
	 */
	private int lastWaterBulletTick = -cd("WATER_BULLET", 560);
	private int lastWaterSharkTick = -cd("WATER_SHARK", 520);
	private int lastShadowCloneTick = -cd("SHADOW_CLONE", 700);
	private int lastWaterPrisonTick = -cd("WATER_PRISON", 520);
	/**
	 * The clone currently alive for this mob; it blocks a second summon and is the caster of the
	 * water prison.
	 */
	private EntityKageBunshin.EC shadowClone;
	/**
	 * Cached offhand scroll, starting empty and created lazily.
	 */
	private net.minecraft.item.ItemStack suitonStack = net.minecraft.item.ItemStack.field_190927_a;

	public EntityHayatoKenshin(World world) {
		// The hitbox is 0.6 wide by 1.95 tall, the mob gives 16 experience, and persistence keeps
		// it from despawning for distance.
		super(world, 60, 9000.0);
		this.func_70105_a(0.6F, 1.95F);
		this.field_70728_aV = 16;
		this.func_110163_bv();
		java.util.Arrays.fill(this.field_82174_bp, 0.0F);
	}

	@Override
	protected void func_184651_r() {
		// Lower numbers run first; the target tasks prefer whoever hurt it, then players, then
		// villagers.
		super.func_184651_r();

		// Melee (katana) + suiton-jutsu's in dit bestand.
		this.field_70714_bg.func_75776_a(0, new net.minecraft.entity.ai.EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1,
				new net.minecraft.entity.ai.EntityAIAttackMelee(this, 1.08D, true));
		this.field_70714_bg.func_75776_a(2, new net.narutomod.entity.EntityNinjaMob.AILeapAtTarget(this, 0.8F));
		this.field_70714_bg.func_75776_a(7, new net.minecraft.entity.ai.EntityAIWanderAvoidWater(this, 0.95D));
		this.field_70714_bg.func_75776_a(8,
				new net.minecraft.entity.ai.EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
		this.field_70714_bg.func_75776_a(9, new net.minecraft.entity.ai.EntityAILookIdle(this));

		this.field_70715_bh.func_75776_a(1,
				new net.minecraft.entity.ai.EntityAIHurtByTarget(this, true, new Class[0]));
		this.field_70715_bh.func_75776_a(2,
				new net.minecraft.entity.ai.EntityAINearestAttackableTarget<EntityPlayer>(this, EntityPlayer.class,
						true));
		this.field_70715_bh.func_75776_a(3, new net.minecraft.entity.ai.EntityAINearestAttackableTarget<EntityVillager>(
				this, EntityVillager.class, true));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Health 90 and attack 8 go through the balance config, while speed 0.36, armor 12 and
		// follow range 40 are fixed.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(90.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(8.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(12.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
	}

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance diff, @Nullable IEntityLivingData data) {
		// The Kumo armour and katana are looked up by registry name, so they depend on those mods
		// being present.
		data = super.func_180482_a(diff, data);
		// Kumo-uitrusting.
		this.func_184201_a(EntityEquipmentSlot.HEAD, new net.minecraft.item.ItemStack(
				net.minecraft.item.Item.func_111206_d("narutomod:ninja_armor_kumohelmet")));
		this.func_184201_a(EntityEquipmentSlot.CHEST, new net.minecraft.item.ItemStack(
				net.minecraft.item.Item.func_111206_d("narutomod:ninja_armor_kumobody")));
		this.func_184201_a(EntityEquipmentSlot.LEGS, new net.minecraft.item.ItemStack(
				net.minecraft.item.Item.func_111206_d("narutomod:ninja_armor_kumolegs")));
		// melee-wapen (katana uit kabutoaddon).
		this.func_184201_a(EntityEquipmentSlot.MAINHAND,
				new net.minecraft.item.ItemStack(net.minecraft.item.Item.func_111206_d("kabutoaddon:katana")));
		// Uitrusting wordt nooit gedropt.
		java.util.Arrays.fill(this.field_82174_bp, 0F);   // armor drop-kansen
		java.util.Arrays.fill(this.field_184655_bs, 0F);  // hand drop-kansen
		return data;
	}

	@Override
	public void func_70030_z() {
		// Runs the shared basic-ninja-skills procedure every tick with this entity and its world.
		super.func_70030_z();
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(deps);

		// Removes the mob as soon as the world is on Peaceful.
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
			this.func_70106_y();
		}
	}

	@Override
	protected void func_70619_bc() {
		// Jutsu are only cast on the server; the offhand scroll is kept filled even when there is
		// no target.
		super.func_70619_bc();
		if (this.field_70170_p.field_72995_K)
			return;
		this.ensureSuitonInOffhand();
		EntityLivingBase target = this.func_70638_az();
		if (target == null || !target.func_70089_S())
			return;
		// A dead clone is dropped here so that the summon check below can fire again.
		if (this.shadowClone != null && !this.shadowClone.func_70089_S())
			this.shadowClone = null;
		// The clone spawns at a random diagonal corner half a block off this mob, one of four
		// spots.
		if (this.shadowClone == null && this.field_70173_aa >= this.lastShadowCloneTick + cd("SHADOW_CLONE", 700)
				&& this.consumeChakra(CHAKRA_SHADOW_CLONE)) {
			net.minecraft.util.SoundEvent snd = net.minecraft.util.SoundEvent.field_187505_a
					.func_82594_a(new net.minecraft.util.ResourceLocation("narutomod:kagebunshin"));
			if (snd != null)
				this.func_184185_a(snd, 1.0F, 1.0F);
			EntityKageBunshin.EC clone = new EntityKageBunshin.EC(this);
			double ox = this.field_70146_Z.nextBoolean() ? 0.5D : -0.5D;
			double oz = this.field_70146_Z.nextBoolean() ? 0.5D : -0.5D;
			clone.func_70634_a(this.field_70165_t + ox, this.field_70163_u, this.field_70161_v + oz);
			this.field_70170_p.func_72838_d(clone);
			this.shadowClone = clone;
			this.lastShadowCloneTick = this.field_70173_aa;
		}
		// The prison needs a living clone, a target not already trapped and within 30 blocks (900
		// = 30 squared). Chakra is charged before createJutsu, and the cooldown restarts only when
		// createJutsu returns non-null.
		if (this.shadowClone != null && this.field_70173_aa >= this.lastWaterPrisonTick + cd("WATER_PRISON", 520)
				&& !net.narutomod.entity.EntityWaterPrison.isEntityTrapped(target)
				&& this.func_70068_e(target) <= 900.0D
				&& this.consumeChakra(CHAKRA_WATER_PRISON)
				&& new EntityWaterPrison.EC.Jutsu().createJutsu(this.shadowClone, target, 300) != null) {
			this.lastWaterPrisonTick = this.field_70173_aa;
		}

		// 16 and 400 are the squares of 4 and 20 blocks.
		double distSq = this.func_70068_e(target);
		if (distSq < 16.0D || distSq > 400.0D)
			return; // alleen jutsu's op 4 tot 20 blokken afstand

		if (this.field_70173_aa >= this.lastWaterSharkTick + cd("WATER_SHARK", 520)) {
			// With the default power 1.0 and nextFloat r, the factor is 0.9 + 0.4r, for example
			// 1.1 at r = 0.5, giving a cost of 286 chakra. The floor of 0.5 only matters when the
			// configured power is low.
			float factor = Math.max(0.5F, p("WATER_SHARK", 1.0F) * (0.9F + this.field_70146_Z.nextFloat() * 0.4F));
			if (this.consumeChakra(CHAKRA_WATER_SHARK * factor)) {
				this.aimAt(target);
				new EntitySuitonShark.EC.Jutsu().createJutsu(this, factor);
				this.lastWaterSharkTick = this.field_70173_aa;
				this.standStillFor(70);
				// A shark cast ends the tick so the bullet cannot fire on the same tick; if the
				// shark's chakra fails, control falls through to the bullet.
				return;
			}
		}
		if (this.field_70173_aa >= this.lastWaterBulletTick + cd("WATER_BULLET", 560)
				&& this.consumeChakra(CHAKRA_WATER_BULLET)) {
			this.aimAt(target);
			// The bullet's power comes from config, with 6 as the default.
			EntityWaterStream.EC bullet = new EntityWaterStream.EC(this, pi("WATER_BULLET", 6));
			bullet.shoot();
			this.field_70170_p.func_72838_d(bullet);
			this.lastWaterBulletTick = this.field_70173_aa;
			this.standStillFor(30);
		}
	}

	/**
	 * Snaps body, head and pitch straight at the target's eye height so projectiles leave aimed. A
	 * target 5 blocks along +z gives atan2 of 90 degrees, so yaw is 0.
	 */
	private void aimAt(EntityLivingBase t) {
		double dx = t.field_70165_t - this.field_70165_t;
		double dz = t.field_70161_v - this.field_70161_v;
		double dy = t.field_70163_u + t.func_70047_e() - (this.field_70163_u + this.func_70047_e());
		double horiz = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, horiz) * 180.0D / Math.PI);
		this.field_70177_z = yaw;
		this.field_70759_as = yaw;
		this.field_70761_aq = yaw;
		this.field_70125_A = pitch;
		this.func_70671_ap().func_75651_a(t, 30.0F, 30.0F);
	}

	/**
	 * Puts the cached suiton stack back whenever the offhand is empty or holds another item. If
	 * the scroll is already there, that stack becomes the cache, so only one instance circulates.
	 */
	private void ensureSuitonInOffhand() {
		if (this.suitonStack.func_190926_b()) {
			this.suitonStack = new net.minecraft.item.ItemStack(ItemSuiton.block, 1);
		}
		net.minecraft.item.ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		if (cur.func_190926_b() || cur.func_77973_b() != ItemSuiton.block) {
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.suitonStack);
		} else {
			this.suitonStack = cur;
		}
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		// Saved, so a reloaded mob keeps its health rather than being healed as on its first update.
		compound.func_74757_a("NgStatsApplied", this.ngStatsApplied);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K)
			return;
		// The configured values are derived from the current base values, with 4.0 as the attack
		// fallback when the attribute is absent. They are reapplied when not yet applied or when
		// the base health differs. Health is raised to the new maximum only if it sits below it.
		double hpV = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
				? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b()
				: 4.0D);
		if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
			if (this.func_110143_aJ() < (float) hpV)
				this.func_70606_j((float) hpV);
			if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
				this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
			this.ngStatsApplied = true;
		}
	}

	/*
	 * Immuun voor valschade.
	 */
	@Override
	public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
		if (source == net.minecraft.util.DamageSource.field_76379_h) {
			return false;
		}
		return super.func_70097_a(source, amount);
	}

	protected net.minecraft.util.ResourceLocation func_184647_J() {
		return new net.minecraft.util.ResourceLocation("ninjagallery", "entities/hayatokenshin");
	}

	@Override
	public boolean func_70601_bi() {
		// Vanilla spawn rules must pass first, and RareSpawnHelper then gets the final say.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}

	@Override
	public boolean func_184191_r(net.minecraft.entity.Entity entityIn) {
		// A clone counts as a teammate only when its summoner is this mob; anything else falls
		// back to the inherited team check.
		if (entityIn instanceof EntityKageBunshin.EC) {
			EntityKageBunshin.EC clone = (EntityKageBunshin.EC) entityIn;
			if (clone.getSummoner() != null && clone.getSummoner().equals(this))
				return true;
		}
		return super.func_184191_r(entityIn);
	}
}
