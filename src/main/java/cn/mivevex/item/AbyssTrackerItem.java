/*
 * Server-side use action that searches the structures in the mod's tracker-targets tag near the
 * user. It reports, as an overlay message, either that none was found or the compass direction and
 * rounded horizontal distance to the nearest one. On the server, each use starts a 100-tick
 * cooldown and costs one durability from the hand's slot, whether or not a target was found. Both
 * sides swing the hand and return a success result.
 */
package cn.mivevex.item;

import cn.mivevex.MiveVex;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class AbyssTrackerItem extends class_1792 {
    /**
     * Tag key over the structure registry; which structures count as targets comes from the tag's
     * data, not from this class.
     */
    private static final class_6862<class_3195> TARGETS =
        class_6862.method_40092(class_7924.field_41246, MiveVex.id("tracker_targets"));

    public AbyssTrackerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // The search is centred on the user's block position with a radius of 64; null means
            // nothing in the tag was found.
            class_2338 found = serverWorld.method_8487(TARGETS, user.method_24515(), 64, false);
            if (found == null) {
                user.method_7353(class_2561.method_43471("item.abyssal_descent.abyss_tracker.none")
                    .method_27692(class_124.field_1063), true);
            } else {
                int dx = found.method_10263() - user.method_31477();
                int dz = found.method_10260() - user.method_31479();
                // Only horizontal distance counts and height is ignored: dx=30, dz=-40 gives
                // sqrt(900+1600)=50.
                int distance = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
                user.method_7353(class_2561.method_43469(
                        "item.abyssal_descent.abyss_tracker.found", direction(dx, dz), distance)
                    .method_27692(class_124.field_1076), true);
            }
            user.method_7357().method_7906(this, 100);
            stack.method_7970(1, user, hand == class_1268.field_5808
                ? class_1304.field_6173 : class_1304.field_6171);
        }
        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    // Maps the horizontal offset to one of eight 45-degree compass sectors.
    private static class_2561 direction(int dx, int dz) {
        double angle = Math.atan2(dz, dx);
        // The atan2 call takes (dz, dx), and the key order treats +z as south. dx=10, dz=10 gives
        // π/4, which divides to 1 and picks "southeast". dx=-10, dz=-1 gives about -3.04 rad, or
        // -3.87 sectors, which rounds to -4; floorMod maps that to 4, "west".
        int index = Math.floorMod((int) Math.round(angle / (Math.PI / 4.0)), 8);
        // A zero offset gives atan2 an angle of 0, so standing on the target reports "east".
        String[] keys = {"east", "southeast", "south", "southwest", "west", "northwest", "north", "northeast"};
        return class_2561.method_43471("direction.abyssal_descent." + keys[index]);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.abyss_tracker.tooltip")
            .method_27692(class_124.field_1080));
    }
}
