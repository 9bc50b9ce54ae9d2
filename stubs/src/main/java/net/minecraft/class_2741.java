// Stand-in for Minecraft's Properties (intermediary class_2741).
package net.minecraft;

public class class_2741 {
    /** axis (x, y, z) of pillars and chains */
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.method_11850("axis", class_2350.class_2351.class);
    /** waterlogged */
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
}
