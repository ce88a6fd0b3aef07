/*
 * Adjusts the fog data after the targeted method has filled it. Its end distance is blended toward
 * ClientWeather's fog distance and its start toward a negative value, both weighted by
 * ClientWeather's current fog amount.
 */
package com.obrovel.atmosphera.mixin.client;

import com.obrovel.atmosphera.client.ClientWeather;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11398;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_7285;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pulls the fog start and end in toward the weather fog distance,
 * weighted by the current weather fog amount.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11398.class)
public abstract class AtmosphericFogModifierMixin {

    @Inject(
            method = "method_42591(Lnet/minecraft/class_7285;Lnet/minecraft/class_4184;Lnet/minecraft/class_638;FLnet/minecraft/class_9779;)V",
            at = @At("TAIL")
    )
    private void atmosphera$weatherFog(class_7285 data, class_4184 camera,
                                       class_638 world, float viewDistance,
                                       class_9779 tickCounter,
                                       CallbackInfo ci) {
        float f = ClientWeather.fogAmount(tickCounter.method_60637(false));
        // Amounts of 0.01 or less leave the fog untouched.
        if (f <= 0.01f) return;
        FogDataAccessor acc = (FogDataAccessor) data;
        float end = acc.atmosphera$getEnd();
        float target = ClientWeather.fogEndDistance();
        // Fog is only ever pulled closer; a target beyond the current end changes neither value.
        if (target < end) {
            acc.atmosphera$setEnd(end + (target - end) * f);
            float start = acc.atmosphera$getStart();
            // The start heads for minus 15% of the target. With target 32, start 0 and amount 0.5
            // it becomes -2.4, while an end of 192 becomes 112.
            acc.atmosphera$setStart(start + (-target * 0.15f - start) * f);
        }
    }
}
