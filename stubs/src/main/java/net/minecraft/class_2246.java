// Stand-in for Minecraft's Blocks (intermediary class_2246).
package net.minecraft;

/**
 * Registers only air, stone and bedrock, while Minecraft's Blocks registers every vanilla block.
 */
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637()
            .method_51371().method_9634().method_42327().method_26250()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_9629(-1.0F, 3_600_000.0F).method_42327()
            .method_50012(class_3619.field_15972)));

    private class_2246() {
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
