// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import standin.game.LoaderHooks;
import standin.game.ModScan;

/**
 * Loads the mods named in META-INF/neoforge.mods.toml the NeoForge way: finds their @Mod classes,
 * builds them with a mod bus each, posts the mod-bus events, then the game events on NeoForge.EVENT_BUS.
 */
public class StandinNeoForgeLoader implements LoaderHooks {
    static final String METADATA = "META-INF/neoforge.mods.toml";
    private static final String MOD_DESC = "L" + Mod.class.getName().replace('.', '/') + ";";

    private final ClassLoader classLoader = StandinNeoForgeLoader.class.getClassLoader();
    /** The loaded mods, in load order. */
    public final List<ModContainer> containers = new ArrayList<>();
    /** The built @Mod instances, in construction order. */
    public final List<Object> mods = new ArrayList<>();
    /** Creative tab contents, per tab of CreativeModeTabs.ALL. */
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    /** Payload types registered by the mods, by id. */
    public final Map<Identifier, PayloadRegistrar.Registration<?>> payloads = new LinkedHashMap<>();
    /** The client's payload handlers, by payload id. */
    public final Map<Identifier, IPayloadHandler<?>> clientHandlers = new LinkedHashMap<>();
    /** GUI layers in drawing order. */
    public final Map<Identifier, GuiLayer> guiLayers = new LinkedHashMap<>();
    private boolean client;

    @Override
    public void load(Path gameDir, boolean client) {
        this.client = client;
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        FMLPaths.CONFIGDIR.set(gameDir.resolve("config"));
        try {
            for (URL url : Collections.list(classLoader.getResources(METADATA))) {
                List<String> ids = ModScan.modIds(url);
                List<ModScan.Found> found = ModScan.scan(url, MOD_DESC);
                for (String id : ids) {
                    IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                    ModContainer container = new ModContainer(id, bus);
                    containers.add(container);
                    // Classes for every side first, then side-only ones, each group by name.
                    found.stream().filter(f -> f.modId().equals(id) && (f.dists().isEmpty() || f.dists().contains(dist.name())))
                            .sorted((a, b) -> a.dists().size() != b.dists().size() ? a.dists().size() - b.dists().size() : a.className().compareTo(b.className()))
                            .forEach(f -> mods.add(ModScan.construct(f.className(), classLoader,
                                    Map.of(IEventBus.class, bus, ModContainer.class, container, Dist.class, dist))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only the block, item and sound event registries get a RegisterEvent here, each one
        // posted to every mod bus in load order, whereas NeoForge posts it for every registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.SOUND_EVENT))
            postModBus(new RegisterEvent(registry));
        postModBus(new RegisterPayloadHandlersEvent(payloads));
        if (client) {
            postModBus(new RegisterClientPayloadHandlersEvent(payloads, clientHandlers));
            postModBus(new RegisterColorHandlersEvent.Block(Minecraft.getInstance().getBlockColors()));
            postModBus(new RegisterGuiLayersEvent(guiLayers));
        }
        // Tab contents are filled once, at load, into one list kept per tab, whereas NeoForge
        // posts this event again each time the game rebuilds its creative tabs.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL)
            postModBus(new BuildCreativeModeTabContentsEvent(tab, creativeTabs.computeIfAbsent(tab, k -> new ArrayList<>())));
    }

    private void postModBus(Event event) {
        for (ModContainer c : containers) c.getEventBus().post(event);
    }

    // ---- The client side of a new connection ----

    @Override
    public void connectClient(Connection connection) {
        IPayloadContextImpl ctx = new IPayloadContextImpl(connection);
        clientHandlers.forEach((id, handler) -> bind(connection, payloads.get(id), handler, ctx));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void bind(Connection connection, PayloadRegistrar.Registration<T> reg,
                                                             IPayloadHandler<?> handler, IPayloadContextImpl ctx) {
        IPayloadHandler<T> h = (IPayloadHandler<T>) handler;
        connection.registerClientChannel(reg.type().id(), buf -> h.handle(reg.codec().decode(buf), ctx));
    }

    private record IPayloadContextImpl(Connection connection) implements net.neoforged.neoforge.network.handling.IPayloadContext {}

    // ---- Game events ----

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) { NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher)); }

    @Override
    public void levelTickPost(Level level) { NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level)); }

    @Override
    public void playerLoggedOut(Player player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void playerRespawn(Player player, boolean endConquered) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
    }

    @Override
    public void clientTickPost() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    @Override
    public void clientLoggingOut() { NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()); }

    @Override
    public void renderFog(FogType type, FogData data, float partialTick) {
        NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(type, data, partialTick));
    }

    @Override
    public float[] computeFogColor(float red, float green, float blue, float partialTick) {
        ViewportEvent.ComputeFogColor e = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(red, green, blue, partialTick));
        return new float[] { e.getRed(), e.getGreen(), e.getBlue() };
    }

    @Override
    public void renderGui(GuiGraphics graphics, DeltaTracker delta) {
        if (!client) throw new IllegalStateException("No GUI on a dedicated server");
        for (GuiLayer layer : guiLayers.values()) layer.render(graphics, delta);
    }
}
