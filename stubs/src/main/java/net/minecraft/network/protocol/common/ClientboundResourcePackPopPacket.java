// Stand-in for Minecraft's ClientboundResourcePackPopPacket: removes one server pack, or all.
package net.minecraft.network.protocol.common;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;

public record ClientboundResourcePackPopPacket(Optional<UUID> id) implements Packet<Object> {
}
