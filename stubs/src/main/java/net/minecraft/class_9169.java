// Stand-in for Minecraft's SpawnLocationTypes (intermediary class_9169).
package net.minecraft;

public interface class_9169 {
    /** On a solid block with two free blocks (by collision) above it. */
    class_9168 field_48745 = (world, pos, type) -> {
        class_2338 below = pos.method_10074();
        return world.method_8320(below).method_26212(world, below)
                && world.method_8320(pos).method_26220(world, pos).method_1110()
                && world.method_8320(pos.method_10084()).method_26220(world, pos.method_10084()).method_1110();
    };
}
