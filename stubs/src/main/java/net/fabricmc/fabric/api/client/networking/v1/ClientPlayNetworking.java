// Stand-in for Fabric API's ClientPlayNetworking: payload receivers on the client and sending to the
// server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type.id());
    }

    /** True when the server listens for this payload type. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft.getInstance().sendToServer(payload);
    }

    /** Hands a payload from the server to the receiver registered for its type. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        if (handler != null) {
            handler.receive(PayloadTypeRegistry.clientboundPlay().roundTrip(payload), new Context(Minecraft.getInstance()));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
