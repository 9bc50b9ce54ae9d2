// Stand-in for Minecraft's EntityAttributes (intermediary class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23720 = of("flying_speed", 0.4, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23722 = of("attack_knockback", 0.0, 0.0, 5.0);
    public static final class_6880<class_1320> field_23723 = of("attack_speed", 4.0, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0, 0.0, 30.0);
    public static final class_6880<class_1320> field_23725 = of("armor_toughness", 0.0, 0.0, 20.0);
    public static final class_6880<class_1320> field_23726 = of("luck", 0.0, -1024.0, 1024.0);

    private static class_6880<class_1320> of(String name, double fallback, double min, double max) {
        // Wraps the attribute as a direct entry with no registry key, whereas Minecraft registers
        // each attribute in its registry.
        return class_6880.method_40223(new class_1320("attribute.name.generic." + name, fallback, min, max));
    }
}
