/*
 * While RmdDeathVanish marks a server player as awaiting death finish, tickDeath is cancelled each
 * tick after only advancing the death timer.
 */
package de.eltaza.rmd.mixin;

import de.eltaza.rmd.RmdDeathVanish;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityDeathMixin {

    @Inject(method = "tickDeath", at = @At("HEAD"), cancellable = true)
    private void rmd$deathVanishTickDeath(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // The lookup by UUID repeats on every tick, so vanilla death handling runs again from the
        // first tick after the flag clears.
        if (self instanceof ServerPlayer player && RmdDeathVanish.isAwaitingDeathFinish(player.getUUID())) {
            // Advance deathTime but skip the vanilla death handling.
            self.deathTime++;
            ci.cancel();
        }
    }
}
