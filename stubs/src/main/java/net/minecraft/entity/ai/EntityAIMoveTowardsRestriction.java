// Stand-in for Minecraft's EntityAIMoveTowardsRestriction: the stand-in mob idles instead.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIMoveTowardsRestriction extends EntityAIBase {
    public EntityAIMoveTowardsRestriction(EntityCreature creature, double speed) { func_75248_a(1); }

    public boolean func_75250_a() { return false; }
}
