// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    /** Registers the server-side handler for a client-to-server payload; false if one is already registered. */
    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistryImpl.PLAY_C2S.contains(type)) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type + "\" for play c2s");
        }
        if (RECEIVERS.containsKey(type)) return false;
        RECEIVERS.put(type, handler);
        return true;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends class_8710> PlayPayloadHandler<T> unregisterGlobalReceiver(class_8710.class_9154<T> type) {
        return (PlayPayloadHandler<T>) RECEIVERS.remove(type);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends class_8710> PlayPayloadHandler<T> getReceiver(class_8710.class_9154<T> type) {
        return (PlayPayloadHandler<T>) RECEIVERS.get(type);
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

        default PacketSender responseSender() {
            class_3222 p = player();
            return payload -> send(p, payload);
        }
    }

    private record ContextImpl(class_3222 player, MinecraftServer server) implements Context {}
}
