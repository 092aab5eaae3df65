// Stand-in for Minecraft's RegistryFriendlyByteBuf: the play buffer (no codec here needs its
// registry access).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
