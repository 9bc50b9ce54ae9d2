// Stand-in for Minecraft's ChainBlock (intermediary class_5172).
package net.minecraft;

/**
 * Omits the real chain's outline shapes and waterlogging.
 */
public class class_5172 extends class_2465 {
    public static final class_2746 field_24411 = class_2741.field_12508;

    public class_5172(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_24411, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_24411, field_11459);
    }
}
