/*
 * Handles the client side of the mod, loaded only on the client dist. On the mod bus it installs
 * the climate payload handler, a HUD layer drawn above all others and seasonal block colors. On
 * the game bus it advances weather, ambient sound and season colors after every client tick. On
 * logout it clears client climate and sound state and resets the WeatherHooks client fields. It
 * also passes fog settings and fog color through ClientWeather.
 */
package com.obrovel.atmosphera.neoforge;

import com.obrovel.atmosphera.Atmosphera;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.client.ClientClimate;
import com.obrovel.atmosphera.client.ClientWeather;
import com.obrovel.atmosphera.client.ClimateHud;
import com.obrovel.atmosphera.client.SeasonColors;
import com.obrovel.atmosphera.client.sound.AmbientEngine;
import com.obrovel.atmosphera.network.ClimateSyncPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "atmosphera", dist = Dist.CLIENT)
public final class AtmospheraNeoForgeClient {

    public AtmospheraNeoForgeClient(IEventBus modBus) {
        // Climate sync payloads update both the client climate state and the weather visuals.
        modBus.addListener(RegisterClientPayloadHandlersEvent.class, e ->
                e.register(ClimateSyncPayload.TYPE, (payload, ctx) -> {
                    // Climate state is updated first, then the weather visuals get the same
                    // payload.
                    ClientClimate.update(payload);
                    ClientWeather.onPayload(payload);
                }));

        modBus.addListener(RegisterGuiLayersEvent.class, e ->
                e.registerAboveAll(Atmosphera.id("climate_hud"),
                        ClimateHud::render));

        modBus.addListener(RegisterColorHandlersEvent.Block.class, e ->
                SeasonColors.register((color, blocks) -> e.register(color, blocks)));

        // Each tick calls the three systems in a fixed order: weather, then ambient sound, then
        // season colors.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> {
            Minecraft mc = Minecraft.getInstance();
            ClientWeather.tick(mc);
            AmbientEngine.tick(mc);
            SeasonColors.tick(mc);
        });
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, e -> {
            ClientClimate.clear();
            AmbientEngine.clear();
            // These static fields would otherwise keep the values from the session just left into
            // the next connection.
            WeatherHooks.clientActive = false;
            WeatherHooks.clientYearFraction = -1.0;
        });
        NeoForge.EVENT_BUS.addListener(ViewportEvent.RenderFog.class, e ->
                ClientWeather.applyFog(
                        e.getType().name(), e.getFogData(), (float) e.getPartialTick()));
        NeoForge.EVENT_BUS.addListener(ViewportEvent.ComputeFogColor.class, e -> {
            // Expects an array of at least three values holding red, green and blue, which are
            // written back to the event.
            float[] c = ClientWeather.applyFogColor(
                    e.getRed(), e.getGreen(), e.getBlue(), (float) e.getPartialTick());
            e.setRed(c[0]);
            e.setGreen(c[1]);
            e.setBlue(c[2]);
        });
    }

}
