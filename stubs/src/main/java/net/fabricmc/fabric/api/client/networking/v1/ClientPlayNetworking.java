// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /** Registers the handler of a payload type; false if one is already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PayloadTypeRegistryImpl.PLAY_S2C.registerReceiver(type, handler);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> PlayPayloadHandler<T> getReceiver(class_8710.class_9154<T> type) {
        return (PlayPayloadHandler<T>) PayloadTypeRegistryImpl.PLAY_S2C.receiver(type);
    }

    /** Encodes the payload with its play-C2S codec and delivers the decoded copy to the connected server player. */
    public static void send(class_8710 payload) {
        class_3222 player = LocalConnection.serverPlayer();
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_8710 decoded = PayloadTypeRegistryImpl.PLAY_C2S.roundTrip(payload);
        ServerPlayNetworking.deliver(player, decoded);
    }

    /** Host side of a server send: hands a decoded server-to-client payload to its registered receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(class_8710 payload) {
        PlayPayloadHandler handler = getReceiver(payload.method_56479());
        if (handler == null) return; // no receiver: the packet is dropped
        class_310 client = class_310.method_1551();
        handler.receive(payload, new ContextImpl(client, client == null ? null : client.field_1724));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }

    private record ContextImpl(class_310 client, class_746 player) implements Context {}
}
