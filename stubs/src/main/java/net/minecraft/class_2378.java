// Stand-in for Minecraft's Registry (intermediary class_2378).
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    T method_29107(class_5321<T> key);

    boolean method_10250(class_2960 id);

    Set<class_2960> method_10235();

    Optional<class_5321<T>> method_29113(T value);

    class_6880<T> method_47983(T value);

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    Stream<T> method_10220();

    /** host: entries bound to the tag (empty when the tag is unknown) */
    List<class_6880<T>> getTagEntries(class_6862<T> tag);

    /** host: adds an entry; fails on duplicates or when frozen */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        registry.add(key, entry);
        return entry;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return method_47984(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }

    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T entry) {
        return registry.add(key, entry);
    }
}
