// Stand-in for Minecraft's DefaultAttributeRegistry (intermediary class_5135).
package net.minecraft;

public final class class_5135 {
    private class_5135() { }

    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        class_5132 c = net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.get(type);
        // Only the player has a built-in default here.
        if (c == null && type == class_1299.field_6097) c = class_1657.method_7330().method_26866();
        return c;
    }
}
