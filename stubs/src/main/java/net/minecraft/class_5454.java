// Stand-in for Minecraft's TeleportTarget (intermediary class_5454).
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824,
                         boolean comp_2825, class_9823 comp_2826) {
    /** Does nothing after the move. */
    public static final class_9823 field_52245 = entity -> {
    };

    public class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, class_9823 post) {
        this(world, pos, velocity, yaw, pitch, false, post);
    }

    // Stand-in for TeleportTarget.PostDimensionTransition
    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
