/*
 * Changes ServerPlayer.die for players armed in RmdDeathVanish. At the head an immediate respawn
 * is applied. During the call the client is not marked unloaded, and the player's own combat-kill
 * packet is dropped. At return the death finish is scheduled. Every hook checks the armed flag by
 * UUID itself, and a player who is not armed gets the vanilla behaviour in each of them.
 */
package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdDeathVanish;

import io.netty.channel.ChannelFutureListener;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class ServerPlayerDeathMixin {

    /**
     * Runs before any vanilla death logic, so the respawn setup is done before die sends packets
     * or touches the connection.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void rmd$beforeDeathVanish(DamageSource damageSource, CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (RmdDeathVanish.isArmed(player.getUUID())) {
            RmdDeathVanish.applyImmediateRespawn(player);
        }
    }

    @Redirect(
            method = "die",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/network/ServerGamePacketListenerImpl;markClientUnloadedAfterDeath()V")
    )
    private void rmd$skipMarkUnloaded(ServerGamePacketListenerImpl connection) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // Only unarmed players reach the vanilla call; for armed players it is skipped entirely.
        if (!RmdDeathVanish.isArmed(player.getUUID())) {
            connection.markClientUnloadedAfterDeath();
        }
    }

    /**
     * All three must hold: the player is armed, the packet goes to this player's own connection,
     * and it is a combat-kill packet, the one that opens the death screen. Kill packets to other
     * connections and all other packet types are still sent.
     */
    private static boolean shouldSkipDeathScreen(ServerPlayer player, ServerCommonPacketListenerImpl connection, Packet<?> packet) {
        return RmdDeathVanish.isArmed(player.getUUID())
                && connection == player.connection
                && packet instanceof ClientboundPlayerCombatKillPacket;
    }

    /**
     * Covers the send overload that takes a ChannelFutureListener. When the packet is skipped, the
     * listener is never attached, so it never fires.
     */
    @Redirect(
            method = "die",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/network/ServerCommonPacketListenerImpl;send(Lnet/minecraft/network/protocol/Packet;Lio/netty/channel/ChannelFutureListener;)V")
    )
    private void rmd$skipSelfDeathScreenWithListener(ServerCommonPacketListenerImpl connection, Packet<?> packet, ChannelFutureListener listener) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (shouldSkipDeathScreen(player, connection, packet)) {
            return;
        }
        connection.send(packet, listener);
    }

    /**
     * Same filter for the single-argument send overload, so the packet is dropped whichever
     * overload die uses.
     */
    @Redirect(
            method = "die",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/network/ServerCommonPacketListenerImpl;send(Lnet/minecraft/network/protocol/Packet;)V")
    )
    private void rmd$skipSelfDeathScreen(ServerCommonPacketListenerImpl connection, Packet<?> packet) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (shouldSkipDeathScreen(player, connection, packet)) {
            return;
        }
        connection.send(packet);
    }

    /**
     * Injected at RETURN, so scheduling happens only after die has finished normally; it does not
     * run if die throws.
     */
    @Inject(method = "die", at = @At("RETURN"))
    private void rmd$afterDeathVanish(DamageSource damageSource, CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (!RmdDeathVanish.isArmed(player.getUUID())) {
            return;
        }

        RmdDeathVanish.scheduleDeathFinish(player);
    }
}
