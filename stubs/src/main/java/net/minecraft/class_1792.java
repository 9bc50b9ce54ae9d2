// Stand-in for Minecraft's Item (intermediary class_1792).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Block -> its item, filled by BlockItem (Item.BLOCK_ITEMS). */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    /** fromBlock: the item placing this block, or air. */
    public static class_1792 method_7867(class_2248 block) {
        return field_8003.getOrDefault(block, class_1802.field_8162);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** use: by default does nothing and passes. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** useOnBlock */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** postMine: plain items are not worn by mining */
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    /** appendTooltip */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** getMiningSpeed: plain items mine at hand speed */
    public float method_7865(class_1799 stack, class_2680 state) {
        return 1.0F;
    }

    /** isCorrectForDrops: plain items are no proper tool for anything */
    public boolean method_7856(class_2680 state) {
        return false;
    }

    public int getMaxCount() { return maxCount; }
    public int getMaxDamage() { return maxDamage; }

    /** "item.<namespace>.<path>" from the item registry id. */
    public String getTranslationKey() {
        Object id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.toString().replace(':', '.');
    }

    @Override
    public String toString() {
        Object id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    // Stand-in for Item.Settings
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1814 rarity = class_1814.field_8906;
        boolean fireproof;
        class_9285 attributeModifiers = class_9285.EMPTY;

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            if (maxDamage > 0 && maxCount > 1) throw new IllegalStateException("Unable to have damage AND stack.");
            this.maxCount = maxCount;
            return this;
        }

        /** maxDamage: damageable items stack to one. */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        /** maxDamage only if none was set (tools take their material's durability). */
        public class_1793 maxDamageIfAbsent(int maxDamage) {
            return this.maxDamage > 0 ? this : method_7895(maxDamage);
        }

        /** rarity */
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        /** fireproof */
        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }

        /** attributeModifiers */
        public class_1793 method_57348(class_9285 modifiers) {
            this.attributeModifiers = modifiers;
            return this;
        }
    }

    // Stand-in for Item.TooltipContext
    public interface class_9635 {
        /** DEFAULT */
        class_9635 field_51353 = new class_9635() {};
    }
}
