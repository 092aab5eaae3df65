package de.eltaza.rmd;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class RmdNetworking {
    /**
     * Guards against registering twice, since the payload registries reject duplicate types. Not
     * synchronized, so it is only meant to be called from initialization.
     */
    private static boolean playPayloadRegistered;

    private RmdNetworking() {
    }

    public static void registerPlayPayload() {
        if (playPayloadRegistered) {
            return;
        }
        playPayloadRegistered = true;
        PayloadTypeRegistry.serverboundPlay().register(
                RmdShiftDismissPayload.TYPE,
                RmdShiftDismissPayload.CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                RmdDemoActivePayload.TYPE,
                RmdDemoActivePayload.CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                RmdBlackscreenActivePayload.TYPE,
                RmdBlackscreenActivePayload.CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                RmdVanishActivePayload.TYPE,
                RmdVanishActivePayload.CODEC
        );
    }
}
