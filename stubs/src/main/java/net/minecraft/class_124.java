// Stand-in for Minecraft's Formatting (intermediary class_124).
package net.minecraft;

public enum class_124 {
    field_1064("dark_purple", '5', 0xAA00AA),
    field_1080("gray", '7', 0xAAAAAA),
    field_1063("dark_gray", '8', 0x555555),
    field_1075("aqua", 'b', 0x55FFFF),
    field_1076("light_purple", 'd', 0xFF55FF),
    field_1070("reset", 'r', null);

    private final String name;
    private final char code;
    private final Integer color;

    class_124(String name, char code, Integer color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    /** colour as 0xRRGGBB, or null for non-colour formattings */
    public Integer method_532() { return color; }

    public boolean method_543() { return color != null; }

    public String method_537() { return name; }

    @Override public String toString() { return "\u00a7" + code; }
}
