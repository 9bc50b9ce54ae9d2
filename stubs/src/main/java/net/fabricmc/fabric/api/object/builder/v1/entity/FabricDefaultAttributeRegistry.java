// Stand-in for Fabric API's FabricDefaultAttributeRegistry.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> CONTAINERS = new HashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        register(type, builder.method_26866());
    }

    /**
     * Fabric writes the container into the game's own default attribute map, but this stub only
     * stores it in CONTAINERS, which get and has read.
     */
    public static void register(class_1299<? extends class_1309> type, class_5132 container) {
        CONTAINERS.put(type, container);
    }

    /** Host lookup: the default attribute container registered for an entity type, or null. */
    public static class_5132 get(class_1299<?> type) {
        return CONTAINERS.get(type);
    }

    public static boolean has(class_1299<?> type) {
        return CONTAINERS.containsKey(type);
    }
}
