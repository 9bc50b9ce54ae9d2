/*
 * Overworld-only exploration compass. On the server, it looks for the nearest structure in the
 * mod's overworld exploration tag and reports the direction (via ExplorationDirections.horizontal)
 * and the horizontal distance as an overlay message. In other dimensions it only shows a warning.
 * Every server-side use sets a 200-tick cooldown, but durability is spent only in the overworld,
 * whether or not a target turns up.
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

public final class EchoCompassItem extends class_1792 {
    private static final class_6862<class_3195> TARGETS =
        class_6862.method_40092(class_7924.field_41246, MiveVex.id("overworld_exploration_targets"));

    public EchoCompassItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // The dimension check comes first, so no structure search runs outside the overworld.
            if (!world.method_27983().equals(class_1937.field_25179)) {
                user.method_7353(class_2561.method_43471("item.abyssal_descent.echo_compass.wrong_dimension")
                    .method_27692(class_124.field_1063), true);
            } else {
                // The search is centred on the user's block position with radius 64; null means no
                // tagged structure was found.
                class_2338 found = serverWorld.method_8487(TARGETS, user.method_24515(), 64, false);
                if (found == null) {
                    user.method_7353(class_2561.method_43471("item.abyssal_descent.echo_compass.none")
                        .method_27692(class_124.field_1063), true);
                } else {
                    int dx = found.method_10263() - user.method_31477();
                    int dz = found.method_10260() - user.method_31479();
                    // Height is ignored: dx=-5, dz=12 gives sqrt(25+144) = 13.
                    int distance = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
                    user.method_7353(class_2561.method_43469("item.abyssal_descent.echo_compass.found",
                            ExplorationDirections.horizontal(dx, dz), distance)
                        .method_27692(class_124.field_1076), true);
                }
                // This sits inside the overworld branch, so a wrong-dimension use costs no
                // durability.
                stack.method_7970(1, user, hand == class_1268.field_5808
                    ? class_1304.field_6173 : class_1304.field_6171);
            }
            // This sits outside the dimension branch, so even the warning path puts the item on
            // cooldown.
            user.method_7357().method_7906(this, 200);
        }
        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.echo_compass.tooltip").method_27692(class_124.field_1080));
    }
}
