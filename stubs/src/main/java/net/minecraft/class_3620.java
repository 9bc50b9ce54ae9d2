// Stand-in for Minecraft's MapColor (intermediary class_3620).
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16008 = new class_3620();  // clear
    public static final class_3620 field_16023 = new class_3620();  // stone gray
    public static final class_3620 field_16014 = new class_3620();  // purple
    public static final class_3620 field_16009 = new class_3620();  // black
    public static final class_3620 field_33532 = new class_3620();  // deepslate gray

    private class_3620() {
    }
}
