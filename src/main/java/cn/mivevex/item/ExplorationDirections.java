/*
 * Shared helpers that turn block offsets into translatable direction words: one of eight compass
 * sectors for a horizontal offset, and above, below or level for height.
 */
package cn.mivevex.item;

import net.minecraft.class_2561;

final class ExplorationDirections {
    private ExplorationDirections() {
    }

    static class_2561 horizontal(int dx, int dz) {
        // Within one block on both axes the answer is "nearby", which also keeps atan2(0, 0) from
        // reporting east.
        if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
            return class_2561.method_43471("direction.abyssal_descent.nearby");
        }

        // Maps the horizontal offset to one of eight 45-degree compass sectors.
        double angle = Math.atan2(dz, dx);
        int index = Math.floorMod((int) Math.round(angle / (Math.PI / 4.0)), 8);
        String[] keys = {
            "east", "southeast", "south", "southwest",
            "west", "northwest", "north", "northeast"
        };
        return class_2561.method_43471("direction.abyssal_descent." + keys[index]);
    }

    static class_2561 vertical(int dy) {
        // The threshold is three blocks: dy=3 is above, while dy=-2 is still level.
        String key = dy > 2 ? "above" : dy < -2 ? "below" : "level";
        return class_2561.method_43471("direction.abyssal_descent." + key);
    }
}
