// Stand-in for Minecraft's SwimGoal (intermediary class_1347).
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18407));
    }

    /** Runs while the mob is in water. */
    @Override
    public boolean method_6264() { return mob.method_5799(); }

    @Override
    public void method_6268() {
        // Pushes velocity up here; Minecraft's goal triggers the jump control.
        if (mob.method_5968() != null || mob.method_59922().method_43057() < 0.8F) {
            class_243 v = mob.method_18798();
            mob.method_18800(v.field_1352, Math.max(v.field_1351, 0.04), v.field_1350);
        }
    }
}
