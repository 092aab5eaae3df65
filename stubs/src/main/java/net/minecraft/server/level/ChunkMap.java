// Stand-in for Minecraft's ChunkMap: its entity tracker. Each tracked entity knows which players
// see it; a player starts or stops seeing it through updatePlayer and removePlayer.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    private final ServerLevel level;
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    void addEntity(Entity entity) {
        TrackedEntity tracked = new TrackedEntity(entity);
        entityMap.put(entity.getId(), tracked);
        for (ServerPlayer viewer : level.getServer().getPlayerList().getPlayers()) {
            tracked.updatePlayer(viewer);
        }
        if (entity instanceof ServerPlayer player) {
            for (TrackedEntity other : entityMap.values()) {
                other.updatePlayer(player);
            }
        }
    }

    void removeEntity(Entity entity) {
        TrackedEntity tracked = entityMap.remove(entity.getId());
        if (tracked != null) {
            for (ServerPlayer viewer : new ArrayList<>(tracked.seenBy)) {
                tracked.removePlayer(viewer);
            }
        }
        for (TrackedEntity other : entityMap.values()) {
            other.seenBy.remove(entity);
        }
    }

    /** To everyone who sees the entity, and to the entity itself when it is a player. */
    void broadcastAndSend(Entity entity, Packet<?> packet) {
        TrackedEntity tracked = entityMap.get(entity.getId());
        if (tracked != null) {
            tracked.seenBy.forEach(viewer -> viewer.connection.send(packet));
        }
        if (entity instanceof ServerPlayer player) {
            player.connection.send(packet);
        }
    }

    public class TrackedEntity {
        private final Entity entity;
        private final Set<ServerPlayer> seenBy = new LinkedHashSet<>();

        TrackedEntity(Entity entity) {
            this.entity = entity;
        }

        public void updatePlayer(ServerPlayer viewer) {
            if (viewer != entity && seenBy.add(viewer)) {
                viewer.connection.send(new HostPackets.ClientboundAddEntityPacket(entity.getId(), entity.getUUID()));
            }
        }

        public void removePlayer(ServerPlayer viewer) {
            if (seenBy.remove(viewer)) {
                viewer.connection.send(new HostPackets.ClientboundRemoveEntitiesPacket(entity.getId()));
            }
        }
    }
}
