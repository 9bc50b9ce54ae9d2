// Stand-in for Minecraft's SpawnRestriction (intermediary class_1317).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Minecraft, spawn restrictions registered here keep no placement location or heightmap
 * type.
 */
public class class_1317 {
    private static final Map<class_1299<?>, Entry<?>> RESTRICTIONS = new HashMap<>();

    public record Entry<T extends class_1297>(class_4306<T> predicate) { }

    public static <T extends class_1297> void method_20637(class_1299<T> type, class_9168 location,
                                                           class_2902.class_2903 heightmapType, class_4306<T> predicate) {
        if (RESTRICTIONS.containsKey(type)) throw new IllegalStateException("Duplicate spawn restriction for " + type);
        // The location and heightmap arguments are dropped here, unlike Minecraft, which stores
        // them in the entry.
        RESTRICTIONS.put(type, new Entry<>(predicate));
    }

    /** Tests the predicate registered for the type; types without one may spawn. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20639(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        Entry<T> e = (Entry<T>) RESTRICTIONS.get(type);
        return e == null || e.predicate().test(type, world, reason, pos, random);
    }

    // Stand-in for SpawnRestriction.SpawnPredicate
    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
