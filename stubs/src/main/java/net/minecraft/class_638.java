// Stand-in for Minecraft's ClientWorld (intermediary class_638).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;

/** The client's copy of a world: knows its key and dimension, and draws with its dimension's effects. */
public class class_638 extends class_1937 {
    private static final class_5294 OVERWORLD_EFFECTS = new class_5294.class_5297();

    public class_638(class_5321<class_1937> registryKey, class_2874 dimension, class_1966 biomeSource) {
        super(registryKey, dimension, biomeSource, true);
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
