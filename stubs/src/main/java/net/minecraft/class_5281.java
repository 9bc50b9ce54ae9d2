// Stand-in for Minecraft's StructureWorldAccess (intermediary class_5281).
package net.minecraft;

public interface class_5281 extends class_5425 {
    /** Whether generation may write at pos; the stand-in accepts every position inside the world's height. */
    default boolean method_37368(class_2338 pos) { return !method_31601(pos.method_10264()); }
}
