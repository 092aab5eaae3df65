/*
 * Forces displayFireAnimation to return false for vanished server players before vanilla logic
 * runs; all other entities keep the vanilla result.
 */
package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdVanish;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EntityFireDisplayMixin {

    @Inject(method = "displayFireAnimation", at = @At("HEAD"), cancellable = true)
    private void rmd$hideVanishedFire(CallbackInfoReturnable<Boolean> cir) {
        // At runtime this is the target Entity; the cast through Object lets the compiler accept
        // it.
        Entity self = (Entity) (Object) this;
        if (self instanceof ServerPlayer player && RmdVanish.isVanished(player)) {
            cir.setReturnValue(false);
        }
    }
}
