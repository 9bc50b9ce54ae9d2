// Stand-in for Minecraft's EnumProperty (intermediary class_2754).
package net.minecraft;

import com.google.common.collect.ImmutableList;
import java.util.Collection;
import java.util.Locale;
import java.util.Optional;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final ImmutableList<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = ImmutableList.copyOf(values);
    }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, java.util.List.of(type.getEnumConstants()));
    }

    @Override public Collection<T> method_11898() { return values; }

    /**
     * Lower-cased toString here; Minecraft's enum property names each value by its
     * StringIdentifiable name.
     */
    @Override public String method_11901(T value) { return value.toString().toLowerCase(Locale.ROOT); }

    @Override public Optional<T> method_11900(String text) {
        for (T v : values) if (method_11901(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }
}
