// Stand-in for Minecraft's ArmorItem (intermediary class_1738).
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    public class_6880<class_1741> getMaterial() { return material; }
    public class_8051 getType() { return type; }
    public class_1304 getSlotType() { return type.method_48399(); }
    public int getProtection() { return material.comp_349().defenseOf(type); }
    public float getToughness() { return material.comp_349().toughness(); }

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

        /** getEquipmentSlot */
        public class_1304 method_48399() {
            return switch (this) {
                case field_41934 -> class_1304.field_6169;
                case field_41935 -> class_1304.field_6174;
                case field_48838 -> class_1304.field_48824;
                case field_41936 -> class_1304.field_6172;
                case field_41937 -> class_1304.field_6166;
            };
        }
    }
}
