// Stand-in for Minecraft's BossBar (intermediary class_1259).
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    // Stand-in for BossBar.Color
    public enum class_1260 {
        field_5788, field_5780, field_5784, field_5785, field_5782, field_5783, field_5786
    }

    // Stand-in for BossBar.Style
    public enum class_1261 {
        field_5795, field_5796, field_5791, field_5793, field_5790
    }

    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected boolean field_5776, field_5775;

    /**
     * The uuid and style arguments are dropped here, whereas Minecraft's boss bar keeps both.
     */
    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5774 = 1.0F;
    }

    public void method_5413(class_2561 name) { this.field_5777 = name; }
    public float method_5412() { return field_5774; }
    public void method_5408(float percent) { this.field_5774 = percent; }
    public class_1260 method_5420() { return field_5778; }
    public void method_5416(class_1260 color) { this.field_5778 = color; }
    public class_1259 method_5406(boolean darkenSky) { this.field_5776 = darkenSky; return this; }
    public class_1259 method_5411(boolean dragonMusic) { this.field_5775 = dragonMusic; return this; }
}
