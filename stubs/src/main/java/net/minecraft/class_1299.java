// Stand-in for Minecraft's EntityType (intermediary class_1299).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player",
            class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).method_55687(1.62F).method_27299(32).method_27300(2).method_5905("player"));
    public static final class_1299<class_1542> field_6052 = register("item",
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_55687(0.2125F).method_27299(6).method_27300(20).method_5905("item"));

    private static <T extends class_1297> class_1299<T> register(String id, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), type);
    }

    private final class_4049<T> factory;
    private final float width, height, eyeHeight;
    private final int maxTrackDistance;

    public class_1299(class_4049<T> factory, float width, float height, float eyeHeight, int maxTrackDistance) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.maxTrackDistance = maxTrackDistance;
    }

    /** Creates a new entity of this type in the world through the type's factory (null when it has none). */
    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    public float method_18386() { return width; }
    public float method_18387() { return height; }
    public float eyeHeight() { return eyeHeight; }
    public int method_18388() { return maxTrackDistance; }

    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }

    @Override public String toString() { return method_5882(); }

    // Stand-in for EntityType.EntityFactory
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    // Stand-in for EntityType.Builder
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F, height = 1.8F;
        private Float eyeHeight;
        private boolean fireImmune;
        private int maxTrackingRange = 5, trackingTickInterval = 3;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * Both factories ignore the spawn group, which Minecraft's EntityType keeps and exposes.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) { return new class_1300<>(factory); }
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 spawnGroup) { return new class_1300<>(null); }

        public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; }
        public class_1300<T> method_55687(float eyeHeight) { this.eyeHeight = eyeHeight; return this; }
        public class_1300<T> method_27299(int maxTrackingRange) { this.maxTrackingRange = maxTrackingRange; return this; }
        public class_1300<T> method_27300(int trackingTickInterval) { this.trackingTickInterval = trackingTickInterval; return this; }
        public class_1300<T> method_19947() { this.fireImmune = true; return this; }

        /**
         * Builds without the fire-immune flag or the tracking tick interval, both of which
         * Minecraft's EntityType stores.
         */
        public class_1299<T> method_5905(String id) {
            float eye = eyeHeight != null ? eyeHeight : height * 0.85F;
            return new class_1299<>(factory, width, height, eye, maxTrackingRange);
        }
    }
}
