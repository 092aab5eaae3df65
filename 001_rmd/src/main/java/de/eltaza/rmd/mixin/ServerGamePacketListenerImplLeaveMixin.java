package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdVanish;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Skips the leave message of a vanished player, who was never shown as online.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplLeaveMixin {

    @Redirect(
            method = "removePlayerFromWorld",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V")
    )
    private void rmd$skipVanishedLeaveMessage(PlayerList list, Component message, boolean overlay) {
        ServerGamePacketListenerImpl listener = (ServerGamePacketListenerImpl) (Object) this;
        if (!RmdVanish.shouldSuppressLeaveMessage(listener.getPlayer())) {
            list.broadcastSystemMessage(message, overlay);
        }
    }
}
