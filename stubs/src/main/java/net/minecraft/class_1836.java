// Stand-in for Minecraft's TooltipType (intermediary class_1836).
package net.minecraft;

public interface class_1836 {
    /** BASIC */
    class_1836 field_41070 = new class_1837(false, false);

    /** isAdvanced */
    boolean method_8035();

    /** isCreative */
    boolean method_47370();

    // Stand-in for TooltipType.Default
    record class_1837(boolean advanced, boolean creative) implements class_1836 {
        public boolean method_8035() { return advanced; }
        public boolean method_47370() { return creative; }
    }
}
