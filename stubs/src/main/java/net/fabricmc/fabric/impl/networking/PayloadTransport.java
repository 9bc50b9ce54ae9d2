// Stand-in for Fabric API's packet encoding path (payload -> byte buffer -> payload).
package net.fabricmc.fabric.impl.networking;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTransport {
    private PayloadTransport() {}

    public static <T extends class_8710> T roundTrip(class_9139<class_9129, T> codec, T payload) {
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
