// Stand-in for Minecraft's AttributeModifiersComponent (intermediary class_9285).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries hold bare ids and an additive amount; Minecraft's hold an attribute entry and a modifier
 * with its own operation.
 */
public record class_9285(List<Entry> modifiers) {
    public static final class_9285 EMPTY = new class_9285(List.of());
    public static final class_2960 ATTACK_DAMAGE = class_2960.method_60656("generic.attack_damage");
    public static final class_2960 ATTACK_SPEED = class_2960.method_60656("generic.attack_speed");
    public static final class_2960 BASE_ATTACK_DAMAGE_ID = class_2960.method_60656("base_attack_damage");
    public static final class_2960 BASE_ATTACK_SPEED_ID = class_2960.method_60656("base_attack_speed");

    /** One additive modifier (attribute id, modifier id, amount) active in the given slot. */
    public record Entry(class_2960 attribute, class_2960 id, double amount, class_1304 slot) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(class_2960 attribute, class_2960 id, double amount, class_1304 slot) {
            entries.add(new Entry(attribute, id, amount, slot));
            return this;
        }

        public class_9285 build() {
            return new class_9285(List.copyOf(entries));
        }
    }
}
