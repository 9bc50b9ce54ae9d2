// Stand-in for Minecraft's ClientWorld (intermediary class_638).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;

/** The client's copy of a world: knows its key and dimension, and draws with its dimension's effects. */
public class class_638 extends class_1937 {
    private static final class_5294 OVERWORLD_EFFECTS = new class_5294.class_5297();

    public class_638(class_5321<class_1937> registryKey, class_2874 dimension, class_1966 biomeSource) {
        super(registryKey, dimension, biomeSource, true);
    }

    private class_1937 server;
    private class_1297 viewer;

    /** host: the server world whose chunks and tracked entities the connection sends to this client world, for viewer */
    public void connect(class_1937 server, class_1297 viewer) { this.server = server; this.viewer = viewer; }

    @Override
    public class_2680 method_8320(class_2338 pos) { return server != null ? server.method_8320(pos) : super.method_8320(pos); }

    /** host: the entities the server tracks for the viewer (the ones sent to this client), besides the viewer */
    public java.util.List<class_1297> trackedEntities() {
        if (server == null) return java.util.List.of();
        return server.entities().stream().filter(e -> e != viewer && viewer instanceof class_3222 p && e.trackingPlayers().contains(p)).toList();
    }

    /** doRandomBlockDisplayTicks: 667 random blocks within 16 and 32 of the player show their ambient effects. */
    public void method_2941(int x, int y, int z) {
        class_5819 random = method_8409();
        for (int i = 0; i < 667; i++) {
            for (int r : new int[] {16, 32}) {
                class_2338 pos = new class_2338(x + random.method_43048(r) - random.method_43048(r),
                        y + random.method_43048(r) - random.method_43048(r), z + random.method_43048(r) - random.method_43048(r));
                class_2680 state = method_8320(pos);
                state.method_26204().method_9496(state, this, pos, random);
            }
        }
    }

    /** getDimensionEffects: the effects registered for the dimension type's effects id, else the overworld's. */
    public class_5294 method_28103() {
        class_5294 effects = DimensionRenderingRegistry.getDimensionEffects(method_8597().effects());
        return effects != null ? effects : OVERWORLD_EFFECTS;
    }

    /** The sun's angle as a fraction of a turn (0 = noon), from the time of day. */
    public float getSkyAngle(float tickDelta) {
        double d = ((method_8532() + tickDelta) / 24000.0D - 0.25D) % 1.0D;
        if (d < 0) d += 1.0D;
        double e = 0.5D - Math.cos(d * Math.PI) / 2.0D;
        return (float) (d * 2.0D + e) / 3.0F;
    }
}
