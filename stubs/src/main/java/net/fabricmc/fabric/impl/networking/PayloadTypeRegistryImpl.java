// Stand-in for Fabric API's PayloadTypeRegistryImpl.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistryImpl<B> implements PayloadTypeRegistry<B> {
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_S2C = new PayloadTypeRegistryImpl<>("play s2c");
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_C2S = new PayloadTypeRegistryImpl<>("play c2s");

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new LinkedHashMap<>();
    private final Map<class_8710.class_9154<?>, Object> receivers = new HashMap<>();

    private PayloadTypeRegistryImpl(String name) {
        this.name = name;
    }

    @Override
    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (id == null || codec == null) throw new NullPointerException("payload id and codec must not be null");
        if (codecs.containsKey(id)) throw new IllegalArgumentException("Packet type " + id + " is already registered (" + name + ")!");
        codecs.put(id, codec);
    }

    /** The codec registered for an id, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends class_8710> class_9139<? super B, T> get(class_8710.class_9154<T> id) {
        return (class_9139<? super B, T>) codecs.get(id);
    }

    public synchronized boolean contains(class_8710.class_9154<?> id) {
        return codecs.containsKey(id);
    }

    /** Registers the receiver of a payload type in this direction; false if it has one. The type must be registered, as in Fabric. */
    public synchronized boolean registerReceiver(class_8710.class_9154<?> id, Object handler) {
        if (!codecs.containsKey(id)) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + id + "\" for " + name);
        }
        return receivers.putIfAbsent(id, handler) == null;
    }

    /** The receiver registered for a payload type in this direction, or null. */
    public synchronized Object receiver(class_8710.class_9154<?> id) {
        return receivers.get(id);
    }

    /** Encodes a payload with the codec registered for its id into a byte buffer and decodes a fresh copy, as a wire round trip does. */
    @SuppressWarnings("unchecked")
    public class_8710 roundTrip(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) (class_9139<?, ?>) get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered in " + name);
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
