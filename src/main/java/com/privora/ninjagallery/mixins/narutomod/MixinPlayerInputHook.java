/*
 * Cancels PlayerInput.Hook.haltTargetInput when it would halt input for a server player that
 * PlayerReviveCompat.isDowned reports as downed, so that player keeps input; calls that lift a
 * halt, or that target anyone else, run unchanged.
 */
package com.privora.ninjagallery.mixins.narutomod;

import com.privora.ninjagallery.util.PlayerReviveCompat;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.narutomod.PlayerInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerInput.Hook.class, remap = false)
public abstract class MixinPlayerInputHook {

  @Inject(method = "haltTargetInput", at = @At("HEAD"), cancellable = true, remap = false)
  private static void onHaltTargetInput(EntityLivingBase target, boolean halt, CallbackInfo ci) {
    if (halt && target instanceof EntityPlayerMP && PlayerReviveCompat.isDowned(target)) {
      ci.cancel();
    }
  }
}
