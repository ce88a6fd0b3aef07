/*
 * Connects the client half of the mod to Fabric events. Climate sync payloads from the server feed
 * ClientClimate and ClientWeather, and every client tick advances ClientWeather, AmbientEngine and
 * SeasonColors in that order. Disconnecting wipes that state. It also registers the puddle block's
 * render layer, seasonal colors and a climate HUD element.
 */
package com.obrovel.atmosphera.client;

import com.obrovel.atmosphera.Atmosphera;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.client.sound.AmbientEngine;
import com.obrovel.atmosphera.network.ClimateSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_11515;

@Environment(EnvType.CLIENT)
public class AtmospheraClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // ClientClimate sees each payload before ClientWeather does.
        ClientPlayNetworking.registerGlobalReceiver(ClimateSyncPayload.ID, (payload, context) -> {
            ClientClimate.update(payload);
            ClientWeather.onPayload(payload);
        });
        // Clearing clientActive makes the WorldMixin rain and thunder hooks return early, so they
        // leave vanilla values alone.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientClimate.clear();
            AmbientEngine.clear();
            WeatherHooks.clientActive = false;
            WeatherHooks.clientYearFraction = -1.0;
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ClientWeather.tick(client);
            AmbientEngine.tick(client);
            SeasonColors.tick(client);
        });
        BlockRenderLayerMap.putBlock(ModBlocks.PUDDLE, class_11515.field_60926);
        SeasonColors.register();
        // Added last, so it is drawn after the HUD elements registered before it.
        HudElementRegistry.addLast(Atmosphera.id("climate_hud"), ClimateHud::render);
    }
}
