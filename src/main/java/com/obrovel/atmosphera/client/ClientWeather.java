package com.obrovel.atmosphera.client;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.climate.Seasons;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;

/**
 * Client-side smoothed rain/thunder plus a weather fog model.
 * Fog thickens per weather type and under open sky, and tints toward a
 * weather-dependent haze color scaled by daylight.
 */
public final class ClientWeather {

    private ClientWeather() {}

    private static WeatherType type = WeatherType.NONE;

    private static float rainTarget, thunderTarget, fogTarget;
    private static float rain, thunder, fog, fogPrev;
    private static long lastPacket = 0L;
    private static boolean custom = false;

    public static void onPayload(ClimateSyncPayload p) {
        lastPacket = System.currentTimeMillis();
        // FLAG_CUSTOM_WEATHER selects server-driven rain and thunder; without it vanilla rain is used and
        // thunder stays 0.
        custom = (p.flags() & ClimateSyncPayload.FLAG_CUSTOM_WEATHER) != 0;
        rainTarget = p.rain();
        thunderTarget = p.thunder();
        type = WeatherType.byOrdinal(p.weatherType());
        float f = p.fog();
        // These floors can only raise fog, never lower it; FOG gets no floor here, only a short
        // end distance.
        switch (type) { // minimum fog per weather type
            case DUST_STORM -> f = Math.max(f, 0.95f);
            case BLIZZARD -> f = Math.max(f, 0.90f);
            case HEAVY_RAIN, THUNDERSTORM -> f = Math.max(f, 0.45f);
            case SNOW -> f = Math.max(f, 0.35f);
            default -> {}
        }
        // FLAG_UNDERGROUND zeroes the target after the floors, so it overrides them.
        fogTarget = (p.flags() & ClimateSyncPayload.FLAG_UNDERGROUND) != 0 ? 0f : f;
        WeatherHooks.seasonsEnabled = (p.flags() & ClimateSyncPayload.FLAG_SEASONS) != 0;
        WeatherHooks.clientYearFraction = p.yearFraction();
        // Hooks switch off at once rather than waiting for the next tick.
        if (!custom) WeatherHooks.clientActive = false;
    }

    public static WeatherType type() { return type; }
    public static float rain() { return rain; }
    /** Smoothed thunder level. */
    public static float thunder() { return thunder; }

    /**
     * Six seconds, one more than ClientClimate's staleness window.
     */
    public static boolean active() { return System.currentTimeMillis() - lastPacket < 6_000; }

    public static void tick(Minecraft mc) {
        if (mc.level == null || !active()) {
            WeatherHooks.clientActive = false;
            // -1 marks missing season data; the seasonCurve update below skips it.
            WeatherHooks.clientYearFraction = -1.0;
            fogPrev = fog = 0f;
            return;
        }
        if (custom) {
            // Previous values are stored before stepping so readers can interpolate between ticks.
            WeatherHooks.clientRainPrev = rain;
            WeatherHooks.clientThunderPrev = thunder;
            // Rain moves at most 0.0125 per tick, so 0 to 1 takes 80 ticks; thunder at 0.02 takes
            // 50.
            rain += Mth.clamp(rainTarget - rain, -0.0125f, 0.0125f);
            thunder += Mth.clamp(thunderTarget - thunder, -0.02f, 0.02f);
            WeatherHooks.clientRain = rain;
            WeatherHooks.clientThunder = thunder;
            WeatherHooks.clientActive = true;
        } else {
            rain = mc.level.getRainLevel(1f);
            thunder = 0f;
        }
        if (WeatherHooks.clientYearFraction >= 0) {
            WeatherHooks.seasonCurve = Seasons.curveOf(WeatherHooks.clientYearFraction);
        }
        // local diurnal curve (-1..1), peaking at day time 8000
        WeatherHooks.diurnal = Math.cos(2 * Math.PI * (Math.floorMod(mc.level.getDayTime(), 24000L) - 8000L) / 24000.0);
        float outdoor = 1f;
        if (mc.player != null) {
            BlockPos eye = BlockPos.containing(mc.player.getX(), mc.player.getEyeY(), mc.player.getZ());
            int sky = mc.level.getBrightness(LightLayer.SKY, eye);
            // Sky light 4 or less gives 0, 13 or more gives 1; sky 10 gives 6/9, about 0.67.
            outdoor = Mth.clamp((sky - 4) / 9f, 0f, 1f); // 0 sealed, 1 open sky
        }
        // Set before the step so fogAmount can lerp from the last tick.
        fogPrev = fog;
        float target = AtmosConfig.INSTANCE.weatherFog ? fogTarget * outdoor : 0f;
        // At most 0.01 per tick, so fog takes 100 ticks to go fully in or out.
        fog += Mth.clamp(target - fog, -0.01f, 0.01f);
    }

    /** Smoothed fog 0..1 for the given partial tick. */
    public static float fogAmount(float partialTick) {
        return Mth.lerp(partialTick, fogPrev, fog);
    }

    /** Fog end distance (blocks) for the current weather type. */
    public static float fogEndDistance() {
        return switch (type) {
            case BLIZZARD -> 16f;
            case FOG -> 20f;
            case DUST_STORM -> 11f;
            case THUNDERSTORM, HEAVY_RAIN -> 52f;
            case SNOW -> 44f;
            default -> 34f;
        };
    }

    /** RGB haze color per weather type: dust warm, snow pale, rain blue-grey, otherwise light grey. */
    public static float[] fogColor() {
        return switch (type) {
            case DUST_STORM -> new float[]{0.80f, 0.64f, 0.42f};
            case BLIZZARD, SNOW -> new float[]{0.86f, 0.89f, 0.93f};
            case HEAVY_RAIN, THUNDERSTORM, RAIN, DRIZZLE -> new float[]{0.52f, 0.56f, 0.62f};
            default -> new float[]{0.80f, 0.83f, 0.86f};
        };
    }

    /** Diurnal brightness of the haze (noon bright, midnight dark). */
    public static float daylight(ClientLevel world) {
        long tod = Math.floorMod(world.getDayTime(), 24000L);
        // Peaks at 6000: noon gives 1.044, clamped to 1.0; midnight gives 0.164.
        double diurnal = Math.cos(2 * Math.PI * (tod - 6000L) / 24000.0);
        return (float) Mth.clamp(0.12 + 0.88 * (0.55 + 0.5 * diurnal), 0.1, 1.0);
    }

    /**
     * The actual weather fog: pulls the fog END inward toward the weather type's distance
     * as local fog thickens.
     */
    public static void applyFog(String fogTypeName, FogData data, float partialTick) {
        if (!"ATMOSPHERIC".equals(fogTypeName) && !"NONE".equals(fogTypeName)) return; // only open-air fog
        // Clamped so an out-of-range partial tick cannot overshoot between fogPrev and fog.
        float amount = fogAmount(Mth.clamp(partialTick, 0f, 1f));
        if (amount <= 0.01f) return;
        float renderedEnd = data.environmentalEnd;
        float end = fogEndDistance();
        if (end >= renderedEnd) return; // never make fog clearer than the dimension's own
        // Example: rendered end 96, type end 20, amount 0.5 gives 58. Start moves toward -0.15 ×
        // end, so it can go negative.
        data.environmentalEnd = renderedEnd + (end - renderedEnd) * amount;
        data.environmentalStart = data.environmentalStart
                + (-end * 0.15f - data.environmentalStart) * amount;
    }

    /** Tints the fog color toward the weather haze (returns RGB 0..1). */
    public static float[] applyFogColor(float r, float g, float b, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // Scaled by 0.85 so the haze never fully replaces the base colour.
        float amount = fogAmount(Mth.clamp(partialTick, 0f, 1f)) * 0.85f;
        if (amount <= 0.01f || mc.level == null) return new float[]{r, g, b};
        float[] fog = fogColor();
        float sun = daylight(mc.level);
        return new float[]{
                r + (fog[0] * sun - r) * amount,
                g + (fog[1] * sun - g) * amount,
                b + (fog[2] * sun - b) * amount
        };
    }
}
