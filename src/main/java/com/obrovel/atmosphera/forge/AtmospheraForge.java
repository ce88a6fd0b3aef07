/*
 * Connects the shared Atmosphera code to Forge. The constructor first fills Platform's config
 * directory and packet sender, then calls Atmosphera.init(). After that it subscribes registry and
 * creative-tab listeners on the mod bus group, and server tick, command and player listeners on
 * the game buses. On the client distribution it also starts AtmospheraForgeClient. Climate
 * payloads arrive on CHANNEL and are forwarded through ClientHooks to
 * AtmospheraForgeClient.onSync.
 */
package com.obrovel.atmosphera.forge;

import com.obrovel.atmosphera.Atmosphera;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.item.ModItems;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.platform.Platform;
import com.obrovel.atmosphera.sound.ModSounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegisterEvent;

@Mod("atmosphera")
public final class AtmospheraForge {

    /** Optional climate channel; clients without Atmosphera never report it present and never
     *  receive packets. */
    public static final Channel<CustomPacketPayload> CHANNEL =
            ChannelBuilder.named(Atmosphera.id("main"))
                    .networkProtocolVersion(1)
                    .optional()
                    .payloadChannel()
                    .play().clientbound()
                    .addMain(ClimateSyncPayload.TYPE, ClimateSyncPayload.CODEC, (msg, ctx) -> ClientHooks.onSync(msg))
                    .build();

    public AtmospheraForge(FMLJavaModLoadingContext context) {
        // Platform fields are assigned before Atmosphera.init() runs, so both are already set when
        // init executes.
        Platform.configDir = FMLPaths.CONFIGDIR.get();
        Platform.sender = new Platform.Sender() {
            @Override
            public boolean canSend(ServerPlayer player) {
                // The null check on connection comes first because isRemotePresent is called on
                // that connection's underlying Connection. Because the channel is optional, a
                // client without the mod makes this return false instead of being refused.
                return player.connection != null
                        && CHANNEL.isRemotePresent(player.connection.getConnection());
            }

            @Override
            public void send(ServerPlayer player, ClimateSyncPayload payload) {
                // Targets a single player through PacketDistributor.PLAYER rather than
                // broadcasting.
                CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
            }
        };

        Atmosphera.init();

        BusGroup modBus = context.getModBusGroup();
        // Registration and creative-tab events come from the mod bus group, while the tick,
        // command and player events below use each event's global BUS.
        RegisterEvent.getBus(modBus).addListener(AtmospheraForge::onRegister);
        BuildCreativeModeTabContentsEvent.getBus(modBus).addListener(AtmospheraForge::onCreativeTab);

        TickEvent.LevelTickEvent.Post.BUS.addListener(e -> {
            // Only server levels reach the climate tick; client level ticks fall through the
            // instanceof check.
            if (e.level() instanceof ServerLevel level) Atmosphera.onLevelTick(level);
        });
        RegisterCommandsEvent.BUS.addListener(e -> Atmosphera.registerCommands(e.getDispatcher()));
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(e -> {
            if (e.getEntity() instanceof ServerPlayer sp) Atmosphera.onPlayerLeave(sp);
        });
        PlayerEvent.PlayerRespawnEvent.BUS.addListener(e -> {
            // The second argument is true for a normal death respawn and false when the player is
            // returning after conquering the End.
            if (e.getEntity() instanceof ServerPlayer sp) Atmosphera.onPlayerRespawn(sp, !e.isEndConquered());
        });

        // AtmospheraForgeClient is only initialised on a client distribution.
        if (FMLEnvironment.dist.isClient()) AtmospheraForgeClient.init();
    }

    private static void onRegister(RegisterEvent event) {
        // Each register call receives the helper's register method as its callback.
        // ModItems.register assigns THERMOMETER and BAROMETER at this point, so onCreativeTab
        // reads fields that this event has filled.
        event.register(Registries.BLOCK, helper -> ModBlocks.register(helper::register));
        event.register(Registries.ITEM, helper -> ModItems.register(helper::register));
        event.register(Registries.SOUND_EVENT, helper -> ModSounds.register(helper::register));
    }

    private static void onCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the tools-and-utilities tab gets the two instruments; every other tab is left
        // unchanged.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.THERMOMETER);
            event.accept(ModItems.BAROMETER);
        }
    }

    /** Forwards synced payloads to the client-only handler. */
    static final class ClientHooks {
        private ClientHooks() {}

        /**
         * This is called from CHANNEL's handler for each received ClimateSyncPayload and passes it
         * straight to the client wiring.
         */
        static void onSync(ClimateSyncPayload payload) {
            AtmospheraForgeClient.onSync(payload);
        }
    }
}
