// Stand-in for Minecraft's Heightmap (intermediary class_2902).
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
    // Stand-in for Heightmap.Type
    public enum class_2903 {
        field_13194(s -> !s.method_26215()),   // WORLD_SURFACE_WG
        field_13202(s -> !s.method_26215()),   // WORLD_SURFACE
        field_13195(class_2902::blocksMovement), // OCEAN_FLOOR_WG
        field_13200(class_2902::blocksMovement), // OCEAN_FLOOR
        /**
         * Unlike Minecraft, these motion-blocking types ignore fluids, and the no-leaves one still
         * counts leaves.
         */
        field_13197(class_2902::blocksMovement), // MOTION_BLOCKING
        field_13203(class_2902::blocksMovement); // MOTION_BLOCKING_NO_LEAVES

        private final Predicate<class_2680> predicate;

        class_2903(Predicate<class_2680> predicate) { this.predicate = predicate; }

        public Predicate<class_2680> method_16402() { return predicate; }
    }

    private static boolean blocksMovement(class_2680 state) {
        return !state.method_26215() && state.method_26204().collidable;
    }
}
