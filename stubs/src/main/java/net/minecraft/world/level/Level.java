// Stand-in for Minecraft's Level: the server, game rules and registries of a world.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;

public abstract class Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final RegistryAccess registryAccess = new RegistryAccess();

    protected Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public abstract void broadcastEntityEvent(Entity entity, byte event);
}
