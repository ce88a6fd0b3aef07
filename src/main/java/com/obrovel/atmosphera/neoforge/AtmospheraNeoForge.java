/*
 * Sets up the common side of the mod on NeoForge. The constructor first fills the static Platform
 * hooks (config directory and a climate-packet sender), so they are already set when
 * Atmosphera.init runs. Mod-bus listeners then add blocks, items and sounds to the registries, put
 * two items in a creative tab and declare the sync payload. Game-bus listeners pass server level
 * ticks, command registration, logouts and respawns on to Atmosphera.
 */
package com.obrovel.atmosphera.neoforge;

import com.obrovel.atmosphera.Atmosphera;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.item.ModItems;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.platform.Platform;
import com.obrovel.atmosphera.sound.ModSounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * NeoForge common entry point: wires the platform hooks, content registration, the climate sync
 * payload and the server-side level, command and player events.
 */
@Mod("atmosphera")
public final class AtmospheraNeoForge {

    public AtmospheraNeoForge(IEventBus modBus, ModContainer container) {
        // Points shared code at the loader's config folder.
        Platform.configDir = FMLPaths.CONFIGDIR.get();
        // The payload is registered as optional in onPayloads, so a connected client may lack its
        // channel; canSend reports this so callers can skip such players before calling send.
        Platform.sender =
                new Platform.Sender() {
                    @Override
                    public boolean canSend(ServerPlayer player) {
                        // The null check covers a player whose connection is not set, so
                        // hasChannel is never called on null.
                        return player.connection != null
                                && player.connection.hasChannel(
                                ClimateSyncPayload.TYPE);
                    }

                    @Override
                    public void send(ServerPlayer player,
                                     ClimateSyncPayload payload) {
                        PacketDistributor.sendToPlayer(player, payload);
                    }
                };
        // Runs only after both Platform fields are assigned above.
        Atmosphera.init();

        modBus.addListener(RegisterEvent.class, AtmospheraNeoForge::onRegister);
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, AtmospheraNeoForge::onCreativeTab);
        modBus.addListener(RegisterPayloadHandlersEvent.class, AtmospheraNeoForge::onPayloads);

        // The Post tick event fires for client levels too; the instanceof pattern passes only
        // ServerLevel instances to onLevelTick.
        NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, e -> {
            if (e.getLevel() instanceof ServerLevel level) Atmosphera.onLevelTick(level);
        });
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
                e -> Atmosphera.registerCommands(e.getDispatcher()));
        NeoForge.EVENT_BUS.addListener(
                PlayerEvent.PlayerLoggedOutEvent.class, e -> {
                    if (e.getEntity() instanceof ServerPlayer sp)
                        Atmosphera.onPlayerLeave(sp);
                });
        NeoForge.EVENT_BUS.addListener(
                PlayerEvent.PlayerRespawnEvent.class, e -> {
                    if (e.getEntity() instanceof ServerPlayer sp)
                        Atmosphera.onPlayerRespawn(sp, !e.isEndConquered());
                });
    }

    private static void onRegister(RegisterEvent event) {
        // Each registry gets its own callback, and the mod's register methods receive the helper's
        // register function to add their entries.
        event.register(Registries.BLOCK,
                helper -> ModBlocks.register(helper::register));
        event.register(Registries.ITEM,
                helper -> ModItems.register(helper::register));
        event.register(Registries.SOUND_EVENT,
                helper -> ModSounds.register(helper::register));
    }

    private static void onCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the Tools and Utilities tab gets the thermometer and barometer; every other tab is
        // left unchanged.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.THERMOMETER);
            event.accept(ModItems.BAROMETER);
        }
    }

    private static void onPayloads(RegisterPayloadHandlersEvent event) {
        // Registrar version "1" with optional() lets peers without this channel still connect;
        // playToClient declares only the server-to-client direction, with CODEC encoding the
        // payload.
        event.registrar("1").optional()
                .playToClient(ClimateSyncPayload.TYPE,
                        ClimateSyncPayload.CODEC);
    }
}
