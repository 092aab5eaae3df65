// Stand-in for Minecraft's ClientboundRespawnPacket: puts the client on the loading screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundRespawnPacket(CommonPlayerSpawnInfo commonPlayerSpawnInfo, byte dataToKeep) implements Packet<Object> {
    public static final byte KEEP_ALL_DATA = 3;
}
