/*
 * Runs ahead of ProcedureKGDistribution.executeProcedure and may give a player up to three extra
 * items, each on its own random roll against a chance from MixinKGDistributionPlugin. The head
 * injection takes the player and world from the dependency map, then calls the three try methods
 * in a fixed order. Each one skips a player whose advancement passes its progress check, rolls,
 * and on success passes the advancement's criteria to the player's tracker and hands over the
 * item. If any roll succeeds, the original procedure is cancelled; otherwise it runs unchanged.
 */
package com.privora.ninjagallery.mixins.narutomod;

import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.mixinplugin.MixinKGDistributionPlugin;
import com.privora.ninjagallery.sound.ModSounds;

import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemHandlerHelper;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.procedure.ProcedureKGDistribution;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ProcedureKGDistribution.class, remap = false)
public class MixinKGDistribution {
    @Inject(method = "executeProcedure", at = @At("HEAD"), cancellable = true)
    private static void injectSixEyes(Map<String, Object> dependencies, CallbackInfo ci) {
        // Missing entries return without cancelling, so the original procedure still runs and
        // deals with the map itself.
        if (dependencies.get("entity") == null || dependencies.get("world") == null)
            return;
        Entity entity = (Entity) dependencies.get("entity");
        if (!(entity instanceof EntityPlayer))
            return;
        EntityPlayer player = (EntityPlayer) entity;
        World world = (World) dependencies.get("world");
        // When this world flag is true the hook ends early, again leaving the original procedure
        // to run.
        if (world.field_72995_K)
            return;
        // Only an EntityPlayerMP reaches the rolls, because advancements are looked up through its
        // tracker; any other player falls through to the original.
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP mp = (EntityPlayerMP) player;
            boolean didSomething = false;
            // Each roll is independent; any grant skips the original distribution
            didSomething |= tryGiveSixEyes(mp);
            // Using |= instead of || keeps every call, so a single invocation can grant all three
            // items.
            didSomething |= tryGiveShadowRelease(mp);
            didSomething |= tryGivePlantRelease(mp);
            if (didSomething) {
                ci.cancel();
            }
        }
    }

    private static boolean tryGiveSixEyes(EntityPlayerMP mp) {
        ResourceLocation advId = new ResourceLocation("ninjagallery", "six_eyes");
        // If the advancement id is not registered, adv is null and the roll goes ahead with no
        // advancement check or criteria step.
        Advancement adv = mp.func_71121_q().func_191952_z().func_192778_a(advId);
        if (adv != null) {
            AdvancementProgress prog = mp.func_192039_O().func_192747_a(adv);
            if (prog.func_192105_a())
                return false;
        }
        double chance = MixinKGDistributionPlugin.getSixEyesBaseChance();
        // With the default 0.01, a roll of 0.004 passes and a roll of 0.3 returns false. Since
        // nextDouble stays below 1, a chance of 1 or more always passes.
        if (mp.func_70681_au().nextDouble() > chance)
            return false;
        if (adv != null) {
            AdvancementProgress progress = mp.func_192039_O().func_192747_a(adv);
            if (!progress.func_192105_a()) {
                // Progress is fetched again and checked before the loop, and each criterion it
                // lists is passed to the tracker together with this advancement.
                for (String criterion : progress.func_192107_d()) {
                    mp.func_192039_O().func_192750_a(adv, criterion);
                }
            }
        }
        ItemStack stack = new ItemStack(ModItems.SIXEYES, 1);
        // setOwner runs only when ModItems.SIXEYES is an ItemDojutsu.Base; otherwise the stack is
        // given without an owner.
        if (stack.func_77973_b() instanceof ItemDojutsu.Base) {
            ((ItemDojutsu.Base) stack.func_77973_b()).setOwner(stack, mp);
        }
        // giveItemToPlayer drops whatever does not fit in the inventory near the player.
        ItemHandlerHelper.giveItemToPlayer(mp, stack);
        if (ModSounds.SIXEYES_UNLOCK != null) {
            mp.field_70170_p.func_184148_a(null, mp.field_70165_t, mp.field_70163_u, mp.field_70161_v, ModSounds.SIXEYES_UNLOCK,
                    SoundCategory.PLAYERS, 1.0F, 1.0F);
        }
        return true;
    }

    private static boolean tryGiveShadowRelease(EntityPlayerMP mp) {
        // Follows the same steps as tryGiveSixEyes with its own advancement id and chance, but
        // sets no owner and plays no sound.
        ResourceLocation advId = new ResourceLocation("ninjagallery", "shadow_release");
        Advancement adv = mp.func_71121_q().func_191952_z().func_192778_a(advId);
        if (adv != null) {
            AdvancementProgress prog = mp.func_192039_O().func_192747_a(adv);
            if (prog.func_192105_a())
                return false;
        }
        double chance = MixinKGDistributionPlugin.getShadowReleaseBaseChance();
        if (mp.func_70681_au().nextDouble() > chance)
            return false;
        if (adv != null) {
            AdvancementProgress progress = mp.func_192039_O().func_192747_a(adv);
            if (!progress.func_192105_a()) {
                for (String criterion : progress.func_192107_d()) {
                    mp.func_192039_O().func_192750_a(adv, criterion);
                }
            }
        }
        ItemStack stack = new ItemStack(ModItems.SHADOW_RELEASE, 1);
        ItemHandlerHelper.giveItemToPlayer(mp, stack);
        return true;
    }

    private static boolean tryGivePlantRelease(EntityPlayerMP mp) {
        // Mirrors tryGiveShadowRelease, using the plant advancement, chance and item.
        ResourceLocation advId = new ResourceLocation("ninjagallery", "plant_release");
        Advancement adv = mp.func_71121_q().func_191952_z().func_192778_a(advId);
        if (adv != null) {
            AdvancementProgress prog = mp.func_192039_O().func_192747_a(adv);
            if (prog.func_192105_a())
                return false;
        }
        double chance = MixinKGDistributionPlugin.getPlantReleaseBaseChance();
        if (mp.func_70681_au().nextDouble() > chance)
            return false;
        if (adv != null) {
            AdvancementProgress progress = mp.func_192039_O().func_192747_a(adv);
            if (!progress.func_192105_a()) {
                for (String criterion : progress.func_192107_d()) {
                    mp.func_192039_O().func_192750_a(adv, criterion);
                }
            }
        }
        ItemStack stack = new ItemStack(ModItems.PLANT_RELEASE, 1);
        ItemHandlerHelper.giveItemToPlayer(mp, stack);
        return true;
    }
}
