// Stand-in for Minecraft's SwordItem (intermediary class_1829).
package net.minecraft;

public class class_1829 extends class_1831 {
    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    /**
     * createAttributeModifiers: main-hand attack damage of base + material bonus and the attack
     * speed offset, both added to the holder's base values.
     */
    public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
        return class_9285.builder()
                .add(class_9285.ATTACK_DAMAGE, class_9285.BASE_ATTACK_DAMAGE_ID, baseAttackDamage + material.method_8028(), class_1304.field_6173)
                .add(class_9285.ATTACK_SPEED, class_9285.BASE_ATTACK_SPEED_ID, attackSpeed, class_1304.field_6173)
                .build();
    }
}
