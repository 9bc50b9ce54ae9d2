// Stand-in for Minecraft's BossBar (intermediary class_1259).
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    // Stand-in for BossBar.Color
    public enum class_1260 {
        field_5788("pink"), field_5780("blue"), field_5784("red"), field_5785("green"),
        field_5782("yellow"), field_5783("purple"), field_5786("white");
        private final String name;
        class_1260(String name) { this.name = name; }
        public String method_5421() { return name; }
    }

    // Stand-in for BossBar.Style
    public enum class_1261 {
        field_5795("progress"), field_5796("notched_6"), field_5791("notched_10"), field_5793("notched_12"), field_5790("notched_20");
        private final String name;
        class_1261(String name) { this.name = name; }
        public String method_5425() { return name; }
    }

    private final UUID uuid;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected class_1261 field_5779;
    protected boolean field_5776, field_5775, field_5772;

    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
        this.field_5774 = 1.0F;
    }

    public UUID method_5407() { return uuid; }
    public class_2561 method_5414() { return field_5777; }
    public void method_5413(class_2561 name) { this.field_5777 = name; }
    public float method_5412() { return field_5774; }
    public void method_5408(float percent) { this.field_5774 = percent; }
    public class_1260 method_5420() { return field_5778; }
    public void method_5416(class_1260 color) { this.field_5778 = color; }
    public class_1261 method_5415() { return field_5779; }
    public void method_5409(class_1261 style) { this.field_5779 = style; }
    public boolean method_5417() { return field_5776; }
    public class_1259 method_5406(boolean darkenSky) { this.field_5776 = darkenSky; return this; }
    public boolean method_5418() { return field_5775; }
    public class_1259 method_5411(boolean dragonMusic) { this.field_5775 = dragonMusic; return this; }
    public boolean method_5419() { return field_5772; }
    public class_1259 method_5410(boolean thickenFog) { this.field_5772 = thickenFog; return this; }
}
