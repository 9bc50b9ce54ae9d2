// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private record Entry(int startTick, int endTick) { }

    private final Map<class_1792, Entry> entries = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) { return method_7905(item, 0.0F) > 0.0F; }

    public float method_7905(class_1792 item, float tickDelta) {
        Entry e = entries.get(item);
        if (e == null) return 0.0F;
        float total = e.endTick - e.startTick;
        float left = e.endTick - (tick + tickDelta);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    /** One tick: expired cooldowns are dropped. */
    public void method_7903() {
        tick++;
        entries.values().removeIf(e -> e.endTick <= tick);
    }

    public void method_7906(class_1792 item, int duration) {
        // A non-positive duration clears the cooldown at once here, while Minecraft stores the
        // entry anyway.
        if (duration <= 0) { entries.remove(item); return; }
        entries.put(item, new Entry(tick, tick + duration));
    }

    /** Ticks left on the item's cooldown (0 when none). */
    public int remaining(class_1792 item) {
        Entry e = entries.get(item);
        return e == null ? 0 : Math.max(0, e.endTick - tick);
    }
}
