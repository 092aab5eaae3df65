// Stand-in for Minecraft's MinecraftServer: one world folder, one level, the player list and the
// tick count.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldPath;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldPath.resolve(resource.id()).normalize();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void nextTick() {
        tickCount++;
    }

    /** Everything here runs on the one server thread, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public Permissions getProfilePermissions(NameAndId profile) {
        return playerList.isOp(profile) ? Permissions.ALL : Permissions.NONE;
    }
}
