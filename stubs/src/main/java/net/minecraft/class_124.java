// Stand-in for Minecraft's Formatting (intermediary class_124).
package net.minecraft;

public enum class_124 {
    field_1064('5', 0xAA00AA),
    field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555),
    field_1075('b', 0x55FFFF),
    field_1076('d', 0xFF55FF),
    field_1070('r', null);

    private final char code;
    private final Integer color;

    class_124(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** colour as 0xRRGGBB, or null for non-colour formattings */
    public Integer method_532() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
