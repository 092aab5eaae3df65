/*
 * Client entry point that registers the mod's play payloads, then binds the demo, blackscreen and
 * vanish flag payloads to their RmdClientHooks setters. Each receiver hands the update to the
 * client thread with execute, so hook state and screens change on that thread rather than on the
 * network thread.
 */
package de.eltaza.rmd;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class RmdClientMod implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		RmdNetworking.registerPlayPayload();
		ClientPlayNetworking.registerGlobalReceiver(
			RmdDemoActivePayload.TYPE,
			(payload, context) -> context.client().execute(() -> RmdClientHooks.setDemoTrapped(payload.active()))
		);
		ClientPlayNetworking.registerGlobalReceiver(
			RmdBlackscreenActivePayload.TYPE,
			(payload, context) -> context.client().execute(() -> RmdClientHooks.setBlackscreenActive(payload.active()))
		);
		ClientPlayNetworking.registerGlobalReceiver(
			RmdVanishActivePayload.TYPE,
			(payload, context) -> context.client().execute(() -> RmdClientHooks.setVanishActive(payload.active()))
		);
	}
}
