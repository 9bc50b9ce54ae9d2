// Stand-in for Minecraft's StatusEffect (intermediary class_1291).
package net.minecraft;

public class class_1291 {
    protected class_1291(class_4081 category, int color) {
    }

    /** Whether applyUpdateEffect runs this tick (given the remaining duration). */
    public boolean method_5552(int duration, int amplifier) { return false; }

    /** Per-tick effect; returning false removes the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) { return true; }

    public String method_5567() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832();
    }
}
