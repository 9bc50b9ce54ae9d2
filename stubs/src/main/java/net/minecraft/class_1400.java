// Stand-in for Minecraft's ActiveTargetGoal (intermediary class_1400).
package net.minecraft;

import java.util.EnumSet;

public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    protected final Class<T> targetClass;
    protected final boolean checkVisibility;
    protected final int reciprocalChance;
    protected class_1309 targetEntity;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) { this(mob, targetClass, 10, checkVisibility); }

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.checkVisibility = checkVisibility;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    private boolean valid(class_1309 e) {
        if (e == mob || !e.method_5805()) return false;
        if (e instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        double range = mob.method_26825(class_5134.field_23717);
        // Distance is not scaled for sneaking or invisible targets here, unlike Minecraft's target
        // predicate.
        if (mob.method_5858(e) > range * range) return false;
        return !checkVisibility || mob.method_6057(e);
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) return false;
        double range = mob.method_26825(class_5134.field_23717);
        targetEntity = null;
        double best = Double.MAX_VALUE;
        // Players are found by distance within the follow range; other targets in the box grown by (range, 4, range).
        boolean players = targetClass == class_1657.class || targetClass == class_3222.class;
        for (class_1309 e : players ? mob.method_37908().method_18456() : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range), x -> true)) {
            if (!valid(e)) continue;
            double d = mob.method_5858(e);
            if (d < best) { best = d; targetEntity = e; }
        }
        return targetEntity != null;
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        if (t == null) t = targetEntity;
        if (t == null || !t.method_5805()) return false;
        if (t instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        double range = mob.method_26825(class_5134.field_23717);
        // Unlike Minecraft, continuing never checks teams or how long the target has stayed out of
        // sight.
        return mob.method_5858(t) <= range * range;
    }

    @Override public void method_6269() { mob.method_5980(targetEntity); }
    @Override public void method_6270() { mob.method_5980(null); targetEntity = null; }
}
