// Stand-in for Minecraft's AttributeContainer (intermediary class_5131).
package net.minecraft;

public class class_5131 {
    private final class_5132 defaults;

    public class_5131(class_5132 defaults) { this.defaults = defaults; }

    /**
     * Reads defaults only and applies no modifiers.
     */
    public double method_26852(class_6880<class_1320> attribute) { return defaults.method_26864(attribute); }
}
