// Stand-in for Minecraft's SoundManager (intermediary class_1144).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the sounds the client is playing. There is no audio: a sound "plays" for its length in
 * ticks (per sound event, default 100 ticks = 5 s, divided by the pitch as a faster playback would),
 * counted down by {@link #tick()}; repeatable sounds play until stopped.
 */
public class class_1144 {
    private final Map<class_1113, Integer> playing = new LinkedHashMap<>();
    private final Map<class_3414, Integer> lengths = new IdentityHashMap<>();
    private final List<class_1113> played = new ArrayList<>();
    private int defaultLengthTicks = 100;

    /** play */
    public void method_4873(class_1113 sound) {
        if (sound == null) return;
        int length = sound.isRepeatable() ? Integer.MAX_VALUE : lengthOf(sound);
        playing.put(sound, length);
        played.add(sound);
    }

    /** stop */
    public void method_4870(class_1113 sound) {
        if (sound != null) playing.remove(sound);
    }

    /** isPlaying */
    public boolean method_4877(class_1113 sound) {
        return playing.containsKey(sound);
    }

    public void stopAll() {
        playing.clear();
    }

    public void tick() {
        playing.replaceAll((sound, left) -> left == Integer.MAX_VALUE ? left : left - 1);
        playing.values().removeIf(left -> left <= 0);
    }

    private int lengthOf(class_1113 sound) {
        int base = lengths.getOrDefault(sound.getSound(), defaultLengthTicks);
        float pitch = sound.getPitch() > 0.0F ? sound.getPitch() : 1.0F;
        return Math.max(1, Math.round(base / pitch));
    }

    public void setSoundLength(class_3414 sound, int ticks) { lengths.put(sound, ticks); }
    public List<class_1113> getPlaying() { return List.copyOf(playing.keySet()); }
    public List<class_1113> getPlayedHistory() { return Collections.unmodifiableList(played); }
}
