// Stand-in for Minecraft's ServerGamePacketListenerImpl: one player's play connection, its respawn
// wait, and the leave that a disconnect announces.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public final PlayerChunkSender chunkSender = new PlayerChunkSender();
    private final ServerPlayer player;
    private boolean waitingForRespawn;
    private boolean clientLoaded = true;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        super(server, connection);
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.snapTo(x, y, z, yRot, xRot);
        send(new HostPackets.ClientboundPlayerPositionPacket(x, y, z, yRot, xRot));
    }

    public void markClientUnloadedAfterDeath() {
        waitingForRespawn = true;
        clientLoaded = false;
    }

    private void markClientLoaded() {
        clientLoaded = true;
    }

    @Override
    public void onDisconnect(Component reason) {
        super.onDisconnect(reason);
        removePlayerFromWorld();
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(this, server));
    }

    private void removePlayerFromWorld() {
        server.getPlayerList().broadcastSystemMessage(
                Component.translatable("multiplayer.player.left", player.getDisplayName()).withStyle(ChatFormatting.YELLOW), false);
        server.getPlayerList().remove(player);
    }
}
