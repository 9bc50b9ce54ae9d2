// Stand-in for Minecraft's WorldAccess (intermediary class_1936).
package net.minecraft;

public interface class_1936 extends class_1922 {
    /** Sets the state at pos; flags as in Minecraft (1 notify neighbours, 2 send to clients). */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    /** First free y above the highest block matching the heightmap type in column (x, z). */
    int method_8624(class_2902.class_2903 heightmap, int x, int z);

    int method_31607();

    /** One past the highest buildable y. */
    int method_31600();

    default boolean method_31601(int y) { return y < method_31607() || y >= method_31600(); }

    class_5819 method_8409();

    boolean method_8608();

    class_1267 method_8407();

    default boolean method_22340(class_2338 pos) { return true; }
}
