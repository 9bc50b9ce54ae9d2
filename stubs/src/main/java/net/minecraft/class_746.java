// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746).
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_744 field_3913 = new class_744();

    public class_746(class_638 world, UUID uuid, String name) { super(world, uuid, name); }

    /** Applies the movement keys (relative to the yaw) before moving. */
    @Override
    public void method_6007() {
        method_5660(field_3913.field_3903);
        float forward = field_3913.field_3905, sideways = field_3913.field_3907;
        // Unlike Minecraft, which feeds these keys to travel as forward and sideways speeds, the
        // stub pushes them straight into velocity.
        if (!method_29504() && (forward != 0.0F || sideways != 0.0F)) {
            double len = Math.max(1.0, Math.sqrt(forward * forward + sideways * sideways));
            double speed = method_6029() * (method_24828() ? 1.0 : 0.2) * (field_3913.field_3903 ? 0.3 : 1.0);
            double r = Math.toRadians(method_36454());
            double fx = -Math.sin(r), fz = Math.cos(r);
            double ix = (fx * forward + fz * sideways) / len * speed, iz = (fz * forward - fx * sideways) / len * speed;
            method_5762(ix, 0.0, iz);
        }
        if (field_3913.field_3904 && method_24828()) method_18800(method_18798().field_1352, 0.42, method_18798().field_1350);
        super.method_6007();
    }
}
