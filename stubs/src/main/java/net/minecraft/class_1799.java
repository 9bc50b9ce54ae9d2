// Stand-in for Minecraft's ItemStack (intermediary class_1799).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799((Void) null);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    private class_1799(Void empty) {
        this.item = null;
        this.count = 0;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isEmpty */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    /** increment */
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** getMaxCount */
    public int method_7914() {
        return method_7960() ? 64 : item.getMaxCount();
    }

    /** getMaxDamage */
    public int method_7936() {
        return method_7960() ? 0 : item.getMaxDamage();
    }

    /** isDamageable */
    public boolean method_7963() {
        return method_7936() > 0;
    }

    /** getDamage */
    public int method_7919() {
        return damage;
    }

    /** setDamage (clamped to 0..maxDamage) */
    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    /**
     * damage(amount, entity, slot): wears a damageable stack on the logical server unless the
     * holder is a creative player; at max damage the stack breaks (one item is used up).
     */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (!method_7963() || amount <= 0) return;
        if (entity != null) {
            if (entity.method_37908() != null && entity.method_37908().method_8608()) return;
            if (entity instanceof class_1657 player && player.method_31549().field_7477) return;
        }
        int newDamage = damage + amount;
        this.damage = Math.min(newDamage, method_7936());
        if (newDamage >= method_7936()) {
            method_7934(1);
            this.damage = 0;
        }
    }

    /** getMiningSpeedMultiplier */
    public float method_7924(class_2680 state) {
        return method_7909().method_7865(this, state);
    }

    /** isSuitableFor: whether mining the state with this stack yields drops */
    public boolean method_7951(class_2680 state) {
        return method_7909().method_7856(state);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Components start empty, so get gives null until a value is set, unlike Minecraft, where
        // a stack also reads its item's default components.
        return (T) components.get(type);
    }

    /** set: returns the previous value */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    /** getName: the item's translatable name */
    public class_2561 method_7964() {
        // A custom name is never consulted: the name always comes from the item's translation key,
        // unlike Minecraft, which returns a custom name component first.
        return class_2561.method_43471(method_7909().getTranslationKey());
    }

    /** getTooltip: name line, then the item's own lines. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        // Only the name and the item's own lines are built and the player is ignored, whereas
        // Minecraft also adds lines such as attribute modifiers and, for advanced tooltips, the
        // item id.
        List<class_2561> lines = new ArrayList<>();
        if (method_7960()) return lines;
        lines.add(method_7964());
        item.method_7851(this, context, lines, type);
        return lines;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
