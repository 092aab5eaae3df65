// Stand-in for Minecraft's ServerChunkCache: here only the holder of the level's ChunkMap.
package net.minecraft.server.level;

public class ServerChunkCache {
    public final ChunkMap chunkMap;

    public ServerChunkCache(ServerLevel level) {
        this.chunkMap = new ChunkMap(level);
    }
}
