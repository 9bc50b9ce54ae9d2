// Stand-in for Minecraft's Structure (intermediary class_3195).
package net.minecraft;

/** A structure type as registered in the worldgen/structure registry (its generation is not modelled). */
public abstract class class_3195 {
    protected class_3195() {
    }

    /** host: a structure with no behaviour of its own */
    public static class_3195 plain() { return new class_3195() {}; }
}
