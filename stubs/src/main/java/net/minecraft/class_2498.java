// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498).
package net.minecraft;

/** Names a group of block sounds (the sound events themselves are not modelled). */
public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 field_24119 = new class_2498("chain");
    public static final class_2498 field_27197 = new class_2498("amethyst_block");
    public static final class_2498 field_27202 = new class_2498("tuff");
    public static final class_2498 field_29033 = new class_2498("deepslate");
    public static final class_2498 field_29034 = new class_2498("deepslate_bricks");
    public static final class_2498 field_29036 = new class_2498("polished_deepslate");

    private final String name;

    public class_2498(String name) {
        this.name = name;
    }

    @Override public String toString() { return "BlockSoundGroup{" + name + "}"; }
}
