/*
 * Mixes the fog color returned by the targeted method toward ClientWeather's tint, darkened by
 * ClientWeather.daylight. It writes into the returned vector rather than replacing it.
 */
package com.obrovel.atmosphera.mixin.client;

import com.obrovel.atmosphera.client.ClientWeather;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Blend the fog color toward the weather tint, scaled by daylight. */
@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public abstract class FogRendererMixin {

    @Inject(method = "method_62185(Lnet/minecraft/class_4184;FLnet/minecraft/class_638;IF)Lorg/joml/Vector4f;",
            at = @At("RETURN"))
    private void atmosphera$fogColor(class_4184 camera, float tickProgress,
                                     class_638 world, int viewDistance, float skyDarkness,
                                     CallbackInfoReturnable<Vector4f> cir) {
        // The 0.85 factor keeps the blend short of fully replacing the vanilla color.
        float f = ClientWeather.fogAmount(tickProgress) * 0.85f;
        if (f <= 0.01f) return;
        Vector4f c = cir.getReturnValue();
        // A null result is left alone instead of being dereferenced.
        if (c == null) return;
        float[] t = ClientWeather.fogColor();
        float light = ClientWeather.daylight(world);
        // Each channel moves by fraction f toward tint times daylight. Red 0.6, tint 0.5, daylight
        // 0.8 and f 0.5 give 0.5, and alpha is left as it is.
        c.x += (t[0] * light - c.x) * f;
        c.y += (t[1] * light - c.y) * f;
        c.z += (t[2] * light - c.z) * f;
    }
}
