// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.fml;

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
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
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
import net.minecraftforge.registries.RegisterEvent;
import standin.game.LoaderHooks;
import standin.game.ModScan;

/**
 * Loads the mods named in META-INF/mods.toml the Forge way: finds their @Mod classes, builds each with
 * a loading context holding a new mod-bus group, posts the mod-bus events, then the game events on
 * each event's BUS.
 */
public class StandinForgeLoader implements LoaderHooks {
    static final String METADATA = "META-INF/mods.toml";
    private static final String MOD_DESC = "L" + Mod.class.getName().replace('.', '/') + ";";

    private final ClassLoader classLoader = StandinForgeLoader.class.getClassLoader();
    /** Each loaded mod id with its mod-bus group, in load order. */
    public final Map<String, BusGroup> modBusGroups = new LinkedHashMap<>();
    /** The built @Mod instances, in construction order. */
    public final List<Object> mods = new ArrayList<>();
    /** Creative tab contents, per tab of CreativeModeTabs.ALL. */
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    /** The GUI's layers, filled on the client by AddGuiOverlayLayersEvent. */
    public final ForgeLayeredDraw layeredDraw = new ForgeLayeredDraw();
    private boolean client;

    @Override
    public void load(Path gameDir, boolean client) {
        this.client = client;
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        FMLPaths.CONFIGDIR.set(gameDir.resolve("config"));
        try {
            for (URL url : Collections.list(classLoader.getResources(METADATA))) {
                List<ModScan.Found> found = ModScan.scan(url, MOD_DESC);
                for (String id : ModScan.modIds(url)) {
                    BusGroup group = new BusGroup(id);
                    modBusGroups.put(id, group);
                    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(group);
                    found.stream().filter(f -> f.modId().equals(id)).map(ModScan.Found::className).sorted()
                            .forEach(c -> mods.add(ModScan.construct(c, classLoader, Map.of(FMLJavaModLoadingContext.class, context,
                                    BusGroup.class, group, Dist.class, FMLEnvironment.dist))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only the block, item and sound event registries get a RegisterEvent here, each one
        // posted to every mod's group in load order, whereas Forge posts it for every registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.SOUND_EVENT))
            for (BusGroup g : modBusGroups.values()) RegisterEvent.getBus(g).post(new RegisterEvent(registry));
        // Tab contents are filled once, at load, into one list kept per tab, whereas Forge posts
        // this event again each time the game rebuilds its creative tabs.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            List<ItemStack> contents = creativeTabs.computeIfAbsent(tab, k -> new ArrayList<>());
            for (BusGroup g : modBusGroups.values())
                BuildCreativeModeTabContentsEvent.getBus(g).post(new BuildCreativeModeTabContentsEvent(tab, contents));
        }
        if (client) {
            RegisterColorHandlersEvent.Block.BUS.post(new RegisterColorHandlersEvent.Block(Minecraft.getInstance().getBlockColors()));
            AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(layeredDraw));
        }
    }

    @Override
    public void connectClient(Connection connection) {
        for (Channel<?> channel : Channel.all())
            connection.registerClientChannel(channel.getName(), buf -> channel.receiveOnClient(buf, connection));
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) { RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher)); }

    @Override
    public void levelTickPost(Level level) { TickEvent.LevelTickEvent.Post.BUS.post(new TickEvent.LevelTickEvent.Post(level)); }

    @Override
    public void playerLoggedOut(Player player) { PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void playerRespawn(Player player, boolean endConquered) {
        PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
    }

    @Override
    public void clientTickPost() { TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post()); }

    @Override
    public void clientLoggingOut() { ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut()); }

    @Override
    public void renderFog(FogType type, FogData data, float partialTick) {
        ViewportEvent.RenderFog.BUS.post(new ViewportEvent.RenderFog(type, data, partialTick));
    }

    @Override
    public float[] computeFogColor(float red, float green, float blue, float partialTick) {
        ViewportEvent.ComputeFogColor e = ViewportEvent.ComputeFogColor.BUS.post(new ViewportEvent.ComputeFogColor(red, green, blue, partialTick));
        return new float[] { e.getRed(), e.getGreen(), e.getBlue() };
    }

    @Override
    public void renderGui(GuiGraphics graphics, DeltaTracker delta) {
        if (!client) throw new IllegalStateException("No GUI on a dedicated server");
        layeredDraw.render(graphics, delta);
    }
}
