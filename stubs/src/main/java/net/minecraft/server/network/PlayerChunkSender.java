// Stand-in for Minecraft's PlayerChunkSender: the stand-in world has no terrain, so there is never a
// chunk to send.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class PlayerChunkSender {
    public void sendNextChunks(ServerPlayer player) {
    }
}
