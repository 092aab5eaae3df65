/*
 * Generates a setter for waitingForRespawn and an invoker for markClientLoaded on
 * ServerGamePacketListenerImpl, so mod code can reach both.
 */
package de.eltaza.rmd.mixin;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ServerGamePacketListenerImpl.class)
public interface ServerGamePacketListenerImplAccessor {

    @Accessor("waitingForRespawn")
    void rmd$setWaitingForRespawn(boolean value);

    @Invoker("markClientLoaded")
    void rmd$markClientLoaded();
}
