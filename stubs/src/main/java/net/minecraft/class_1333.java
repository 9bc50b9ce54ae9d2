// Stand-in for Minecraft's LookControl (intermediary class_1333).
package net.minecraft;

public class class_1333 {
    protected final class_1308 entity;
    protected float maxYawChange, maxPitchChange;
    protected int lookAtTimer;
    protected double x, y, z;

    public class_1333(class_1308 entity) { this.entity = entity; }

    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        method_6230(target.method_23317(), target.method_23320(), target.method_23321(), maxYawChange, maxPitchChange);
    }
    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x; this.y = y; this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.lookAtTimer = 2;
    }
    /**
     * The limits are fixed here; Minecraft asks the mob for its maximum look changes.
     */
    public void method_20248(double x, double y, double z) { method_6230(x, y, z, 10.0F, 40.0F); }

    /** Turns the head (and pitch) toward the looked-at point, limited per tick. */
    public void method_6231() {
        // Unlike Minecraft, head yaw is never clamped to within the mob's maximum head rotation of
        // its body yaw.
        if (lookAtTimer > 0) {
            lookAtTimer--;
            double dx = x - entity.method_23317(), dy = y - entity.method_23320(), dz = z - entity.method_23321();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || h > 1.0E-5) {
                float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, h));
                entity.field_6241 = changeAngle(entity.field_6241, yaw, maxYawChange);
                entity.method_36457(changeAngle(entity.method_36455(), pitch, maxPitchChange));
            }
        } else {
            entity.field_6241 = changeAngle(entity.field_6241, entity.field_6283, 10.0F);
        }
    }

    protected static float changeAngle(float from, float to, float max) {
        float d = class_3532.method_15393(to - from);
        return from + Math.max(-max, Math.min(max, d));
    }
}
