// Stand-in for Minecraft's RenderLayer (intermediary class_1921).
package net.minecraft;

public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid", false);
    private static final class_1921 CUTOUT = new class_1921("cutout", false);
    private static final class_1921 TRANSLUCENT = new class_1921("translucent", true);

    private final String name;
    private final boolean translucent;

    protected class_1921(String name, boolean translucent) {
        this.name = name;
        this.translucent = translucent;
    }

    public static class_1921 method_23577() { return SOLID; }

    public static class_1921 method_23581() { return CUTOUT; }

    public static class_1921 method_23583() { return TRANSLUCENT; }

    public String getName() { return name; }

    public boolean isTranslucent() { return translucent; }

    @Override
    public String toString() { return "RenderLayer[" + name + "]"; }
}
