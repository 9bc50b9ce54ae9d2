// Stand-in for Minecraft's AdvancementProgress (intermediary class_167).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_167 {
    private final Set<String> obtained = new LinkedHashSet<>();

    /** Done once a criterion is obtained (the stand-in's advancements each need their one criterion). */
    public boolean method_740() { return !obtained.isEmpty(); }
    public boolean method_743(String name) { return obtained.add(name); }
}
