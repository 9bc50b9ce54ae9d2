// Stand-in for Minecraft's DimensionEffects (intermediary class_5294).
package net.minecraft;

public abstract class class_5294 {
    private final float cloudsHeight;

    public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {
        this.cloudsHeight = cloudsHeight;
    }

    /** adjustFogColor: the fog colour after the dimension's tint, given the sun height 0..1. */
    public abstract class_243 method_28112(class_243 color, float sunHeight);

    /** useThickFog at the camera's block column. */
    public abstract boolean method_28110(int camX, int camY);

    /** getFogColorOverride: sunrise/sunset colour (r, g, b, a) near the horizon, else null. */
    public float[] method_28109(float skyAngle, float tickDelta) {
        float cos = (float) Math.cos(skyAngle * (Math.PI * 2.0D));
        if (cos < -0.4F || cos > 0.4F) return null;
        float t = cos / 0.4F * 0.5F + 0.5F;
        float a = 1.0F - (1.0F - (float) Math.sin(t * Math.PI)) * 0.99F;
        return new float[]{t * 0.3F + 0.7F, t * t * 0.7F + 0.2F, 0.2F, a * a};
    }

    public float getCloudsHeight() { return cloudsHeight; }

    // Stand-in for DimensionEffects.SkyType
    public enum class_5401 {
        field_25639, // NONE
        field_25640, // NORMAL
        field_25641  // END
    }

    // Stand-in for DimensionEffects.Overworld: clouds at 192, normal sky, fog dimmed by the sun height.
    public static class class_5297 extends class_5294 {
        public class_5297() {
            super(192.0F, true, class_5401.field_25640, false, false);
        }

        @Override
        public class_243 method_28112(class_243 color, float sunHeight) {
            return color.method_18805(sunHeight * 0.94F + 0.06F, sunHeight * 0.94F + 0.06F, sunHeight * 0.91F + 0.09F);
        }

        @Override
        public boolean method_28110(int camX, int camY) {
            return false;
        }
    }
}
