/*
 * Exposes the jutsuList field of ItemJutsu.Base through a generated getter, with remapping off so
 * the plain field name is used.
 */
package com.privora.ninjagallery.mixins.narutomod;

import com.google.common.collect.ImmutableList;

import net.narutomod.item.ItemJutsu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ItemJutsu.Base.class, remap = false)
public interface MixinItemJutsuAccessor {
    @Accessor("jutsuList")
    ImmutableList<ItemJutsu.JutsuEnum> ninjagallery$getJutsuList();
}
