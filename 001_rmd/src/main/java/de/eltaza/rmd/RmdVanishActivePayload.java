/*
 * Carries one boolean telling a client whether vanish is active for it. It is sent by
 * RmdVanish.syncVanishClientFlag and written as a single boolean under the rmd-troll:vanish_active
 * id.
 */
package de.eltaza.rmd;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RmdVanishActivePayload(boolean active) implements CustomPacketPayload {
    public static final Type<RmdVanishActivePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("rmd-troll", "vanish_active")
    );

    public static final StreamCodec<FriendlyByteBuf, RmdVanishActivePayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeBoolean(payload.active),
            buf -> new RmdVanishActivePayload(buf.readBoolean())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
