// Stand-in for Minecraft's PlayerAdvancementTracker (intermediary class_2985).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_8779, class_167> progress = new HashMap<>();

    public class_2985(class_3222 owner) { }

    public class_167 method_12882(class_8779 advancement) { return progress.computeIfAbsent(advancement, a -> new class_167()); }

    /** Grants one criterion; true when it was not granted before. */
    public boolean method_12878(class_8779 advancement, String criterionName) {
        return method_12882(advancement).method_743(criterionName);
    }
}
