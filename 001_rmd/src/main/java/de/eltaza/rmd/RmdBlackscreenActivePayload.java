/*
 * A one-field packet payload whose on/off flag for the blackscreen trap travels as a single
 * boolean.
 */
package de.eltaza.rmd;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RmdBlackscreenActivePayload(boolean active) implements CustomPacketPayload {
	public static final Type<RmdBlackscreenActivePayload> TYPE =
		new Type<>(Identifier.fromNamespaceAndPath("rmd-troll", "blackscreen_active"));

	/**
	 * Writes active with BOOL and rebuilds the record through its canonical constructor on read.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RmdBlackscreenActivePayload> CODEC =
		StreamCodec.composite(
			ByteBufCodecs.BOOL,
			RmdBlackscreenActivePayload::active,
			RmdBlackscreenActivePayload::new
		);

	/**
	 * Returns the shared TYPE so the payload matches the id it was registered under.
	 */
	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
