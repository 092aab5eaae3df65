package de.eltaza.rmd;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RmdDemoActivePayload(boolean active) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RmdDemoActivePayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("rmd-troll", "demo_active"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RmdDemoActivePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, RmdDemoActivePayload::active,
            RmdDemoActivePayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
