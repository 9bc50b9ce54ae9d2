// Stand-in for Minecraft's StatusEffects (intermediary class_1294).
package net.minecraft;

/**
 * Only five effects are registered here, far fewer than Minecraft's full set.
 */
public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", class_4081.field_18271, 3402751);
    public static final class_6880<class_1291> field_5909 = register("slowness", class_4081.field_18272, 9154528);
    public static final class_6880<class_1291> field_5907 = register("resistance", class_4081.field_18271, 9520880);
    public static final class_6880<class_1291> field_5925 = register("night_vision", class_4081.field_18271, 12779366);
    public static final class_6880<class_1291> field_38092 = register("darkness", class_4081.field_18272, 2696993);

    private static class_6880<class_1291> register(String id, class_4081 category, int color) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(id), new class_1291(category, color));
    }
}
