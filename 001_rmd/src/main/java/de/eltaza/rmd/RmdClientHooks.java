package de.eltaza.rmd;

import de.eltaza.rmd.client.BlackOverlayScreen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.server.permissions.Permissions;

public final class RmdClientHooks {
	private static boolean demoTrapped;
	private static boolean blackscreenActive;
	private static boolean vanishActive;
	// Set while the overlay is closed by the server, so that close is not sent back as a dismissal.
	private static boolean suppressOverlayClose;

	private RmdClientHooks() {
	}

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
		blackscreenActive = active;
		Minecraft client = Minecraft.getInstance();
		if (client == null) {
			return;
		}
		client.execute(() -> {
			if (active) {
				if (!(client.screen instanceof BlackOverlayScreen)) {
					client.setScreen(new BlackOverlayScreen());
				}
			} else if (client.screen instanceof BlackOverlayScreen) {
				suppressOverlayClose = true;
				client.setScreen(null);
				suppressOverlayClose = false;
			}
		});
	}

	public static void onPopupClosed() {
		if (demoTrapped && isLocalOp()) {
			demoTrapped = false;
			sendOpDismiss();
		}
	}

	public static void onBlackOverlayClosed() {
		if (suppressOverlayClose) {
			return;
		}
		if (blackscreenActive && isLocalOp()) {
			blackscreenActive = false;
			sendOpDismiss();
		}
	}

	private static void sendOpDismiss() {
		if (ClientPlayNetworking.canSend(RmdShiftDismissPayload.TYPE)) {
			ClientPlayNetworking.send(new RmdShiftDismissPayload());
		}
	}

	public static boolean isLocalOp() {
		Minecraft client = Minecraft.getInstance();
		if (client == null || client.player == null) {
			return false;
		}
		if (client.player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
			return true;
		}
		if (client.hasSingleplayerServer() && client.getSingleplayerServer() != null) {
			return client.getSingleplayerServer().getPlayerList().isOp(client.player.nameAndId());
		}
		return false;
	}
}
