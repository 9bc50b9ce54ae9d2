// Stand-in for Minecraft's ItemEntity (intermediary class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5808(x, y, z, 0.0F, 0.0F);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0.0, -0.04, 0.0);
        method_18799(v);
        move(v.field_1352, v.field_1351, v.field_1350);
        v = method_18798();
        // Ground friction assumes 0.6 slipperiness, unlike Minecraft, which uses the block
        // underneath.
        double drag = method_24828() ? 0.6 * 0.98 : 0.98;
        method_18800(v.field_1352 * drag, v.field_1351 * 0.98, v.field_1350 * drag);
        if (field_6012 >= 6000 && !method_37908().method_8608()) method_31472();
    }
}
