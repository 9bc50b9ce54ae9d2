/*
 * Defines the sky and fog behaviour of the abyss dimension: a very dark fog colour, no sunrise or
 * sunset colours, and thick fog at every camera position.
 */
package cn.mivevex.client;

import net.minecraft.class_243;
import net.minecraft.class_5294;

public final class AbyssDimensionEffects extends class_5294 {
    public AbyssDimensionEffects() {
        super(Float.NaN, false, class_5294.class_5401.field_25639, false, true);
    }

    @Override
    public class_243 method_28112(class_243 color, float sunHeight) {
        // Scaling each channel darkens the fog with a purple tint; for example, white (1, 1, 1)
        // becomes (0.05, 0.025, 0.09).
        return color.method_18805(0.05D, 0.025D, 0.09D);
    }

    @Override
    public float[] method_28109(float skyAngle, float tickDelta) {
        return null;
    }

    @Override
    public boolean method_28110(int camX, int camY) {
        return true;
    }
}
