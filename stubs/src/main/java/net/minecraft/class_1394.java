// Stand-in for Minecraft's WanderAroundFarGoal (intermediary class_1394).
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    protected final class_1314 mob;
    protected final double speed;
    protected final int chance;
    private double targetX, targetY, targetZ;

    public class_1394(class_1314 mob, double speed) { this(mob, speed, 120); }

    public class_1394(class_1314 mob, double speed, int chance) {
        this.mob = mob;
        this.speed = speed;
        this.chance = chance;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43048(chance) != 0) return false;
        class_243 t = method_6302();
        if (t == null) return false;
        targetX = t.field_1352; targetY = t.field_1351; targetZ = t.field_1350;
        return true;
    }

    /** A random point up to 10 blocks away horizontally on the mob's level. */
    protected class_243 method_6302() {
        // Picks the point with no path or terrain checks, unlike Minecraft, whose wander targets
        // come from fuzzy and no-penalty targeting.
        class_5819 r = mob.method_59922();
        return mob.method_19538().method_1031(r.method_43048(21) - 10, 0.0, r.method_43048(21) - 10);
    }

    @Override public boolean method_6266() { return !mob.method_5942().method_6357(); }
    @Override public void method_6269() { mob.method_5942().method_6337(targetX, targetY, targetZ, speed); }
    @Override public void method_6270() { mob.method_5942().method_6340(); }
}
