/*
 * Overrides three world weather queries. Two client-side gradients take their values from
 * WeatherHooks fields instead of the world's own. A server-side rain check is vetoed where
 * WeatherSystem reports low precipitation. The gradient hooks run at HEAD and replace the result
 * outright, while the rain check runs at RETURN and can only turn true into false.
 */
package com.obrovel.atmosphera.mixin;

import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.weather.WeatherSystem;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class WorldMixin {

    /** Client: smooth rain level so storms fade in/out instead of snapping. */
    @Inject(method = "method_8430(F)F", at = @At("HEAD"), cancellable = true)
    private void atmosphera$rainGradient(float delta, CallbackInfoReturnable<Float> cir) {
        class_1937 self = (class_1937) (Object) this;
        // Unless method_8608() is true and clientActive is set, the original method runs
        // unchanged.
        if (!self.method_8608() || !WeatherHooks.clientActive) return;
        cir.setReturnValue(
                class_3532.method_16439(delta, WeatherHooks.clientRainPrev, WeatherHooks.clientRain));
    }

    /** Client: thunder scaled by current rain for smooth fade with the rain. */
    @Inject(method = "method_8478(F)F", at = @At("HEAD"), cancellable = true)
    private void atmosphera$thunderGradient(float delta, CallbackInfoReturnable<Float> cir) {
        class_1937 self = (class_1937) (Object) this;
        if (!self.method_8608() || !WeatherHooks.clientActive) return;
        float t = class_3532.method_16439(delta, WeatherHooks.clientThunderPrev, WeatherHooks.clientThunder);
        float r = class_3532.method_16439(delta, WeatherHooks.clientRainPrev, WeatherHooks.clientRain);
        // Thunder is multiplied by rain, so it cannot exceed the rain level: thunder 1.0 with rain
        // 0.5 yields 0.5.
        cir.setReturnValue(t * r);
    }

    /** Server: no rain in the overworld where the cached precipitation is low. */
    @Inject(method = "method_8520(Lnet/minecraft/class_2338;)Z", at = @At("RETURN"), cancellable = true)
    private void atmosphera$hasRain(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // A vanilla false is never overridden, and the hook does nothing unless
        // serverCustomWeather is set.
        if (!cir.getReturnValueZ() || !WeatherHooks.serverCustomWeather) return;
        class_1937 self = (class_1937) (Object) this;
        if (self.method_8608() || !(self instanceof class_3218 sw)) return;
        // Only the dimension equal to class_1937.field_25179 is affected.
        if (sw.method_27983() != class_1937.field_25179) return;

        // With a cached precipitation of 0.1 the position reports no rain; at 0.2 the vanilla
        // result stands.
        if (WeatherSystem.cachedPrecip(sw, pos.method_10263(), pos.method_10260()) < 0.15f) {
            cir.setReturnValue(false);
        }
    }
}
