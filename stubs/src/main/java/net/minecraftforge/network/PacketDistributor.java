// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

/** Picks the connections a message goes to. */
public final class PacketDistributor<T> {
    /** The one player's connection. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p.connection.getConnection()));

    private final Function<T, List<Connection>> targets;

    private PacketDistributor(Function<T, List<Connection>> targets) { this.targets = targets; }

    public PacketTarget with(T value) { return new PacketTarget(targets.apply(value)); }

    /** The connections to send to. */
    public record PacketTarget(List<Connection> connections) {}
}
