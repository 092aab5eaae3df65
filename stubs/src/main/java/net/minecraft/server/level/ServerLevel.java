// Stand-in for Minecraft's ServerLevel: the entities of the one world and their tracker.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server) {
        super(server);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public String dimension() {
        return "minecraft:overworld";
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void addNewPlayer(ServerPlayer player) {
        entities.add(player);
        chunkSource.chunkMap.addEntity(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        entities.remove(player);
        chunkSource.chunkMap.removeEntity(player);
        player.setRemoved();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).filter(entity -> entity.getBoundingBox().intersects(area))
                .map(type::cast).toList();
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        chunkSource.chunkMap.broadcastAndSend(entity, new HostPackets.ClientboundEntityEventPacket(entity.getId(), event));
    }
}
