package de.eltaza.rmd;

import de.eltaza.rmd.client.BlackOverlayScreen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.server.permissions.Permissions;

/**
 * Client-side state and hooks for the trap screens. When an op closes an active trap,
 * a {@link RmdShiftDismissPayload} is sent to the server.
 */
public final class RmdClientHooks {

    // Set while the popup trap is active.
    private static boolean demoTrapped;
    // Set while the blackscreen trap is active.
    private static boolean blackscreenActive;
    // Set while vanish is active.
    private static boolean vanishActive;

    private RmdClientHooks() {}

    /**
     * Set from the server payload. While it is true, an op closing a screen sends exactly one
     * dismiss.
     */
    public static void setDemoTrapped(boolean trapped) {
        demoTrapped = trapped;
    }

    public static void setVanishActive(boolean active) {
        vanishActive = active;
    }

    public static boolean isVanishActive() {
        return vanishActive;
    }

    public static void setBlackscreenActive(boolean active) {
        // The flag is stored before the screen task is scheduled, so the close hooks see the new
        // state even before the screen changes.
        blackscreenActive = active;
        // Screen changes are scheduled on the client thread.
        Minecraft client = Minecraft.getInstance();
        // Without a client instance only the flag is updated and no screen changes.
        if (client == null) return;
        client.execute(() -> {
            if (active) {
                // Skips reopening when the overlay is already shown, so repeated activations do
                // not stack screens.
                if (!(client.gui.screen() instanceof BlackOverlayScreen)) {
                    client.gui.setScreen(new BlackOverlayScreen());
                }
            } else if (client.gui.screen() instanceof BlackOverlayScreen) {
                // The overlay's close hook runs during setScreen(null); raising the flag first
                // makes onBlackOverlayClosed return early, so a server-requested close is not sent
                // back as an op dismiss.
                suppressOverlayClose = true;
                client.gui.setScreen(null);
                suppressOverlayClose = false;
            }
        });
    }

    /** Called when a screen closes; does nothing unless the popup trap is active and the local player is op. */
    public static void onPopupClosed() {
        if (!demoTrapped || !isLocalOp()) return;
        // Cleared before sending so repeated screen closes produce at most one dismiss per trap.
        demoTrapped = false;
        sendOpDismiss();
    }

    // Set while the overlay is closed programmatically, so that close is not treated as a dismiss.
    private static boolean suppressOverlayClose;

    public static void onBlackOverlayClosed() {
        // Only an op closing an active overlay counts as a dismiss; clearing the flag before
        // sending means a second close sends nothing.
        if (suppressOverlayClose || !blackscreenActive || !isLocalOp()) return;
        blackscreenActive = false;
        sendOpDismiss();
    }

    /**
     * The dismiss payload carries no data.
     */
    private static void sendOpDismiss() {
        // Nothing is sent when the server has not registered this payload type.
        if (ClientPlayNetworking.canSend(RmdShiftDismissPayload.TYPE)) {
            ClientPlayNetworking.send(new RmdShiftDismissPayload());
        }
    }

    /**
     * Whether the local player has gamemaster permission, or, in singleplayer, is on the
     * integrated server's op list.
     */
    public static boolean isLocalOp() {
        // With no client or no player yet this returns false, so no dismiss can be sent before
        // joining.
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return false;
        // Checked first; the op list lookup is only reached in singleplayer.
        if (client.player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return true;
        // Singleplayer fallback: check the integrated server's op list.
        if (client.hasSingleplayerServer() && client.getSingleplayerServer() != null) {
            // This reads the integrated server's op list directly. It is only reachable in
            // singleplayer, because a remote server's list is not visible here.
            return client.getSingleplayerServer().getPlayerList().isOp(client.player.nameAndId());
        }
        return false;
    }
}
