// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots, 4 armor slots, 1 offhand slot.
package net.minecraft;

import java.util.*;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public final List<class_1799> field_7548 = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
    public final List<class_1799> field_7544 = new ArrayList<>(Collections.nCopies(1, class_1799.field_8037));
    public int field_7545;

    public class_1661(class_1657 player) { }

    public int method_5439() { return 41; }

    private List<class_1799> listFor(int slot) {
        if (slot < 36) return field_7547;
        if (slot < 40) return field_7548;
        return field_7544;
    }
    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= method_5439()) return class_1799.field_8037;
        return listFor(slot).get(indexIn(slot));
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < 0 || slot >= method_5439()) return;
        listFor(slot).set(indexIn(slot), stack == null ? class_1799.field_8037 : stack);
    }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    /** Merges into matching stacks of the main inventory, then empty slots; the stack shrinks by what was taken. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Slots are tried in index order here, unlike Minecraft, which first tries the selected
        // hotbar slot and the offhand.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            // Only the item is compared here, unlike Minecraft, which also needs matching
            // components or NBT before merging.
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && s.method_7947() < s.method_7914()) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(move);
                stack.method_7934(move);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    public int method_18861(class_1792 item) {
        int count = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_31574(item)) count += s.method_7947();
        }
        return count;
    }
}
