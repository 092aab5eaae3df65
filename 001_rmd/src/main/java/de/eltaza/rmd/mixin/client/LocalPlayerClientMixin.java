/*
 * On the client, the local player never reports as dead or dying while RmdClientHooks says vanish
 * is active; otherwise vanilla decides.
 */
package de.eltaza.rmd.mixin.client;

import de.eltaza.rmd.RmdClientHooks;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public class LocalPlayerClientMixin {

    @Inject(method = "isDeadOrDying", at = @At("HEAD"), cancellable = true)
    private void rmd$vanishNotDead(CallbackInfoReturnable<Boolean> cir) {
        // Checked on every call, so the vanilla answer returns as soon as the flag clears.
        if (RmdClientHooks.isVanishActive()) {
            cir.setReturnValue(false);
        }
    }
}
