// Stand-in for Minecraft's ToolMaterials (intermediary class_1834).
package net.minecraft;

/**
 * Only netherite is defined, unlike Minecraft's ToolMaterials, which has every tier.
 */
public enum class_1834 implements class_1832 {
    /** NETHERITE */
    field_22033(2031, 9.0F, 4.0F, 15);

    private final int durability;
    private final float miningSpeed;
    private final float attackDamage;
    private final int enchantability;

    class_1834(int durability, float miningSpeed, float attackDamage, int enchantability) {
        this.durability = durability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
    }

    public int method_8025() { return durability; }
    public float method_8027() { return miningSpeed; }
    public float method_8028() { return attackDamage; }
    public int method_8026() { return enchantability; }
}
