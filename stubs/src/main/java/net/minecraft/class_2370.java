// Stand-in for Minecraft's SimpleRegistry (intermediary class_2370).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Keeps no raw numeric ids, unlike Minecraft's SimpleRegistry, which numbers its entries in the
 * order they are added.
 */
public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<class_6862<T>, List<class_6880<T>>> tags = new HashMap<>();
    private boolean frozen;

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }

    @Override public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + entryKey + ")");
        if (value == null) throw new NullPointerException("Null value for " + entryKey);
        if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(entryKey, value);
        byId.put(entryKey.method_29177(), entry);
        byValue.put(value, entry);
        return entry;
    }

    /** host: no more entries may be added */
    public void freeze() { frozen = true; }

    /** host: replaces the members of a tag (ids not in the registry are ignored) */
    public synchronized void setTag(class_6862<T> tag, Collection<class_2960> ids) {
        List<class_6880<T>> old = tags.remove(tag);
        if (old != null) old.forEach(e -> ((class_6880.class_6883<T>) e).clearTags());
        List<class_6880<T>> members = new ArrayList<>();
        for (class_2960 id : ids) {
            class_6880.class_6883<T> entry = byId.get(id);
            if (entry != null && !members.contains(entry)) members.add(entry);
        }
        tags.put(tag, List.copyOf(members));
        rebindTags();
    }

    private void rebindTags() {
        byId.values().forEach(class_6880.class_6883::clearTags);
        tags.forEach((tag, members) -> members.forEach(e -> ((class_6880.class_6883<T>) e).addTag(tag)));
    }

    @Override public List<class_6880<T>> getTagEntries(class_6862<T> tag) { return tags.getOrDefault(tag, List.of()); }

    @Override public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.method_40237().method_29177();
    }

    @Override public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    @Override public T method_29107(class_5321<T> entryKey) {
        return entryKey != null && entryKey.method_41185().equals(key.method_29177()) ? method_10223(entryKey.method_29177()) : null;
    }

    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    @Override public Set<class_2960> method_10235() { return java.util.Collections.unmodifiableSet(byId.keySet()); }

    @Override public Optional<class_5321<T>> method_29113(T value) {
        return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237);
    }

    @Override public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.method_40223(value);
    }

    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        // Looks up by the key's id alone, so a key from another registry with the same id also
        // matches. Minecraft's SimpleRegistry matches the whole key, registry included.
        return Optional.ofNullable(byId.get(entryKey.method_29177()));
    }

    @Override public Stream<T> method_10220() { return byId.values().stream().map(class_6880.class_6883::comp_349); }

    @Override public Iterator<T> iterator() { return method_10220().iterator(); }

    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
