// Stand-in for Minecraft's ToolMaterial (intermediary class_1832).
package net.minecraft;

public interface class_1832 {
    /** getDurability */
    int method_8025();

    /** getMiningSpeedMultiplier */
    float method_8027();

    /** getAttackDamage: bonus added to a tool's base attack damage */
    float method_8028();

    /** getEnchantability */
    int method_8026();
}
