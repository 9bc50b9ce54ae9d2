// Stand-in for Minecraft's Items (intermediary class_1802).
package net.minecraft;

/**
 * Only air and the written book exist here; Minecraft's Items holds every vanilla item.
 */
public class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    /** WRITTEN_BOOK */
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }
}
