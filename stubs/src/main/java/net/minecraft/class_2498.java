// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498).
package net.minecraft;

/** Names a group of block sounds with its volume and pitch (the sound events themselves are not modelled). */
public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone", 1.0F, 1.0F);
    public static final class_2498 field_11533 = new class_2498("metal", 1.0F, 1.5F);
    public static final class_2498 field_24119 = new class_2498("chain", 1.0F, 1.0F);
    public static final class_2498 field_27197 = new class_2498("amethyst_block", 1.0F, 1.0F);
    public static final class_2498 field_27202 = new class_2498("tuff", 1.0F, 1.0F);
    public static final class_2498 field_29033 = new class_2498("deepslate", 1.0F, 1.0F);
    public static final class_2498 field_29034 = new class_2498("deepslate_bricks", 1.0F, 1.0F);
    public static final class_2498 field_29036 = new class_2498("polished_deepslate", 1.0F, 1.0F);

    public final float field_11542;
    public final float field_11540;
    private final String name;

    public class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.field_11542 = volume;
        this.field_11540 = pitch;
    }

    public float method_10597() { return field_11542; }

    public float method_10599() { return field_11540; }

    public String name() { return name; }

    @Override public String toString() { return "BlockSoundGroup{" + name + "}"; }
}
