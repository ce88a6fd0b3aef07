package com.obrovel.atmosphera.mixin;

import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.climate.Seasons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Seasonal temperature: vanilla's biome temperature, shifted by the configured Seasons curve,
 * plus a day/night swing for temperate biomes.
 */
@Mixin(Biome.class)
public abstract class BiomeMixin {
    /**
     * Injected at RETURN so vanilla's position-adjusted temperature is kept and the seasonal
     * offset is added on top.
     */
    @Inject(method = "getTemperature(Lnet/minecraft/core/BlockPos;I)F", at = @At("RETURN"), cancellable = true)
    private void atmosphera$seasonalTemperature(BlockPos pos, int seaLevel, CallbackInfoReturnable<Float> cir) {
        if (!WeatherHooks.seasonsEnabled) return;
        Biome self = (Biome) (Object) this;
        float base = self.getBaseTemperature();
        // The offset depends on the biome's base temperature, not the returned value, so height
        // does not change the seasonal shift.
        float off = Seasons.vanillaTempOffset(base, WeatherHooks.seasonCurve);
        // Temperate biomes also follow the diurnal swing.
        if (base > 0.05f && base < 1.2f) {
            off += (float) (WeatherHooks.diurnal * 0.12);
        }
        // When the offset is zero, the vanilla result is left untouched.
        if (off != 0.0f) {
            cir.setReturnValue(cir.getReturnValueF() + off);
        }
    }
}
