// Stand-in for Minecraft's DefaultAttributeRegistry (intermediary class_5135).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private class_5135() { }

    /** Sets the default attributes of a living entity type (what Fabric's FabricDefaultAttributeRegistry does). */
    public static void register(class_1299<? extends class_1309> type, class_5132 container) { DEFAULTS.put(type, container); }
    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        class_5132 c = DEFAULTS.get(type);
        if (c == null) c = net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.get(type);
        if (c == null && type == class_1299.field_6097) c = class_1657.method_7330().method_26866();
        return c;
    }
    public static boolean method_26875(class_1299<?> type) {
        return DEFAULTS.containsKey(type) || net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.has(type);
    }
}
