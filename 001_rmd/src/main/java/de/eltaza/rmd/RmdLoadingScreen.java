package de.eltaza.rmd;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.PlayerChunkSender;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

public final class RmdLoadingScreen {
    /**
     * Players whose client is held on a loading screen by repeated respawn packets.
     */
    private static final Set<UUID> FORCED_LOADING = ConcurrentHashMap.newKeySet();
    private static final int CHUNK_FLUSH_RELEASE_ITERATIONS = 4096;

    private RmdLoadingScreen() {
    }

    /**
     * Returns the new state: true when trapping starts, false when it stops and the client is
     * released.
     */
    public static boolean toggleForcedLoading(ServerPlayer player) {
        UUID id = player.getUUID();
        if (FORCED_LOADING.remove(id)) {
            releaseForcedLoading(player);
            return false;
        }

        FORCED_LOADING.add(id);
        applyForcedLoading(player);
        return true;
    }

    public static boolean isForcedLoading(UUID id) {
        return FORCED_LOADING.contains(id);
    }

    public static void clearForcedLoading(UUID id) {
        FORCED_LOADING.remove(id);
    }

    /**
     * Called every 100 ticks (5 seconds at 20 tps) from the server tick. It resends the respawn
     * packet so the client does not leave the loading screen.
     */
    public static void maintainForcedLoading(ServerPlayer player) {
        if (!FORCED_LOADING.contains(player.getUUID())) {
            return;
        }
        sendTrapRespawn(player);
    }

    private static void applyForcedLoading(ServerPlayer player) {
        sendTrapRespawn(player);
    }

    private static void releaseForcedLoading(ServerPlayer player) {
        releaseFromTrap(player);
    }

    private static void sendTrapRespawn(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        // Only the respawn packet is sent, without level info, chunks or a teleport, so the client
        // stays on the loading screen.
        player.connection.send(new ClientboundRespawnPacket(player.createCommonSpawnInfo(level), ClientboundRespawnPacket.KEEP_ALL_DATA));
    }

    /**
     * Same resync sequence as the revive path in RmdPlayerSync, but with a larger chunk flush. The
     * order is respawn, level info, chunks, player info, effects, then teleport last so the client
     * lands on loaded terrain.
     */
    private static void releaseFromTrap(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        PlayerList playerList = level.getServer().getPlayerList();
        ServerGamePacketListenerImpl connection = player.connection;
        connection.send(new ClientboundRespawnPacket(player.createCommonSpawnInfo(level), ClientboundRespawnPacket.KEEP_ALL_DATA));
        playerList.sendLevelInfo(player, level);
        flushChunks(player, CHUNK_FLUSH_RELEASE_ITERATIONS);
        playerList.sendAllPlayerInfo(player);
        playerList.sendActivePlayerEffects(player);
        connection.teleport(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
    }

    /**
     * Each call sends one batch. The loop does not check whether chunks remain, so it always runs
     * the full iteration count.
     */
    private static void flushChunks(ServerPlayer player, int iterations) {
        PlayerChunkSender sender = player.connection.chunkSender;
        for (int i = 0; i < iterations; i++) {
            sender.sendNextChunks(player);
        }
    }
}
