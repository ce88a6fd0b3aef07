// Stand-in host (stubs/): the points where a loader posts its events into the game.
package standin.game;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;

public interface LoaderHooks {
    /** Finds and builds the mods, then posts the start-up (mod bus) events; the client-only parts only when client. */
    void load(java.nio.file.Path gameDir, boolean client);
    /** The client side of a new connection registers the payload channels it has handlers for. */
    void connectClient(Connection connection);
    void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher);
    void levelTickPost(Level level);
    void playerLoggedOut(Player player);
    void playerRespawn(Player player, boolean endConquered);
    void clientTickPost();
    void clientLoggingOut();
    void renderFog(FogType type, FogData data, float partialTick);
    /** Returns the fog colour after the listeners changed it. */
    float[] computeFogColor(float red, float green, float blue, float partialTick);
    void renderGui(GuiGraphics graphics, DeltaTracker delta);
}
