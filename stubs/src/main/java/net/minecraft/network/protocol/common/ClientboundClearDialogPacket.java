// Stand-in for Minecraft's ClientboundClearDialogPacket: closes the dialog the client shows.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;

public record ClientboundClearDialogPacket() implements Packet<Object> {
    public static final ClientboundClearDialogPacket INSTANCE = new ClientboundClearDialogPacket();
}
