package de.eltaza.rmd;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class RmdTrollDismiss {
    private RmdTrollDismiss() {
    }

    /**
     * Requests from non-operators are ignored. Otherwise this turns off persisted demo and
     * blackscreen for the sending player only.
     */
    public static void handleOpClose(ServerPlayer player) {
        if (!RmdDemo.isOp(player)) {
            return;
        }

        MinecraftServer server = player.level().getServer();
        if (RmdDemo.isPersisted(player.getUUID())) {
            RmdDemo.disable(player.getUUID(), server);
        }
        if (RmdPlayerState.isBlackscreen(player.getUUID())) {
            RmdEffects.disableBlackscreen(player);
        }
    }
}
