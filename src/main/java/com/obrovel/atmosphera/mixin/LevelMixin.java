package com.obrovel.atmosphera.mixin;

import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.weather.WeatherSystem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides vanilla weather levels on clients where {@link WeatherHooks#clientActive} is set:
 * rain and thunder come from the server-synced values, interpolated by partial tick. Otherwise
 * vanilla weather is untouched.
 */
@Mixin(Level.class)
public abstract class LevelMixin {
    /**
     * When active, the vanilla rain level is replaced entirely on the client.
     */
    @Inject(method = "getRainLevel", at = @At("HEAD"), cancellable = true)
    private void atmosphera$rainLevel(float delta, CallbackInfoReturnable<Float> cir) {
        Level self = (Level) (Object) this;
        if (self.isClientSide() && WeatherHooks.clientActive) {
            // Example: delta 0.5, previous 0.2, current 0.6 gives 0.4.
            cir.setReturnValue(Mth.lerp(delta,
                    WeatherHooks.clientRainPrev, WeatherHooks.clientRain));
        }
    }

    @Inject(method = "getThunderLevel", at = @At("HEAD"), cancellable = true)
    private void atmosphera$thunderLevel(float delta, CallbackInfoReturnable<Float> cir) {
        Level self = (Level) (Object) this;
        if (self.isClientSide() && WeatherHooks.clientActive) {
            // Vanilla scales thunder by rainLevel too, so gate it the same way.
            float t = Mth.lerp(delta,
                    WeatherHooks.clientThunderPrev, WeatherHooks.clientThunder);
            float r = Mth.lerp(delta,
                    WeatherHooks.clientRainPrev, WeatherHooks.clientRain);
            // Thunder 0.8 with rain 0.5 returns 0.4. With no rain there is never any thunder.
            cir.setReturnValue(t * r);
        }
    }

    /**
     * Server side, overworld only: reports no rain where the local precipitation is below the
     * threshold, so vanilla's per-block rain checks follow the custom weather.
     */
    @Inject(method = "isRainingAt", at = @At("RETURN"), cancellable = true)
    private void atmosphera$isRainingAt(BlockPos pos,
                                        CallbackInfoReturnable<Boolean> cir) {
        // Injected at RETURN so this can only turn rain into dry, never dry into rain.
        if (!cir.getReturnValueZ()) return;                  // already dry
        if (!WeatherHooks.serverCustomWeather) return;       // custom weather off → vanilla rules
        Level self = (Level) (Object) this;
        // Client levels keep the vanilla answer.
        if (self.isClientSide()) return;
        // Only overworld server levels are narrowed. Precipitation below 0.15, for example 0.1,
        // reports no rain, while 0.15 and above keeps vanilla's result.
        if (self instanceof ServerLevel sl
                && sl.dimension() == Level.OVERWORLD
                && WeatherSystem.cachedPrecip(sl, pos.getX(), pos.getZ()) < 0.15f) {
            cir.setReturnValue(false);
        }
    }
}
