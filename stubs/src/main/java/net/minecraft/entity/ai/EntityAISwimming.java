// Stand-in for Minecraft's EntityAISwimming: the stand-in mob idles instead.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase {
    public EntityAISwimming(EntityLiving entity) { func_75248_a(4); }

    public boolean func_75250_a() { return false; }
}
