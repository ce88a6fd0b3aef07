/*
 * Exposes two float fields of class_7285 for reading and writing, which
 * AtmosphericFogModifierMixin uses as the fog start and end.
 */
package com.obrovel.atmosphera.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7285;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_7285.class)
public interface FogDataAccessor {
    @Accessor("field_60582") float atmosphera$getStart();
    @Accessor("field_60582") void atmosphera$setStart(float v);
    @Accessor("field_60584") float atmosphera$getEnd();
    @Accessor("field_60584") void atmosphera$setEnd(float v);
}
