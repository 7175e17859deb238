// Stand-in for Minecraft's EntityPlayer: only what ninjagallery calls.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;

public abstract class EntityPlayer extends EntityLivingBase {
}
