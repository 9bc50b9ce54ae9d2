// Stand-in for Minecraft's ArmorItem (intermediary class_1738).
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
    }

    // Stand-in for ArmorItem.Type
    public enum class_8051 {
        /** HELMET */
        field_41934(11),
        /** CHESTPLATE */
        field_41935(16),
        /** LEGGINGS */
        field_41936(15),
        /** BOOTS */
        field_41937(13),
        /** BODY (animal armor) */
        field_48838(16);

        private final int baseMaxDamage;

        class_8051(int baseMaxDamage) {
            this.baseMaxDamage = baseMaxDamage;
        }

        /** getMaxDamage: base durability of the slot times the material's multiplier */
        public int method_56690(int multiplier) {
            return baseMaxDamage * multiplier;
        }
    }
}
