// Stand-in for PlayerRevive's CapaRevive: the revival state every player carries. Lethal damage
// downs a healthy player (kept at one health, not healthy) instead of killing them; lethal damage
// while downed kills. revive() stands them up again.
package com.creativemd.playerrevive.api.capability;

import com.creativemd.playerrevive.api.IRevival;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class CapaRevive implements IRevival, ICapabilityProvider {
    public static Capability<IRevival> reviveCapa = new Capability<>("playerrevive:revive");

    private boolean healthy = true;

    public boolean isHealty() { return healthy; }

    public void revive() { healthy = true; }

    public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return capability == reviveCapa; }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) { return capability == reviveCapa ? (T) this : null; }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) event.addCapability(new ResourceLocation("playerrevive", "revive"), new CapaRevive());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        IRevival r = event.getEntityLiving().getCapability(reviveCapa, null);
        if (r instanceof CapaRevive && r.isHealty()) {
            ((CapaRevive) r).healthy = false;
            event.getEntityLiving().func_70606_j(1.0F);
            event.setCanceled(true);
        }
    }
}
