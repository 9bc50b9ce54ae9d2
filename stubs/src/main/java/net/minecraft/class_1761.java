// Stand-in for Minecraft's ItemGroup (intermediary class_1761).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();

    protected class_1761(class_2561 displayName, class_7914 entryCollector) {
        this.displayName = displayName;
        this.entryCollector = entryCollector;
    }

    /** updateEntries: runs the entry collector again */
    public void method_47306(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, stack -> {
            if (stack.method_7960()) throw new IllegalArgumentException("Empty stack added to item group " + displayName);
            stacks.add(stack);
        });
        displayStacks = Collections.unmodifiableList(stacks);
    }

    /** getDisplayStacks (after updateEntries) */
    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    // Stand-in for ItemGroup.Builder
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913() {
        }

        /** displayName */
        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        /** entries */
        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        /** build */
        public class_1761 method_47324() {
            // The icon supplier is not passed to the group, so a built group has no icon, unlike
            // Minecraft, whose item groups keep it and return it from getIcon.
            return new class_1761(displayName, entryCollector);
        }
    }

    // Stand-in for ItemGroup.EntryCollector
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    // Stand-in for ItemGroup.Entries
    @FunctionalInterface
    public interface class_7704 {
        /** add(stack) */
        void method_45420(class_1799 stack);

        /** add(item) */
        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    // Stand-in for ItemGroup.DisplayContext
    public record class_8128(boolean hasPermissions) {
    }
}
