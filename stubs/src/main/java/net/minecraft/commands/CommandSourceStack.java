// Stand-in of the game's class for the stand-in host (stubs/): only what the mod calls.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, or the console when player is null. Feedback goes to output. */
public class CommandSourceStack {
    private final ServerLevel level;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerLevel level, ServerPlayer player, int permissionLevel, Consumer<Component> output) {
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** Null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** broadcastToOps is accepted but this host has no other operators to tell. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message.copy().withStyle(ChatFormatting.RED));
    }
}
