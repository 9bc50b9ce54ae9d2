// Stand-in for Minecraft's StructureAccessor (intermediary class_5138).
package net.minecraft;

public class class_5138 {
    private final class_3218 world;

    public class_5138(class_3218 world) { this.world = world; }

    /** The start of the given structure whose box contains pos, or the empty start. */
    public class_3449 method_38854(class_2338 pos, class_3195 structure) {
        double x = pos.method_10263() + 0.5, y = pos.method_10264() + 0.5, z = pos.method_10260() + 0.5;
        for (class_3449 start : world.structureStarts()) {
            if (start.method_16656() == structure && start.box().method_1008(x, y, z)) return start;
        }
        return class_3449.field_16713;
    }
}
