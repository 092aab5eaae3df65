package de.eltaza.rmd;

import de.eltaza.rmd.mixin.ServerGamePacketListenerImplAccessor;

import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.PlayerChunkSender;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;

public final class RmdPlayerSync {
    /**
     * Number of chunk send batches pushed right away so the revived client has terrain around it.
     */
    private static final int CHUNK_FLUSH_ITERATIONS = 1024;

    private RmdPlayerSync() {
    }

    public static void completeReviveAtPosition(ServerPlayer player, Vec3 pos, float yRot, float xRot) {
        ServerGamePacketListenerImplAccessor conn = (ServerGamePacketListenerImplAccessor) player.connection;

        // Clears the connection's waiting-for-respawn and client-loaded flags through the
        // accessor, so the server treats the player as alive and loaded without the client's
        // respawn step.
        conn.rmd$setWaitingForRespawn(false);
        conn.rmd$markClientLoaded();

        // Restores full health, 20 food and 5 saturation, and clears death and hurt timers and
        // fall distance, so the player does not die again or take leftover damage.
        player.setHealth(player.getMaxHealth());
        player.getFoodData().setFoodLevel(20);
        player.getFoodData().setSaturation(5.0F);
        player.deathTime = 0;
        player.hurtTime = 0;
        player.fallDistance = 0.0D;
        player.setPose(Pose.STANDING);
        player.getCombatTracker().recheckStatus();
        player.snapTo(pos.x, pos.y, pos.z, yRot, xRot);

        // Without a ServerLevel there is no full resync. Only position, health and abilities are
        // sent.
        if (!(player.level() instanceof ServerLevel level)) {
            player.connection.teleport(pos.x, pos.y, pos.z, yRot, xRot);
            sendHealth(player);
            player.onUpdateAbilities();
            return;
        }

        PlayerList playerList = level.getServer().getPlayerList();
        ServerGamePacketListenerImpl connection = player.connection;
        connection.send(new ClientboundRespawnPacket(player.createCommonSpawnInfo(level), ClientboundRespawnPacket.KEEP_ALL_DATA));
        playerList.sendLevelInfo(player, level);
        flushChunks(player);
        playerList.sendAllPlayerInfo(player);
        playerList.sendActivePlayerEffects(player);
        connection.teleport(pos.x, pos.y, pos.z, yRot, xRot);
        // Sent after the teleport so the client begins its chunk-load wait at the final position.
        connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.LEVEL_CHUNKS_LOAD_START, 0.0F));
        sendHealth(player);
        player.onUpdateAbilities();
    }

    private static void sendHealth(ServerPlayer player) {
        player.connection.send(new ClientboundSetHealthPacket(
                player.getHealth(),
                player.getFoodData().getFoodLevel(),
                player.getFoodData().getSaturationLevel()));
    }

    private static void flushChunks(ServerPlayer player) {
        PlayerChunkSender sender = player.connection.chunkSender;
        for (int i = 0; i < CHUNK_FLUSH_ITERATIONS; i++) {
            sender.sendNextChunks(player);
        }
    }
}
