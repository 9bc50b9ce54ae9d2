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

    /** Defense points for one armor type (0 if the material leaves it out). */
    public int defenseOf(class_1738.class_8051 type) {
        return defense.getOrDefault(type, 0);
    }

    // Stand-in for ArmorMaterial.Layer
    public static final class class_9196 {
        private final class_2960 id;
        private final String suffix;
        private final boolean dyeable;

        public class_9196(class_2960 id) {
            this(id, "", false);
        }

        public class_9196(class_2960 id, String suffix, boolean dyeable) {
            this.id = id;
            this.suffix = suffix;
            this.dyeable = dyeable;
        }

        public class_2960 id() { return id; }
        public String suffix() { return suffix; }
        public boolean dyeable() { return dyeable; }

        /** The layer's texture: textures/models/armor/<path>_layer_<1|2><suffix>.png */
        public class_2960 texture(boolean secondLayer) {
            return class_2960.method_60655(id.method_12836(),
                    "textures/models/armor/" + id.method_12832() + "_layer_" + (secondLayer ? 2 : 1) + suffix + ".png");
        }
    }
}
