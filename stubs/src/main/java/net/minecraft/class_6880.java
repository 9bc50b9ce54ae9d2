// Stand-in for Minecraft's RegistryEntry (intermediary class_6880).
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    boolean method_40220(class_6862<T> tag);

    static <T> class_6880<T> method_40223(T value) { return new class_6881<>(value); }

    // Stand-in for RegistryEntry.Direct (a value that is not in any registry)
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }

        @Override public boolean method_40220(class_6862<T> tag) { return false; }
    }

    // Stand-in for RegistryEntry.Reference (a registered value with its key and tags)
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags = new HashSet<>();

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> method_40237() { return key; }

        @Override public T comp_349() { return value; }

        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

        @Override public boolean method_40220(class_6862<T> tag) { return tags.contains(tag); }

        /** host: (re)binds the tags this entry belongs to */
        void addTag(class_6862<T> tag) { tags.add(tag); }

        void clearTags() { tags.clear(); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
