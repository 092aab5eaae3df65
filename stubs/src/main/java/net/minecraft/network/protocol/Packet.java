// Stand-in for Minecraft's Packet: what a connection sends. Packets here are records, so a printed
// packet shows its name and fields.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
