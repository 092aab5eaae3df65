// Stand-in for Minecraft's ClientboundCustomPayloadPacket: carries a mod payload to the client.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ClientboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<Object> {
    @Override
    public String toString() {
        return "payload " + payload.type().id() + " " + payload;
    }
}
