package de.eltaza.rmd;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public final class RmdDemo {
    private static final Set<UUID> PERSISTED = ConcurrentHashMap.newKeySet();

    private RmdDemo() {
    }

    public static void loadPersisted(MinecraftServer server) {
        PERSISTED.clear();
        PERSISTED.addAll(RmdDemoPersistence.load(server));
    }

    private static void save(MinecraftServer server) {
        RmdDemoPersistence.save(server, PERSISTED);
    }

    public static boolean isPersisted(UUID id) {
        return PERSISTED.contains(id);
    }

    public static boolean isActive(ServerPlayer player) {
        return isPersisted(player.getUUID());
    }

    public static void enable(ServerPlayer player) {
        PERSISTED.add(player.getUUID());
        save(player.level().getServer());
        RmdEffects.enableDemo(player);
        syncClientDemoFlag(player, true);
    }

    public static void disable(UUID id, MinecraftServer server) {
        PERSISTED.remove(id);
        save(server);
        ServerPlayer online = server.getPlayerList().getPlayer(id);
        if (online != null) {
            syncClientDemoFlag(online, false);
            RmdEffects.disableDemo(online);
        }
    }

    public static void handleJoin(ServerPlayer player) {
        if (isPersisted(player.getUUID())) {
            RmdEffects.enableDemo(player);
            syncClientDemoFlag(player, true);
        }
    }

    private static void syncClientDemoFlag(ServerPlayer player, boolean active) {
        ServerPlayNetworking.send(player, new RmdDemoActivePayload(active));
    }

    public static void maintain(ServerPlayer player) {
        if (!isPersisted(player.getUUID()) || isOp(player)) {
            return;
        }
        RmdEffects.refreshDemoScreen(player);
    }

    public static boolean isOp(ServerPlayer player) {
        // Gamemaster permission, an op list entry or gamemaster profile permissions all count as op.
        if (player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            return true;
        }
        MinecraftServer server = player.level().getServer();
        if (server.getPlayerList().isOp(player.nameAndId())) {
            return true;
        }
        return server.getProfilePermissions(player.nameAndId())
                .hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }
}
