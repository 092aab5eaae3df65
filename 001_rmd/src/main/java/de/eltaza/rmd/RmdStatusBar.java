package de.eltaza.rmd;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public final class RmdStatusBar {
    private RmdStatusBar() {
    }

    /**
     * Does nothing when neither vanish nor death vanish is active. When both are active they are
     * joined with a separator.
     */
    public static void send(ServerPlayer player) {
        String vanish = RmdVanish.isVanished(player) ? "§aVanish§7: §aON" : null;
        String deathVanish = RmdDeathVanish.isArmed(player.getUUID()) ? "§cDeathVanish§7: §aON" : null;

        if (vanish == null && deathVanish == null) {
            return;
        }

        StringBuilder bar = new StringBuilder(RmdMod.PREFIX);
        if (vanish != null) {
            bar.append(vanish);
        }
        if (deathVanish != null) {
            if (vanish != null) {
                bar.append(" §8| ");
            }
            bar.append(deathVanish);
        }

        player.connection.send(new ClientboundSetActionBarTextPacket(Component.literal(bar.toString())));
    }
}
