package de.eltaza.rmd;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundResourcePackPopPacket;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.network.protocol.common.ClientboundTransferPacket;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

public final class RmdEffects {
    private static final String[] FAKE_NETWORK_EXCEPTIONS = new String[]{
            "Internal Exception: java.io.IOException: An existing connection was forcibly closed by the remote host",
            "Internal Exception: java.io.IOException: Connection reset",
            "Internal Exception: java.net.SocketException: Connection reset",
            "Internal Exception: io.netty.handler.timeout.ReadTimeoutException",
            "Internal Exception: java.nio.channels.ClosedChannelException",
            "Internal Exception: io.netty.handler.codec.DecoderException: java.io.IOException: Packet corrupt"
    };
    private static final float DEMO_SCREEN_PARAM = 0.0F;

    private RmdEffects() {
    }

    public static boolean enableBlackscreen(ServerPlayer player) {
        RmdPlayerState.setBlackscreen(player.getUUID(), true);
        applyBlackscreen(player);
        return true;
    }

    public static void applyBlackscreen(ServerPlayer player) {
        clearLegacyRainOverlay(player);
        player.removeEffect(MobEffects.DARKNESS);
        player.removeEffect(MobEffects.BLINDNESS);
        player.removeEffect(MobEffects.NIGHT_VISION);

        if (ServerPlayNetworking.canSend(player, RmdBlackscreenActivePayload.TYPE)) {
            ServerPlayNetworking.send(player, new RmdBlackscreenActivePayload(true));
        } else {
            RmdDialogs.openBlackscreen(player, RmdDemo.isOp(player));
        }
    }

    public static boolean disableBlackscreen(ServerPlayer player) {
        UUID id = player.getUUID();
        if (!RmdPlayerState.isBlackscreen(id)) {
            return false;
        }

        RmdPlayerState.setBlackscreen(id, false);
        player.removeEffect(MobEffects.DARKNESS);
        player.removeEffect(MobEffects.BLINDNESS);
        clearLegacyRainOverlay(player);
        if (ServerPlayNetworking.canSend(player, RmdBlackscreenActivePayload.TYPE)) {
            ServerPlayNetworking.send(player, new RmdBlackscreenActivePayload(false));
        }
        RmdDialogs.clear(player);
        RmdPlayerState.unfreezeMovement(player);
        return true;
    }

    // Setzt den Regen-Pegel beim Client auf 0 zurück.
    private static void clearLegacyRainOverlay(ServerPlayer player) {
        player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, 0.0F));
    }

    public static boolean enableDemo(ServerPlayer player) {
        RmdPlayerState.setDemo(player.getUUID(), true);
        sendDemoScreen(player);
        return true;
    }

    public static void refreshDemoScreen(ServerPlayer player) {
        RmdPlayerState.setDemo(player.getUUID(), true);
        sendDemoScreen(player);
    }

    private static void sendDemoScreen(ServerPlayer player) {
        player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.DEMO_EVENT, DEMO_SCREEN_PARAM));
    }

    public static boolean disableDemo(ServerPlayer player) {
        UUID id = player.getUUID();
        if (!RmdPlayerState.isDemo(id)) {
            return false;
        }

        RmdPlayerState.setDemo(id, false);

        player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.CHANGE_GAME_MODE,
                player.gameMode.getGameModeForPlayer().getId()));
        player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.LEVEL_CHUNKS_LOAD_START, 0.0F));
        RmdPlayerState.unfreezeMovement(player);
        return true;
    }

    public static boolean applyResourcePack(ServerPlayer player, String url) {
        disableResourcePack(player);
        UUID packId = UUID.randomUUID();
        RmdPlayerState.setResourcePack(player.getUUID(), packId);

        // Pushed as a required pack with no hash and no prompt.
        player.connection.send(new ClientboundResourcePackPushPacket(packId, url, "", true, Optional.empty()));
        return true;
    }

    public static boolean disableResourcePack(ServerPlayer player) {
        Optional<UUID> packId = RmdPlayerState.getResourcePackId(player.getUUID());
        if (packId.isEmpty()) {
            return false;
        }
        player.connection.send(new ClientboundResourcePackPopPacket(packId));
        // An empty id pops all server resource packs as well.
        player.connection.send(new ClientboundResourcePackPopPacket(Optional.empty()));
        RmdPlayerState.clearResourcePack(player.getUUID());
        return true;
    }

    public static void maintainBlackscreen(ServerPlayer player) {
        if (!RmdPlayerState.isBlackscreen(player.getUUID())) {
            return;
        }
        applyBlackscreen(player);
    }

    public static void playEndCredits(ServerPlayer player) {
        player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.WIN_GAME, 0.0F));
    }

    public static void fakeDisconnect(ServerPlayer player) {
        String exception = FAKE_NETWORK_EXCEPTIONS[ThreadLocalRandom.current().nextInt(FAKE_NETWORK_EXCEPTIONS.length)];
        player.connection.disconnect(Component.translatable("disconnect.genericReason", exception));
    }

    /** Ziel eines Server-Wechsels aus Host und Port. */
    public record TransferTarget(String host, int port) {
        private static final int DEFAULT_PORT = 25565;

        public static TransferTarget parse(String input) {
            String trimmed = input.trim();
            if (trimmed.isEmpty()) {
                throw new IllegalArgumentException("Address is empty");
            }

            if (trimmed.startsWith("[")) {
                int end = trimmed.indexOf(']');
                if (end > 1 && trimmed.length() > end + 1 && trimmed.charAt(end + 1) == ':') {
                    return new TransferTarget(trimmed.substring(1, end), parsePort(trimmed.substring(end + 2), "Invalid port"));
                }
            }

            int colon = trimmed.lastIndexOf(':');
            if (colon > 0 && colon < trimmed.length() - 1 && trimmed.indexOf(':') == colon) {
                String portPart = trimmed.substring(colon + 1);
                if (portPart.chars().allMatch(Character::isDigit)) {
                    return new TransferTarget(trimmed.substring(0, colon), parsePort(portPart, "Invalid port"));
                }
            }
            return new TransferTarget(trimmed, DEFAULT_PORT);
        }

        private static int parsePort(String portPart, String errorMessage) {
            try {
                int port = Integer.parseInt(portPart);
                if (port < 1 || port > 65535) {
                    throw new IllegalArgumentException(errorMessage);
                }
                return port;
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(errorMessage, e);
            }
        }
    }

    public static TransferTarget transferToServer(ServerPlayer player, String addressInput) {
        TransferTarget target = TransferTarget.parse(addressInput);
        player.connection.send(new ClientboundTransferPacket(target.host(), target.port()));
        return target;
    }
}
