package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdVanish;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks the joining player for the length of placeNewPlayer, so its join message is skipped when
 * that player is vanished.
 */
@Mixin(PlayerList.class)
public class PlayerListJoinMixin {

    @Inject(method = "placeNewPlayer", at = @At("HEAD"))
    private void rmd$markJoining(Connection connection, ServerPlayer player, CommonListenerCookie cookie, CallbackInfo ci) {
        RmdVanish.markJoining(player);
    }

    @Inject(method = "placeNewPlayer", at = @At("RETURN"))
    private void rmd$clearJoining(Connection connection, ServerPlayer player, CommonListenerCookie cookie, CallbackInfo ci) {
        RmdVanish.clearJoining();
    }

    @Redirect(
            method = "placeNewPlayer",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V")
    )
    private void rmd$skipVanishedJoinMessage(PlayerList list, Component message, boolean overlay) {
        if (!RmdVanish.shouldSuppressJoinMessage()) {
            list.broadcastSystemMessage(message, overlay);
        }
    }
}
