/*
 * Builds the chat lines of the climate report. body() formats the player's BodyState: air, felt
 * and body temperature, wetness, humidity, heat sources and indoor status. weather() samples
 * ClimateModel and Forecast at the player's eye block. It lists the weather type, pressure with a
 * trend arrow, wind, season progress and the next expected change. When custom weather is on and
 * the biome has surface weather, it adds a three-day day/night outlook. Helpers format one-decimal
 * numbers, pick a colour by temperature and turn a bearing into a compass key; all text goes
 * through translation keys.
 */
package com.obrovel.atmosphera;

import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.climate.Forecast;
import com.obrovel.atmosphera.climate.Seasons;
import com.obrovel.atmosphera.player.BodyState;
import com.obrovel.atmosphera.weather.WeatherType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Отчет о климате для команд /climate и /atmosphera: строки чата
 * о состоянии тела игрока, погоде и прогнозе.
 */
public final class ClimateReport {
    private ClimateReport() {
    }

    /** "12.3" — точка независимо от языка игры. */
    public static String f1(double v) {
        // Locale.ROOT keeps a dot as the decimal separator in every game language, e.g. 12.345
        // becomes "12.3".
        return String.format(Locale.ROOT, "%.1f", v);
    }

    /** Цвет для значения температуры: от холодного к жаркому. */
    public static ChatFormatting tempColor(double t) {
        // Bands: below 0 aqua, 0 to under 12 dark aqua, 12 to under 27 green, 27 to under 35 gold,
        // 35 and above red, e.g. 30 gives GOLD. NaN fails every comparison and ends up red.
        if (t < 0) return ChatFormatting.AQUA;
        if (t < 12) return ChatFormatting.DARK_AQUA;
        if (t < 27) return ChatFormatting.GREEN;
        if (t < 35) return ChatFormatting.GOLD;
        return ChatFormatting.RED;
    }

    /** Ключ стороны света по углу. */
    public static String compassKey(float bearing) {
        String[] k = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
        // Each direction owns a 45° sector centred on it. The & 7 wraps index 8 back to "n" and
        // maps negatives, e.g. 350° rounds to 8, giving "n"; 100° gives 2, "e"; -45° gives -1 & 7
        // = 7, "nw".
        return "compass.atmosphera." + k[Math.round(bearing / 45f) & 7];
    }

    private static MutableComponent line(String key, Object... args) {
        // Only the line's own text is grey; argument components keep the colours set on them.
        return Component.translatable(key, args).withStyle(ChatFormatting.GRAY);
    }

    /** Температуры, влажность и источники тепла игрока. */
    public static List<Component> body(ServerLevel level, ServerPlayer p) {
        BodyState s = BodyState.get(p.getUUID());
        List<Component> out = new ArrayList<>();
        out.add(Component.translatable("report.atmosphera.thermo_title")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        out.add(line("report.atmosphera.air",
                Component.literal(f1(s.air) + "°C").withStyle(tempColor(s.air))));
        out.add(line("report.atmosphera.feels",
                Component.literal(f1(s.feels) + "°C").withStyle(tempColor(s.feels))));
        // Body temperature is coloured aqua below 35, red above 38.5 and green from 35 to 38.5
        // inclusive.
        ChatFormatting bc = s.body < 35 ? ChatFormatting.AQUA
                : s.body > 38.5 ? ChatFormatting.RED : ChatFormatting.GREEN;
        out.add(line("report.atmosphera.body",
                Component.literal(f1(s.body) + "°C").withStyle(bc)));
        // Wetness is rounded and shown directly with %, while humidity is multiplied by 100 first,
        // so the two values are read on different scales (0–100 and 0–1).
        out.add(line("report.atmosphera.wet",
                Component.literal(Math.round(s.wetness) + "%").withStyle(ChatFormatting.BLUE)));
        out.add(line("report.atmosphera.humidity",
                Component.literal(Math.round(s.humidity * 100.0) + "%").withStyle(ChatFormatting.WHITE)));
        // Вклад источников тепла, если он заметен
        if (s.heatSources > 0.5 || s.heatSources < -0.5) {
            // Only positive values get an explicit "+"; negative ones already carry their sign
            // from f1. Values between -0.5 and 0.5 are not shown at all.
            out.add(line("report.atmosphera.sources",
                    Component.literal((s.heatSources > 0 ? "+" : "") + f1(s.heatSources) + "°C")
                            .withStyle(ChatFormatting.YELLOW)));
        }
        if (s.indoors) out.add(Component.translatable("report.atmosphera.indoors").withStyle(ChatFormatting.DARK_GREEN));
        return out;
    }

    /** Погода, давление, ветер, сезон и прогноз. */
    public static List<Component> weather(ServerLevel level, ServerPlayer p) {
        BodyState s = BodyState.get(p.getUUID());
        // Climate and forecast are sampled at the block holding the player's eyes, not the feet.
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        ClimateModel.Air air = ClimateModel.air(level, head);
        Forecast fc = Forecast.compute(level, head, air.biome(), air.temp());
        List<Component> out = new ArrayList<>();
        out.add(Component.translatable("report.atmosphera.baro_title")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        out.add(line("report.atmosphera.weather",
                Component.translatable(air.type().key()).withStyle(ChatFormatting.AQUA)));
        // The arrow shows only the sign of the trend: down, up, or level at exactly zero.
        String arrow = fc.trend() < 0 ? " ↓" : fc.trend() > 0 ? " ↑" : " →";
        out.add(line("report.atmosphera.pressure",
                Component.literal(Math.round(fc.pressure()) + " hPa" + arrow).withStyle(ChatFormatting.WHITE)));
        // Направление, откуда дует ветер
        float from = (s.windBearing + 180f) % 360f;
        // The converted bearing is the direction the wind comes from, e.g. a stored bearing of 90°
        // becomes 270°, shown as "w".
        out.add(line("report.atmosphera.wind", Component.literal(f1(s.wind) + " m/s")
                .withStyle(ChatFormatting.WHITE), Component.translatable(compassKey(from)).withStyle(ChatFormatting.WHITE)));
        // The season line combines the sub-season key with the current day of the season and the
        // season length.
        out.add(line("report.atmosphera.season",
                Component.translatable("subseason.atmosphera." + Seasons.subSeason(level))
                        .withStyle(ChatFormatting.GREEN),
                Seasons.dayOfSeason(level), Seasons.seasonLength()));
        // One line for the next expected weather change, built by forecastText.
        out.add(forecastText(fc.kind(), fc.ticks()));
        // Прогноз на три дня вперед: день и ночь отдельно
        if (AtmosConfig.INSTANCE.customWeather && air.biome().hasSurfaceWeather()) {
            // The base temperature for the outlook is the biome mean shifted by the seasonal curve
            // times the biome's seasonal amplitude.
            double mean = air.biome().meanTemp() + Seasons.curve(level) * air.biome().seasonalAmp();
            for (int d = 1; d <= 3; d++) {
                // Day is sampled over ticks 1000–12000 at mean + 0.6 × diurnal amplitude, night
                // over 13000–23000 at mean − 0.8 × amplitude, e.g. mean 10 and amplitude 5 give 13
                // and 6.
                WeatherType dayT = Forecast.daySample(level, head, air.biome(), d,
                        1000L, 12000L, mean + air.biome().diurnalAmp() * 0.6);
                WeatherType nightT = Forecast.daySample(level, head, air.biome(), d,
                        13000L, 23000L, mean - air.biome().diurnalAmp() * 0.8);
                out.add(line("report.atmosphera.day_forecast",
                        Component.translatable("report.atmosphera.day" + d),
                        Component.translatable(dayT.key()).withStyle(ChatFormatting.YELLOW),
                        Component.translatable(nightT.key()).withStyle(ChatFormatting.BLUE)));
            }
        }
        return out;
    }

    public static Component forecastText(int kind, int ticks) {
        // KIND_NONE or a negative tick count means there is no forecast.
        if (kind == Forecast.KIND_NONE || ticks < 0)
            return Component.translatable("forecast.atmosphera.none").withStyle(ChatFormatting.DARK_GRAY);
        // Ticks are rounded to whole minutes but never below 1, e.g. 300 ticks gives 0, shown as
        // 1; 1900 ticks gives 2.
        int minutes = Math.max(1, Math.round(ticks / 1200f));
        // KIND_CLEAR and any unlisted kind use the clear key. Only KIND_CLEAR is coloured yellow.
        String k = switch (kind) {
            case Forecast.KIND_RAIN -> "forecast.atmosphera.rain";
            case Forecast.KIND_THUNDER -> "forecast.atmosphera.thunder";
            case Forecast.KIND_SNOW -> "forecast.atmosphera.snow";
            default -> "forecast.atmosphera.clear";
        };
        // Дальше суток прогноз не уточняется
        if (ticks > 24000)
            return Component.translatable("forecast.atmosphera.stable").withStyle(ChatFormatting.GRAY);
        // The minute count fills the key's argument. Only a clear forecast is yellow; rain,
        // thunder, snow and any other kind are blue.
        return Component.translatable(k, minutes)
                .withStyle(kind == Forecast.KIND_CLEAR ? ChatFormatting.YELLOW : ChatFormatting.BLUE);
    }
}
