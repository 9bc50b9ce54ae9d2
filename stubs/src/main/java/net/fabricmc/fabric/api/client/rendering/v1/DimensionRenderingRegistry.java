// Stand-in for Fabric API's DimensionRenderingRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_5321;

public final class DimensionRenderingRegistry {
    private static final Map<class_2960, class_5294> EFFECTS = new HashMap<>();
    private static final Map<class_5321<class_1937>, CloudRenderer> CLOUD_RENDERERS = new HashMap<>();

    private DimensionRenderingRegistry() {}

    /** Registers dimension effects under the id a dimension type names in its "effects" field. */
    public static void registerDimensionEffects(class_2960 key, class_5294 effects) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(effects, "effects");
        if (EFFECTS.putIfAbsent(key, effects) != null) throw new IllegalStateException("Dimension effects already registered for " + key);
    }

    /** Replaces the vanilla cloud layer of the given world. */
    public static void registerCloudRenderer(class_5321<class_1937> key, CloudRenderer renderer) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(renderer, "renderer");
        if (CLOUD_RENDERERS.putIfAbsent(key, renderer) != null) throw new IllegalStateException("Cloud renderer already registered for " + key);
    }

    public static class_5294 getDimensionEffects(class_2960 key) {
        return EFFECTS.get(key);
    }

    public static CloudRenderer getCloudRenderer(class_5321<class_1937> key) {
        return CLOUD_RENDERERS.get(key);
    }

    @FunctionalInterface
    public interface CloudRenderer {
        void render(WorldRenderContext context);
    }
}
