/*
 * Subscribes client-only listeners: a climate HUD overlay layer, seasonal block color handlers, a
 * per-tick update of weather, ambient sound and season colors, a logout reset, and fog distance
 * and color adjustments. onSync is the entry point for server climate packets and feeds each
 * payload to ClientClimate and then ClientWeather.
 */
package com.obrovel.atmosphera.forge;

import com.obrovel.atmosphera.Atmosphera;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.client.ClientClimate;
import com.obrovel.atmosphera.client.ClientWeather;
import com.obrovel.atmosphera.client.ClimateHud;
import com.obrovel.atmosphera.client.SeasonColors;
import com.obrovel.atmosphera.client.sound.AmbientEngine;
import com.obrovel.atmosphera.network.ClimateSyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;

/** Client-side wiring for Forge. */
final class AtmospheraForgeClient {
    private AtmospheraForgeClient() {}

    static void init() {
        AddGuiOverlayLayersEvent.BUS.addListener(
                e -> e.getLayeredDraw().add(Atmosphera.id("climate_hud"), ClimateHud::render));
        RegisterColorHandlersEvent.Block.BUS.addListener(
                e -> SeasonColors.register((color, blocks) -> e.register(color, blocks)));
        TickEvent.ClientTickEvent.Post.BUS.addListener(e -> {
            Minecraft mc = Minecraft.getInstance();
            // All three updaters receive the same Minecraft instance on every client tick, in the
            // order weather, ambient sound, then colors.
            ClientWeather.tick(mc);
            AmbientEngine.tick(mc);
            SeasonColors.tick(mc);
        });
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(e -> {
            ClientClimate.clear();
            AmbientEngine.clear();
            // Clearing clientActive makes LevelMixin stop overriding rain and thunder, so vanilla
            // weather applies again after disconnecting.
            WeatherHooks.clientActive = false;
            WeatherHooks.clientYearFraction = -1.0;
        });

        ViewportEvent.RenderFog.BUS.addListener(e -> {
            // The fog type is passed by its enum name, together with the event's fog data and the
            // partial tick.
            ClientWeather.applyFog(e.getType().name(), e.getData(), e.getPartialTick());
        });
        ViewportEvent.ComputeFogColor.BUS.addListener(e -> {
            // applyFogColor returns the new red, green and blue at indices 0, 1 and 2, and these
            // are written back into the event.
            float[] c = ClientWeather.applyFogColor(e.getRed(), e.getGreen(), e.getBlue(),
                    e.getPartialTick());
            e.setRed(c[0]);
            e.setGreen(c[1]);
            e.setBlue(c[2]);
        });
    }

    static void onSync(ClimateSyncPayload payload) {
        ClientClimate.update(payload);
        ClientWeather.onPayload(payload);
    }
}
