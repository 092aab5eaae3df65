// Stand-in for Minecraft's PlayerList: the online players, the op list, joining and leaving, and the
// resync packets a player gets after a respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getGameProfile().name().equals(name)).findFirst().orElse(null);
    }

    public void op(NameAndId profile) {
        ops.add(profile.id());
    }

    public boolean isOp(NameAndId profile) {
        return ops.contains(profile.id());
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : players) {
            player.connection.send(new HostPackets.ClientboundSystemChatPacket(message, overlay));
        }
    }

    /**
     * The join message goes to those already online; then everyone gets the newcomer's tab-list
     * entry, the newcomer gets everyone's, and the entity tracker pairs them up.
     */
    public void placeNewPlayer(Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
        player.connection = new ServerGamePacketListenerImpl(server, connection, player);
        broadcastSystemMessage(Component.translatable("multiplayer.player.joined", player.getDisplayName())
                .withStyle(ChatFormatting.YELLOW), false);
        players.add(player);
        for (ServerPlayer other : players) {
            other.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
        }
        List<ServerPlayer> others = players.stream().filter(other -> other != player).toList();
        if (!others.isEmpty()) {
            player.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(others));
        }
        server.overworld().addNewPlayer(player);
    }

    public void remove(ServerPlayer player) {
        server.overworld().removePlayerImmediately(player);
        players.remove(player);
        for (ServerPlayer other : players) {
            other.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
        }
    }

    public void sendLevelInfo(ServerPlayer player, ServerLevel level) {
        player.connection.send(new HostPackets.ClientboundSetTimePacket(level.getServer().getTickCount()));
    }

    public void sendAllPlayerInfo(ServerPlayer player) {
        player.connection.send(new HostPackets.ClientboundContainerSetContentPacket(0, player.getInventory().contents()));
    }

    public void sendActivePlayerEffects(ServerPlayer player) {
        player.getActiveEffects().forEach(effect ->
                player.connection.send(new HostPackets.ClientboundUpdateMobEffectPacket(player.getId(), effect)));
    }
}
