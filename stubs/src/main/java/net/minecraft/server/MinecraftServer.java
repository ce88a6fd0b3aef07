// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.FlatWorld;
import net.minecraft.world.level.Level;
import standin.game.LoaderHooks;

/** The integrated server of a single-player game: one overworld, its players, the commands. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final LoaderHooks hooks;
    /** What the console was told. */
    public final List<Component> consoleLog = new ArrayList<>();

    public MinecraftServer(FlatWorld world, LoaderHooks hooks) {
        this.hooks = hooks;
        this.overworld = new ServerLevel(this, world, Level.OVERWORLD, RegistryAccess.load(Thread.currentThread().getContextClassLoader()));
    }

    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }

    public void start() { hooks.registerCommands(commands.getDispatcher()); }

    public ServerPlayer join(Connection connection) {
        ServerPlayer p = new ServerPlayer(overworld);
        p.setPos(0.5, overworld.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        p.connection = new ServerGamePacketListenerImpl(p, connection);
        overworld.players().add(p);
        return p;
    }

    public void leave(ServerPlayer p) {
        hooks.playerLoggedOut(p);
        overworld.players().remove(p);
    }

    /** Back to full health at the spawn, after death or through the End exit. */
    public void respawn(ServerPlayer p, boolean endConquered) {
        p.setHealth(20f);
        p.setPos(0.5, overworld.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        hooks.playerRespawn(p, endConquered);
    }

    public void tick() {
        overworld.tick();
        hooks.levelTickPost(overworld);
    }

    /** A chat command typed by the player, with the given permission level. */
    public int runCommand(ServerPlayer p, int permission, String command) {
        return commands.performPrefixedCommand(new CommandSourceStack(overworld, p, permission, c -> p.displayClientMessage(c, false)), command);
    }

    /** A command from the console (permission 4, no player). */
    public int runConsoleCommand(String command) {
        return commands.performPrefixedCommand(new CommandSourceStack(overworld, null, 4, consoleLog::add), command);
    }
}
