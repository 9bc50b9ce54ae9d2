// Stand-in for Minecraft's RevengeGoal (intermediary class_1399).
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1352 {
    protected final class_1314 mob;
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;
    private class_1309 target;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        this.noRevengeTypes = noRevengeTypes;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        int time = mob.method_6117();
        class_1297 attacker = mob.method_6065();
        if (time == lastAttackedTime || !(attacker instanceof class_1309 living) || !living.method_5805()) return false;
        if (living instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(attacker)) return false;
        target = living;
        return true;
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        if (t == null || !t.method_5805()) return false;
        if (t instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        double range = mob.method_26825(class_5134.field_23717);
        return mob.method_5858(t) <= range * range;
    }

    @Override
    public void method_6269() {
        // Only this mob targets the attacker here; Minecraft's goal can also rally nearby mobs of
        // its type when group revenge is set.
        mob.method_5980(target);
        lastAttackedTime = mob.method_6117();
    }

    @Override public void method_6270() { mob.method_5980(null); target = null; }
}
