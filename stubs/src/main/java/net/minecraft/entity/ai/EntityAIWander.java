// Stand-in for Minecraft's EntityAIWander: the stand-in mob idles instead.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIWander extends EntityAIBase {
    public EntityAIWander(EntityCreature creature, double speed) { func_75248_a(1); }

    public boolean func_75250_a() { return false; }
}
