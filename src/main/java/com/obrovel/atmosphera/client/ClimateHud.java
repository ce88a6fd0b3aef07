/*
 * Draws climate readouts from the latest server snapshot, and draws nothing when ClientClimate
 * reports no snapshot or a stale one. Holding a thermometer or barometer in either hand adds its
 * rows to a list, and the list is laid out as a translucent panel in the top-left corner, sized to
 * its widest row. A blinking static warning and a body-temperature marker beside the hotbar are
 * drawn separately from the panel, based on snapshot flags and body temperature. Flag bits are
 * tested against BodyState constants.
 */
package com.obrovel.atmosphera.client;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.ClimateReport;
import com.obrovel.atmosphera.item.ModItems;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.player.BodyState;
import com.obrovel.atmosphera.weather.WeatherType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

/**
 * On-screen readouts for the held instruments and personal state.
 */
public final class ClimateHud {

    private ClimateHud() {}

    public static void render(GuiGraphics ctx, DeltaTracker tickCounter) {
        Minecraft mc = Minecraft.getInstance();
        // Everything is suppressed while the GUI is hidden.
        if (mc.player == null || mc.options.hideGui) return;
        ClimateSyncPayload d = ClientClimate.get();
        // ClientClimate.get returns null both before any sync and when the last sync is more than
        // 5 seconds old.
        if (d == null) return;
        Font font = mc.font;

        boolean thermo = holding(mc, ModItems.THERMOMETER);
        boolean baro = holding(mc, ModItems.BAROMETER);

        List<Line> lines = new ArrayList<>();

        if (thermo) {
            lines.add(new Line(Component.translatable("hud.atmosphera.air", ClimateReport.f1(d.air())), tempColor(d.air())));
            lines.add(new Line(Component.translatable("hud.atmosphera.feels", ClimateReport.f1(d.feels())), tempColor(d.feels())));
            lines.add(new Line(Component.translatable("hud.atmosphera.body", ClimateReport.f1(d.body())), bodyColor(d.body())));
            lines.add(new Line(Component.translatable("hud.atmosphera.wet", Math.round(d.wetness())), 0xFF8EC9FF));
            if ((d.flags() & BodyState.FLAG_INDOORS) != 0) lines.add(new Line(Component.translatable("hud.atmosphera.indoors"), 0xFF9CFF9C));
        }
        if (baro) {
            WeatherType wt = WeatherType.byOrdinal(d.weatherType());
            // A NONE weather type adds no row, while the pressure, wind, season and forecast rows
            // always appear.
            if (wt != WeatherType.NONE)
                lines.add(new Line(Component.translatable("hud.atmosphera.weather", Component.translatable(wt.key())), 0xFF9FE8FF));
            // The arrow follows the sign of the trend, and falling pressure is also tinted blue.
            String trend = d.trend() < 0 ? "↓" : d.trend() > 0 ? "↑" : "→";
            lines.add(new Line(Component.translatable("hud.atmosphera.pressure", Math.round(d.pressure()), trend),
                    d.trend() < 0 ? 0xFF8EC9FF : 0xFFFFFFFF));
            // wind: compass arrows relative to where you're facing + named compass point
            float facing = (mc.player.getYRot() % 360f + 360f + 180f) % 360f;
            // The wind bearing is made relative to the player's facing and wrapped into 0..360.
            // Example: bearing 90 with facing 0 gives rel 90, and 90 / 45 = 2 selects "→".
            float rel = ((d.windBearing() - facing) % 360f + 360f) % 360f;
            // Rounding rel from 337.5 upward gives index 8, which & 7 wraps back to 0 ("↑").
            String arrow = ARROWS[Math.round(rel / 45f) & 7];
            // Example: a bearing of 90 gives 270, which is then named through compassKey.
            float from = (d.windBearing() + 180f) % 360f; // direction the wind comes FROM
            lines.add(new Line(Component.translatable("hud.atmosphera.wind", ClimateReport.f1(d.wind()), arrow,
                    Component.translatable(ClimateReport.compassKey(from))),
                    d.wind() > 13f ? 0xFFFFC266 : 0xFFFFFFFF));
            // season
            lines.add(new Line(Component.translatable("hud.atmosphera.season",
                    Component.translatable("subseason.atmosphera." + d.subSeason()),
                    d.seasonDay(), d.seasonLength()), 0xFFC8FFB0));
            // forecast
            lines.add(new Line(ClimateReport.forecastText(d.forecastKind(), d.forecastTicks()), 0xFFB0D8FF));
            // exceptional events
            addEvents(d, lines);
        }

        // blinking static warning in the middle of the screen
        if ((d.flags() & BodyState.FLAG_STATIC) != 0) {
            // Switches colour every 150 ms.
            boolean hi = (System.currentTimeMillis() / 150) % 2 == 0;
            Component mark = Component.translatable("hud.atmosphera.static");
            int mw = font.width(mark);
            // Centred horizontally and drawn 30 px above the vertical middle of the screen.
            ctx.drawString(font, mark, (ctx.guiWidth() - mw) / 2, ctx.guiHeight() / 2 - 30,
                    hi ? 0xFF7FF0FF : 0xFFFFFFFF);
        }

        if (!lines.isEmpty()) {
            // layout: translucent panel in the top-left corner, one line per row
            int w = 0;
            for (Line l : lines) w = Math.max(w, font.width(l.text));
            int x = 6, y = 6;
            // Each row is 11 px, plus 6 px of padding; five rows give a 61 px panel.
            int h = lines.size() * 11 + 6;
            // The panel extends 3 px beyond the text on the left and top and 5 px on the right,
            // with alpha 0x88 so the world stays visible through it.
            ctx.fill(x - 3, y - 3, x + w + 5, y + h - 3, 0x88000000);
            for (Line l : lines) {
                ctx.drawString(font, l.text, x, y, l.color);
                y += 11;
            }
        }

        // body temperature indicator left of the hotbar when abnormal (or always, if configured)
        boolean abnormal = d.body() < 36.0 || d.body() > 37.5;
        // Creative and spectator players never see the marker; others see it outside 36.0–37.5 or
        // when the config forces it.
        if (!mc.player.isCreative() && !mc.player.isSpectator()
                && (abnormal || AtmosConfig.INSTANCE.hudAlwaysShowBodyTemp)) {
            Component t = Component.literal("❤ " + ClimateReport.f1(d.body()) + "°");
            int tw = font.width(t);
            // The text's right edge sits 8 px left of the point 91 px left of the screen centre,
            // and it is drawn 14 px above the bottom edge.
            int x = ctx.guiWidth() / 2 - 91 - tw - 8;
            int y = ctx.guiHeight() - 14;
            ctx.drawString(font, t, x, y, bodyColor(d.body()));
        }
    }

    /**
     * A row of the panel: its text and an ARGB colour.
     */
    private record Line(Component text, int color) {}

    private static boolean holding(Minecraft mc, Item item) {
        // Either hand counts, so an instrument works from the off hand too.
        return mc.player.getMainHandItem().is(item) || mc.player.getOffhandItem().is(item);
    }

    /**
     * Each set flag adds its own row in this fixed order, so several events can show at once.
     */
    private static void addEvents(ClimateSyncPayload d, List<Line> lines) {
        int f = d.flags();
        if ((f & BodyState.FLAG_HAIL) != 0) lines.add(new Line(Component.translatable("hud.atmosphera.event.hail"), 0xFFE0F4FF));
        if ((f & BodyState.FLAG_DUST) != 0) lines.add(new Line(Component.translatable("hud.atmosphera.event.dust"), 0xFFE8C88A));
        if ((f & BodyState.FLAG_BLIZZARD) != 0) lines.add(new Line(Component.translatable("hud.atmosphera.event.blizzard"), 0xFFDDEEFF));
        if ((f & BodyState.FLAG_AURORA) != 0) lines.add(new Line(Component.translatable("hud.atmosphera.event.aurora"), 0xFF7DFFB2));
        if ((f & BodyState.FLAG_THUNDER) != 0) lines.add(new Line(Component.translatable("hud.atmosphera.event.thunder"), 0xFFFFE066));
    }

    /** Temperature colour bands, from cold blue to hot red. */
    private static int tempColor(double t) {
        // Bands are checked from coldest upward; for example, 20 falls through to the third band.
        if (t < 0) return 0xFF7FD4FF;
        if (t < 12) return 0xFFB8E6FF;
        if (t < 27) return 0xFFE8FFE0;
        if (t < 35) return 0xFFFFC266;
        return 0xFFFF6B4A;
    }

    /**
     * Cold bands are tested before hot ones; anything from 35.5 to 37.5 is green. For example, 38
     * is orange and 41 is red.
     */
    private static int bodyColor(double t) {
        if (t < 34) return 0xFF5CC8FF;
        if (t < 35.5) return 0xFFA8E4FF;
        if (t > 40) return 0xFFFF4A3A;
        if (t > 37.5) return 0xFFFFB347;
        return 0xFF9CFF9C;
    }

    /**
     * Clockwise from straight ahead, one entry per 45 degrees, and indexed by the rounded relative
     * wind angle.
     */
    private static final String[] ARROWS = {"↑", "↗", "→", "↘", "↓", "↙", "←", "↖"};
}
