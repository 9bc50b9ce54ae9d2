package cn.mivevex.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_6880;

/**
 * One piece of the void alloy set. The full-set bonus is applied by ModItems.
 */
public final class VoidAlloyArmorItem extends class_1738 {
    public VoidAlloyArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(material, type, settings);
    }
}
