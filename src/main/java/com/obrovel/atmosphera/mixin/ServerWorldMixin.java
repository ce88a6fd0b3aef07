package com.obrovel.atmosphera.mixin;

import com.obrovel.atmosphera.AtmosConfig;

import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels vanilla's weather tick for the overworld when custom weather
 * is on, so our WeatherSystem owns the sky state.
 */
@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

    /**
     * Cancelling at HEAD skips the whole vanilla weather step, but only in the overworld and only
     * while customWeather is on. Other dimensions keep vanilla weather.
     */
    @Inject(method = "method_39501()V", at = @At("HEAD"), cancellable = true)
    private void atmosphera$tickWeather(CallbackInfo ci) {
        class_3218 self = (class_3218) (Object) this;
        if (AtmosConfig.INSTANCE.customWeather
                && self.method_27983() == class_1937.field_25179) {
            ci.cancel();
        }
    }
}
