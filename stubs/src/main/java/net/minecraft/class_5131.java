// Stand-in for Minecraft's AttributeContainer (intermediary class_5131).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5131 {
    private final class_5132 defaults;
    private final Map<class_6880<class_1320>, class_1324> custom = new HashMap<>();

    public class_5131(class_5132 defaults) { this.defaults = defaults; }

    /** The instance for the attribute, created from the defaults on first use; null when the type lacks it. */
    public class_1324 method_45329(class_6880<class_1320> attribute) {
        class_1324 inst = custom.get(attribute);
        if (inst == null && defaults.method_27310(attribute)) {
            inst = new class_1324(attribute, defaults.method_26863(attribute));
            custom.put(attribute, inst);
        }
        return inst;
    }
    public boolean method_27306(class_6880<class_1320> attribute) { return custom.containsKey(attribute) || defaults.method_27310(attribute); }
    public double method_26852(class_6880<class_1320> attribute) {
        class_1324 inst = custom.get(attribute);
        return inst != null ? inst.method_6194() : defaults.method_26864(attribute);
    }
    public double method_26864(class_6880<class_1320> attribute) {
        class_1324 inst = custom.get(attribute);
        return inst != null ? inst.method_6201() : defaults.method_26863(attribute);
    }
}
