/*
 * Blocks damage to a server player who is vanished, has death-vanish protection, or is awaiting
 * death finish. For these players hurtServer returns false before any vanilla damage handling
 * runs.
 */
package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdDeathVanish;
import de.eltaza.rmd.RmdVanish;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public class ServerPlayerHurtMixin {

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void rmd$vanishProtection(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // Any one condition is enough. Because || stops at the first true, later lookups are
        // skipped once an earlier one matches.
        if (RmdVanish.isVanished(player)
                || RmdDeathVanish.hasProtection(player)
                || RmdDeathVanish.isAwaitingDeathFinish(player.getUUID())) {
            cir.setReturnValue(false);
        }
    }
}
