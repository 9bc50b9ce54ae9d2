// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): straight-line movement toward a point or entity.
package net.minecraft;

public class class_1408 {
    protected final class_1308 entity;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 entity, class_1937 world) {
        this.entity = entity;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new class_243(x, y, z);
        this.speed = speed;
        // Always true here, unlike Minecraft, which returns false when no path to the point is
        // found.
        return true;
    }

    public boolean method_6335(class_1297 target, double speed) {
        if (target == null) return false;
        this.targetEntity = target;
        this.targetPos = target.method_19538();
        this.speed = speed;
        return true;
    }

    public void method_6340() { targetEntity = null; targetPos = null; }
    public boolean method_6357() { return targetPos == null; }
    public double speed() { return speed; }

    /** Sets the horizontal velocity toward the target; jumps when blocked on the ground; stops on arrival. */
    public void method_6360() {
        if (targetPos == null) return;
        if (targetEntity != null) {
            if (!targetEntity.method_5805()) { method_6340(); return; }
            targetPos = targetEntity.method_19538();
        }
        double dx = targetPos.field_1352 - entity.method_23317();
        double dz = targetPos.field_1350 - entity.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = Math.max(0.5, entity.method_17681() / 2.0);
        if (dist <= reach) {
            if (targetEntity == null) method_6340();
            return;
        }
        double v = entity.method_6029() * speed;
        double step = Math.min(v, dist);
        class_243 vel = entity.method_18798();
        // Velocity is set directly, where Minecraft's navigation hands path waypoints to the mob's
        // move control.
        entity.method_18800(dx / dist * step, vel.field_1351, dz / dist * step);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        entity.method_36456(yaw);
        entity.field_6283 = yaw;
        if (entity.field_5976 && entity.method_24828()) {
            entity.method_18800(entity.method_18798().field_1352, 0.42, entity.method_18798().field_1350);
        }
    }
}
