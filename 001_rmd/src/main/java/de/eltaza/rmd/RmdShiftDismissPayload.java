package de.eltaza.rmd;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * A serverbound payload with no fields. The unit codec writes no bytes and always decodes the same
 * instance.
 */
public record RmdShiftDismissPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RmdShiftDismissPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("rmd-troll", "shift_dismiss"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RmdShiftDismissPayload> CODEC =
            StreamCodec.unit(new RmdShiftDismissPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
