// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /** Registers the handler of a payload type; false if one is already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PayloadTypeRegistryImpl.PLAY_C2S.registerReceiver(type, handler);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> PlayPayloadHandler<T> getReceiver(class_8710.class_9154<T> type) {
        return (PlayPayloadHandler<T>) PayloadTypeRegistryImpl.PLAY_C2S.receiver(type);
    }

    /** Encodes the payload with its play-S2C codec and delivers the decoded copy to the local client, synchronously. */
    public static void send(class_3222 player, class_8710 payload) {
        if (player == null) throw new NullPointerException("player");
        class_8710 decoded = PayloadTypeRegistryImpl.PLAY_S2C.roundTrip(payload);
        ClientPlayNetworking.deliver(decoded);
    }

    /** Host side of a client send: hands a decoded client-to-server payload to its registered receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(class_3222 player, class_8710 payload) {
        PlayPayloadHandler handler = getReceiver(payload.method_56479());
        if (handler == null) return; // no receiver: the packet is dropped
        handler.receive(payload, new ContextImpl(player, player.field_13995));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }

    private record ContextImpl(class_3222 player, MinecraftServer server) implements Context {}
}
