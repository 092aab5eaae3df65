// Stand-in for Minecraft's ClientboundTransferPacket: sends the client to another server.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;

public record ClientboundTransferPacket(String host, int port) implements Packet<Object> {
}
