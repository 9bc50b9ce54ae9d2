// Stand-in for Minecraft's RenderLayer (intermediary class_1921).
package net.minecraft;

/**
 * Only solid and cutout layers exist here, unlike Minecraft's many render layers.
 */
public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid");
    private static final class_1921 CUTOUT = new class_1921("cutout");

    private final String name;

    protected class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23577() { return SOLID; }

    public static class_1921 method_23581() { return CUTOUT; }

    @Override
    public String toString() { return "RenderLayer[" + name + "]"; }
}
