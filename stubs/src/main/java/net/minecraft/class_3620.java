// Stand-in for Minecraft's MapColor (intermediary class_3620).
package net.minecraft;

public class class_3620 {
    private static final class_3620[] COLORS = new class_3620[64];

    public static final class_3620 field_16008 = new class_3620(0, 0);          // clear
    public static final class_3620 field_16023 = new class_3620(11, 0x707070);  // stone gray
    public static final class_3620 field_16014 = new class_3620(24, 0x7F3FB2);  // purple
    public static final class_3620 field_16009 = new class_3620(29, 0x191919);  // black
    public static final class_3620 field_33532 = new class_3620(59, 0x646464);  // deepslate gray

    public final int field_16021;
    public final int field_16011;

    private class_3620(int id, int color) {
        this.field_16011 = id;
        this.field_16021 = color;
        COLORS[id] = this;
    }

    public static class_3620 method_38480(int id) {
        class_3620 c = id >= 0 && id < COLORS.length ? COLORS[id] : null;
        return c == null ? field_16008 : c;
    }
}
