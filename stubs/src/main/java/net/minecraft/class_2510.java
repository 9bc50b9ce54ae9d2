// Stand-in for Minecraft's StairsBlock (intermediary class_2510).
package net.minecraft;

public class class_2510 extends class_2248 {
    protected final class_2248 field_11578;
    protected final class_2680 field_11580;

    public class_2510(class_2680 baseBlockState, class_4970.class_2251 settings) {
        super(settings);
        this.field_11580 = baseBlockState;
        this.field_11578 = baseBlockState.method_26204();
    }
}
