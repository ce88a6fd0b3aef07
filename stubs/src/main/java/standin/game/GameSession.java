// Stand-in host (stubs/): a single-player game with the mod loaded, as the example and the tests play it.
package standin.game;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.FlatWorld;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

public final class GameSession {
    public final LoaderHooks loader;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    /** Null when only the server runs. */
    public final Minecraft client;
    public final Connection connection = new Connection();
    /** The player's permission level: 4 as the owner of a single-player world with cheats on. */
    public int permission = 4;

    /**
     * @param loaderName "neoforge" or "forge"
     * @param withClient whether the client side runs (the client-only mod classes are built only then)
     * @param clientHasMod whether the client registers the mod's payload channels
     */
    public GameSession(String loaderName, String biome, long dayTime, Path gameDir, boolean withClient, boolean clientHasMod) {
        loader = switch (loaderName) {
            case "neoforge" -> new net.neoforged.fml.loading.StandinNeoForgeLoader();
            case "forge" -> new net.minecraftforge.fml.StandinForgeLoader();
            default -> throw new IllegalArgumentException("Unknown loader " + loaderName + " (neoforge or forge)");
        };
        ResourceKey<Biome> key = Biomes.byName(biome);
        if (key == null) throw new IllegalArgumentException("Unknown biome " + biome);
        client = withClient ? Minecraft.create(loader) : null;
        loader.load(gameDir, withClient);
        server = new MinecraftServer(new FlatWorld(Biomes.holder(key), 20261217L, dayTime), loader);
        level = server.overworld();
        server.start();
        if (client != null) client.joinWorld(level);
        if (withClient && clientHasMod) loader.connectClient(connection);
        player = server.join(connection);
        if (client != null) client.setPlayer(player);
    }

    public GameSession(String loaderName, String biome, long dayTime, Path gameDir) {
        this(loaderName, biome, dayTime, gameDir, true, true);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            if (client != null && client.level != null) client.tick();
        }
    }

    public int command(String command) { return server.runCommand(player, permission, command); }

    public void hold(String itemId) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(itemId));
        if (item == null) throw new IllegalArgumentException("Unknown item " + itemId);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /** A right click with the held item; nothing happens while the item cools down. */
    public InteractionResult use() {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        return stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
    }

    public Minecraft.Frame frame(float partialTick) { return client.renderFrame(partialTick); }

    public void logout() {
        if (client != null) client.logout();
        server.leave(player);
    }
}
