// Stand-in for Minecraft's ServerCommonPacketListenerImpl: sends packets to a connection and
// disconnects it.
package net.minecraft.server.network;

import io.netty.channel.ChannelFutureListener;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.MinecraftServer;

public abstract class ServerCommonPacketListenerImpl {
    protected final MinecraftServer server;
    protected final Connection connection;
    private boolean closed;

    protected ServerCommonPacketListenerImpl(MinecraftServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
    }

    public boolean hasModClient() {
        return connection.isModClient();
    }

    public void send(Packet<?> packet) {
        send(packet, null);
    }

    /** The stand-in's channel never fails, so the listener is not called. */
    public void send(Packet<?> packet, ChannelFutureListener listener) {
        if (!closed) {
            connection.send(packet);
        }
    }

    public void disconnect(Component reason) {
        send(new HostPackets.ClientboundDisconnectPacket(reason));
        onDisconnect(reason);
    }

    /** The connection has closed: nothing more reaches the client. */
    public void onDisconnect(Component reason) {
        closed = true;
    }
}
