// Stand-in for Minecraft's ArmorMaterial (intermediary class_1741).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(
        Map<class_1738.class_8051, Integer> defense,
        int enchantability,
        class_6880<class_3414> equipSound,
        Supplier<class_1856> repairIngredient,
        List<class_9196> layers,
        float toughness,
        float knockbackResistance) {

    // Stand-in for ArmorMaterial.Layer
    public static final class class_9196 {
        /**
         * The id is dropped here; Minecraft's layer keeps it.
         */
        public class_9196(class_2960 id) {
        }
    }
}
