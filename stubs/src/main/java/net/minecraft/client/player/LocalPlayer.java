// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The client's player: position, facing, equipment and game mode read from the server player. */
public class LocalPlayer extends Player {
    private final ServerPlayer server;
    /** Lines shown on this client, in chat or on the action bar. */
    public final List<ServerPlayer.Shown> shown = new ArrayList<>();

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level);
        this.server = server;
        setUUID(server.getUUID());
    }

    @Override public double getX() { return server.getX(); }
    @Override public double getY() { return server.getY(); }
    @Override public double getZ() { return server.getZ(); }
    @Override public double getEyeY() { return server.getEyeY(); }
    @Override public float getYRot() { return server.getYRot(); }
    @Override public Vec3 position() { return server.position(); }
    @Override public BlockPos blockPosition() { return server.blockPosition(); }
    @Override public AABB getBoundingBox() { return server.getBoundingBox(); }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return server.getItemBySlot(slot); }
    @Override public GameType gameMode() { return server.gameMode(); }
    @Override public boolean isCreative() { return server.isCreative(); }
    @Override public boolean isSpectator() { return server.isSpectator(); }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        shown.add(new ServerPlayer.Shown(message, actionBar));
    }
}
