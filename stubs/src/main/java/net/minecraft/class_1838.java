// Stand-in for Minecraft's ItemUsageContext (intermediary class_1838).
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1799 stack;
    private final class_2338 pos;
    private final class_2350 side;

    /** Using the stack in the player's hand on the face 'side' of the block at 'pos'. */
    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_2338 pos, class_2350 side) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.side = side;
    }

    /** getWorld */
    public class_1937 method_8045() { return world; }
    /** getPlayer */
    public class_1657 method_8036() { return player; }
    /** getStack */
    public class_1799 method_8041() { return stack; }
    /** getBlockPos */
    public class_2338 method_8037() { return pos; }
    /** getSide */
    public class_2350 method_8038() { return side; }
}
