// Stand-in for Minecraft's EntityAIWanderAvoidWater: the stand-in mob idles instead.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIWanderAvoidWater extends EntityAIWander {
    public EntityAIWanderAvoidWater(EntityCreature creature, double speed) { super(creature, speed); }
}
