// Stand-in for Minecraft's EntityAttribute (intermediary class_1320), with the clamping of ClampedEntityAttribute.
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback, min, max;

    /**
     * No range checks, unlike Minecraft, which throws on bad bounds.
     */
    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6194() { return fallback; }
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
    @Override public String toString() { return translationKey; }
}
