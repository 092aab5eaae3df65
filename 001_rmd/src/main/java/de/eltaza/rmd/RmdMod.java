package de.eltaza.rmd;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RmdMod implements ModInitializer {
    public static final String PREFIX = "§8[§cRMD§8]§r ";
    public static final Logger LOGGER = LoggerFactory.getLogger("rmd-troll");

    @Override
    public void onInitialize() {
        LOGGER.info("RMD Commands loading...");

        RmdNetworking.registerPlayPayload();

        // Network callbacks run off the server thread, so the handler is queued onto the server
        // with execute.
        ServerPlayNetworking.registerGlobalReceiver(RmdShiftDismissPayload.TYPE, (payload, context) ->
                context.server().execute(() -> RmdTrollDismiss.handleOpClose(context.player())));

        CommandRegistrationCallback.EVENT.register(RmdCommands::register);

        // Persisted vanish, demo and death-vanish state needs the world path, which only exists
        // once the server has started.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            RmdVanish.loadPersisted(server);
            RmdDemo.loadPersisted(server);
            RmdDeathVanish.loadPersisted(server);
        });

        // Per-player flags are dropped, and frozen movement restored, on disconnect so nothing
        // carries over to the next session.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID id = handler.getPlayer().getUUID();
            RmdPlayerState.unfreezeMovement(handler.getPlayer());
            RmdPlayerState.clearDisconnectEffects(id);
            RmdLoadingScreen.clearForcedLoading(id);
            RmdFakePresence.clearFakeLeft(id);
            RmdDeathVanish.clearPendingDeath(id);
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            // Cleared again on join, and saved movement is restored, in case disconnect cleanup
            // did not run. If the saved values were already cleared, unfreezeMovement does
            // nothing.
            RmdPlayerState.unfreezeMovement(player);
            RmdPlayerState.clearDisconnectEffects(player.getUUID());
            RmdDemo.handleJoin(player);
            RmdVanish.handleJoin(player);
            RmdDeathVanish.handleJoin(player);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Pending death finishes are handled before the per-player loop, so that loop sees the
            // current state.
            RmdDeathVanish.tickPendingFinishes(server);
            int tick = server.getTickCount();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                UUID id = player.getUUID();

                if (RmdDeathVanish.isAwaitingDeathFinish(id)) {
                    RmdVanish.maintainDeathVisibility(player);
                    RmdDeathVanish.maintainDeathPose(player);
                }

                if (RmdVanish.isVanished(player)) {
                    RmdVanish.tick(player);
                }

                // Periodic upkeep runs every 20 ticks, about once a second. Forced loading runs
                // every 100 ticks. Blackscreen is not kept up for operators.
                if (RmdPlayerState.isBlackscreen(id) && !RmdDemo.isOp(player) && tick % 20 == 0) {
                    RmdEffects.maintainBlackscreen(player);
                }
                if (RmdDemo.isPersisted(id) && tick % 20 == 0) {
                    RmdDemo.maintain(player);
                }
                if (RmdLoadingScreen.isForcedLoading(id) && tick % 100 == 0) {
                    RmdLoadingScreen.maintainForcedLoading(player);
                }
                if (RmdDeathVanish.hasProtection(player)) {
                    RmdDeathVanish.tickProtection(player);
                }

                // The vanish state is read again because the calls above can change it during this
                // tick.
                boolean vanish = RmdVanish.isVanished(player);
                boolean deathVanish = RmdDeathVanish.isArmed(id);
                if (vanish || deathVanish) {
                    if (tick % 20 == 0) {
                        RmdStatusBar.send(player);
                    }
                }
            }
        });

        LOGGER.info("RMD loaded: loadingscreen, demoscreen, blackscreen, invsee, serverjoin, credit, resourcepack, fakedc, vanish/v, deathvanish, fakeleave, fakejoin, rmd help.");
    }
}
