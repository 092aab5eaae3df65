/*
 * Keeps vanished server players from counting as container openers, so their opening or closing
 * does not change the opener count tracked by ContainerOpenersCounter. Each hook runs at the head
 * of the vanilla method and cancels it for a vanished player, while any other entity falls through
 * to vanilla.
 */
package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdVanish;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ContainerOpenersCounter.class)
public class ContainerOpenersCounterMixin {

    @Inject(method = "incrementOpeners", at = @At("HEAD"), cancellable = true)
    private void rmd$silentChestOpen(LivingEntity entity, Level level, BlockPos pos, BlockState state, double range, CallbackInfo ci) {
        // Non-player openers always pass through.
        if (entity instanceof ServerPlayer player && RmdVanish.isVanished(player)) {
            ci.cancel();
        }
    }

    @Inject(method = "decrementOpeners", at = @At("HEAD"), cancellable = true)
    private void rmd$silentChestClose(LivingEntity entity, Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        // The vanish test is evaluated again on close, so a player who opened while visible and
        // closes while vanished is not subtracted.
        if (entity instanceof ServerPlayer player && RmdVanish.isVanished(player)) {
            ci.cancel();
        }
    }
}
