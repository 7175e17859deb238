// Stand-in for Minecraft's EntityAILookIdle: the stand-in mob idles instead.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAILookIdle extends EntityAIBase {
    public EntityAILookIdle(EntityLiving entity) { func_75248_a(3); }

    public boolean func_75250_a() { return false; }
}
