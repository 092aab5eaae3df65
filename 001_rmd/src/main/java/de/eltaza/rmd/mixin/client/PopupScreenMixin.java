/*
 * Notifies RmdClientHooks whenever a PopupScreen closes. The hook runs at the head of onClose and
 * does not cancel it, so vanilla closing continues.
 */
package de.eltaza.rmd.mixin.client;

import de.eltaza.rmd.RmdClientHooks;

import net.minecraft.client.gui.components.PopupScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PopupScreen.class)
public class PopupScreenMixin {

    @Inject(method = "onClose", at = @At("HEAD"))
    private void rmd$onDemoClosed(CallbackInfo ci) {
        RmdClientHooks.onPopupClosed();
    }
}
