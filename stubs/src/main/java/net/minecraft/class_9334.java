// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334).
package net.minecraft;

public final class class_9334 {
    /**
     * The only component type here; Minecraft registers many, each with a codec.
     */
    public static final class_9331<class_9279> field_49628 = register("custom_data");

    private class_9334() {
    }

    private static <T> class_9331<T> register(String id) {
        return class_2378.method_10230(class_7923.DATA_COMPONENT_TYPE, class_2960.method_60656(id), class_9331.<T>create());
    }
}
