// Stand-in for Minecraft's StructureStart (intermediary class_3449).
package net.minecraft;

/** One generated structure: which structure, where it was located and the box it covers. */
public final class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, null, null);

    private final class_3195 structure;
    private final class_2338 pos;
    private final class_238 box;

    public class_3449(class_3195 structure, class_2338 pos, class_238 box) {
        this.structure = structure;
        this.pos = pos;
        this.box = box;
    }

    public class_3195 method_16656() { return structure; }

    /** A real start has pieces; the empty start has none. */
    public boolean method_16657() { return structure != null; }

    public class_2338 pos() { return pos; }

    public class_238 box() { return box; }
}
