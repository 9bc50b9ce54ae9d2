// Stand-in for Minecraft's AdvancementEntry (intermediary class_8779).
package net.minecraft;

public record class_8779(class_2960 comp_1919, class_161 comp_1920) {
    @Override public boolean equals(Object o) { return this == o || o instanceof class_8779 e && comp_1919.equals(e.comp_1919); }

    @Override public int hashCode() { return comp_1919.hashCode(); }

    @Override public String toString() { return comp_1919.toString(); }
}
