package com.obrovel.atmosphera.mixin;

import com.obrovel.atmosphera.AtmosConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels vanilla's weather tick for the overworld when custom weather
 * is on, so our WeatherSystem owns the sky state.
 */
@Mixin(ServerLevel.class)
public abstract class ServerWorldMixin {

    /**
     * Cancelling at HEAD skips the whole vanilla weather step, but only in the overworld and only
     * while customWeather is on. Other dimensions keep vanilla weather.
     */
    @Inject(method = "advanceWeatherCycle()V", at = @At("HEAD"), cancellable = true)
    private void atmosphera$tickWeather(CallbackInfo ci) {
        ServerLevel self = (ServerLevel) (Object) this;
        if (AtmosConfig.INSTANCE.customWeather
                && self.dimension() == Level.OVERWORLD) {
            ci.cancel();
        }
    }
}
