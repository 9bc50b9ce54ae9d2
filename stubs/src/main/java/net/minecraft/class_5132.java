// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    /**
     * Bare base values stand in for Minecraft's attribute instances, so no modifiers can ever
     * apply and a lookup only clamps the stored base value through the attribute.
     */
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) { this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values)); }

    public static class_5133 method_26861() { return new class_5133(); }

    private double require(class_6880<class_1320> attribute) {
        Double v = values.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349());
        return v;
    }
    public double method_26864(class_6880<class_1320> attribute) { return attribute.comp_349().method_6165(require(attribute)); }

    // Stand-in for DefaultAttributeContainer.Builder
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();
        private boolean built;

        public class_5133 method_26867(class_6880<class_1320> attribute) { return method_26868(attribute, attribute.comp_349().method_6194()); }
        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            if (built) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute.comp_349());
            values.put(attribute, baseValue);
            return this;
        }
        public class_5132 method_26866() { built = true; return new class_5132(values); }
    }
}
