package de.eltaza.rmd;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public final class RmdFakePresence {
    /**
     * UUIDs of players who were announced as having left but are still connected. It is a
     * concurrent set so it can be read from other threads without extra locking.
     */
    private static final Set<UUID> FAKE_LEFT = ConcurrentHashMap.newKeySet();

    private RmdFakePresence() {
    }

    public static boolean isFakeLeft(ServerPlayer player) {
        return FAKE_LEFT.contains(player.getUUID());
    }

    /**
     * Broadcasts the vanilla "left" message and hides the player from everyone else. Calling it
     * again while already fake-left does nothing and still returns true.
     */
    public static boolean fakeLeave(ServerPlayer player) {
        if (isFakeLeft(player)) {
            return true;
        }

        PlayerList list = player.level().getServer().getPlayerList();
        list.broadcastSystemMessage(Component.translatable("multiplayer.player.left", player.getDisplayName())
                .withStyle(ChatFormatting.YELLOW), false);
        for (ServerPlayer viewer : list.getPlayers()) {
            if (viewer != player) {
                RmdVanish.hideFromViewer(player, viewer);
            }
        }
        // The player is marked only after the broadcast and hiding, so isFakeLeft stays false
        // until both are done.
        FAKE_LEFT.add(player.getUUID());
        return true;
    }

    /**
     * Returns false when the player is not fake-left. A vanished player gets the join message but
     * stays hidden.
     */
    public static boolean fakeJoin(ServerPlayer player) {
        if (!isFakeLeft(player)) {
            return false;
        }

        PlayerList list = player.level().getServer().getPlayerList();
        list.broadcastSystemMessage(Component.translatable("multiplayer.player.joined", player.getDisplayName())
                .withStyle(ChatFormatting.YELLOW), false);
        if (!RmdVanish.isVanished(player)) {
            for (ServerPlayer viewer : list.getPlayers()) {
                if (viewer != player) {
                    RmdVanish.showToViewer(player, viewer);
                }
            }
        }
        FAKE_LEFT.remove(player.getUUID());
        return true;
    }

    public static void clearFakeLeft(UUID id) {
        FAKE_LEFT.remove(id);
    }

}
