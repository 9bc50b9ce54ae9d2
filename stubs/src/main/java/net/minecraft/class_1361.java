// Stand-in for Minecraft's LookAtEntityGoal (intermediary class_1361).
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    protected final Class<? extends class_1309> targetType;
    protected final float range;
    protected final float chance;
    protected class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) { this(mob, targetType, range, 0.02F); }

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        this.chance = chance;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43057() >= chance) return false;
        if (mob.method_5968() != null) target = mob.method_5968();
        else {
            target = null;
            double best = Double.MAX_VALUE;
            class_238 box = mob.method_5829().method_1009(range, 3.0, range);
            for (class_1309 e : mob.method_37908().method_8390(targetType, box, e -> e != mob && e.method_5805())) {
                if (e instanceof class_1657 p && p.method_7325()) continue;
                double d = mob.method_5858(e);
                if (d <= range * range && d < best) { best = d; target = e; }
            }
        }
        return target != null;
    }

    @Override
    public boolean method_6266() {
        if (target == null || !target.method_5805()) return false;
        return mob.method_5858(target) <= range * range && lookTime > 0;
    }

    @Override public void method_6269() { lookTime = 40 + mob.method_59922().method_43048(40); }
    @Override public void method_6270() { target = null; }

    @Override
    public void method_6268() {
        if (target != null && target.method_5805()) {
            // The limits are fixed at 10 and 40 here; in Minecraft the look control asks the mob
            // for its own limits.
            mob.method_5988().method_6230(target.method_23317(), target.method_23320(), target.method_23321(), 10.0F, 40.0F);
            lookTime--;
        }
    }
}
