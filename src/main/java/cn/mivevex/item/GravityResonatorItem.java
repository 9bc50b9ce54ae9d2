package cn.mivevex.item;

import net.minecraft.class_1792;

/**
 * Consumed by the eclipse summoning altar; it has no use of its own.
 */
public final class GravityResonatorItem extends class_1792 {
    public GravityResonatorItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
