/*
 * A clone entity, built from a summoner and an optional target, that lasts a fixed number of
 * updates and keeps re-applying the target it was given. The constructor copies values from the
 * summoner and writes a countdown and the target's UUID into the entity's own data tag. Each
 * update decrements the countdown and, while the UUID is still stored, looks the target up and
 * either restores it or forgets it.
 */
package com.privora.ninjagallery.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.narutomod.entity.EntityClone;

public class EntityFumaShurikenShadowClone extends EntityClone.Base
{
	private static final String LIFE_KEY = "NGShadowFumaLife";
	private static final String TARGET_KEY = "NGShadowFumaTarget";

	public EntityFumaShurikenShadowClone(World world)
	{
		super(world);
	}

	public EntityFumaShurikenShadowClone(EntityLivingBase summoner, EntityLivingBase target)
	{
		super(summoner);
		// hp is half of a value read from the summoner and is passed to both calls below.
		double hp = summoner.func_110138_aP() * 0.5D;
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp);
		this.func_70606_j((float)hp);
		// Each copy runs only when the summoner has that attribute instance.
		if (summoner.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
		{
			this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(summoner.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
		}
		if (summoner.func_110148_a(SharedMonsterAttributes.field_188791_g) != null)
		{
			this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(summoner.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e());
		}
		this.getEntityData().func_74768_a(LIFE_KEY, 600);
		if (target != null)
		{
			this.func_70624_b(target);
			this.func_70604_c(target);
			// The target's UUID is stored so the target can be re-applied if it is lost; unlike its
			// entity id, a reload does not change it.
			this.getEntityData().func_186854_a(TARGET_KEY, target.func_110124_au());
		}
	}


	@Override
	public void func_70071_h_()
	{
		super.func_70071_h_();
		// The rest of the method runs only when this world flag is false, which the WorldServer
		// cast below relies on.
		if (this.field_70170_p.field_72995_K) return;

		if (this.getEntityData().func_74764_b(LIFE_KEY))
		{
			// From 600, the first update stores 599 and the 600th computes 0, which calls
			// func_70106_y and returns before the target step.
			int life = this.getEntityData().func_74762_e(LIFE_KEY) - 1;
			if (life <= 0)
			{
				this.func_70106_y();
				return;
			}
			this.getEntityData().func_74768_a(LIFE_KEY, life);
		}

		if (this.getEntityData().func_186855_b(TARGET_KEY))
		{
			Entity stored = ((WorldServer)this.field_70170_p).func_175733_a(this.getEntityData().func_186857_a(TARGET_KEY));
			EntityLivingBase storedTarget = null;
			if (stored instanceof EntityLivingBase)
				storedTarget = (EntityLivingBase)stored;
			if (storedTarget != null && !storedTarget.field_70128_L && storedTarget.func_70089_S())
			{
				EntityLivingBase currentTarget = this.func_70638_az();
				if (currentTarget != storedTarget)
				{
					this.func_70624_b(storedTarget);
					this.func_70604_c(storedTarget);
				}
			}
			else
			{
				// Removing both UUID halves makes the presence check fail on later updates, so a
				// lost target is cleared once instead of being looked up every tick.
				this.getEntityData().func_82580_o(TARGET_KEY + "Most");
				this.getEntityData().func_82580_o(TARGET_KEY + "Least");
				this.func_70624_b(null);
				this.func_70604_c(null);
			}
		}
	}

}
