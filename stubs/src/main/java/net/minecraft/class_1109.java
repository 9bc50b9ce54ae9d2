// Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109).
package net.minecraft;

/**
 * Unlike Minecraft's class, this keeps no position, attenuation, delay or random source, only the
 * sound, category, volume, pitch and repeat flag.
 */
public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 category;
    private final float volume;
    private final float pitch;
    private final boolean repeat;

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, boolean repeat) {
        this.sound = sound;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.repeat = repeat;
    }

    /** master(sound, pitch, volume): a non-positional UI sound. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, class_3419.field_15250, volume, pitch, false);
    }

    /** ambient(sound, pitch, volume): a non-positional ambient sound. */
    public static class_1109 method_24877(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, class_3419.field_15256, volume, pitch, false);
    }

    @Override public class_3414 getSound() { return sound; }
    @Override public class_3419 getCategory() { return category; }
    @Override public float getVolume() { return volume; }
    @Override public float getPitch() { return pitch; }
    @Override public boolean isRepeatable() { return repeat; }

    @Override
    public String toString() {
        return "PositionedSoundInstance[" + sound + ", " + category + ", volume=" + volume + ", pitch=" + pitch + "]";
    }
}
