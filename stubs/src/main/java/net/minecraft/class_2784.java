// Stand-in for Minecraft's WorldBorder (intermediary class_2784).
package net.minecraft;

/**
 * Centre and size stay fixed here; Minecraft's border can be moved and resized.
 */
public class class_2784 {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public boolean method_11952(class_2338 pos) {
        return pos.method_10263() + 1 > method_11976() && pos.method_10263() < method_11963()
                && pos.method_10260() + 1 > method_11958() && pos.method_10260() < method_11977();
    }

    public double method_11976() { return centerX - size / 2.0; }

    public double method_11963() { return centerX + size / 2.0; }

    public double method_11958() { return centerZ - size / 2.0; }

    public double method_11977() { return centerZ + size / 2.0; }
}
