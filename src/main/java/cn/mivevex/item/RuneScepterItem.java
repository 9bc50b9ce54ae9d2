/*
 * Right-click staff that fires an instant 24-block bolt from the player's eyes along their look
 * direction. On the server, candidate living entities are gathered from a box around the ray and
 * filtered. A candidate must be alive, not the user, visible to the user, within 1.45 blocks of
 * the ray and in front of the user, and the one closest to the user is taken. A hit deals 7
 * player-attack damage and shoves the target along the ray. A trail of particles is drawn to the
 * hit or to the ray's end, followed by an 80-tick cooldown and one point of durability damage, hit
 * or miss.
 */
package cn.mivevex.item;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class RuneScepterItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 80;
    private static final double RANGE = 24.0D;

    public RuneScepterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608()) {
            // The ray starts at eye height, and the direction is normalized because distanceToRay
            // treats the projection as a distance.
            class_243 start = user.method_33571();
            class_243 direction = user.method_5828(1.0F).method_1029();
            class_243 end = start.method_1019(direction.method_1021(RANGE));
            // The user's bounding box is stretched 24 blocks along the look vector and then grown
            // by 1.5 on every side, so it covers the whole ray.
            class_238 searchBox = user.method_5829().method_18804(direction.method_1021(RANGE)).method_1014(1.5D);
            class_1309 target = world.method_8390(class_1309.class, searchBox,
                            entity -> entity != user && entity.method_5805() && user.method_6057(entity)).stream()
                    .filter(entity -> distanceToRay(entity.method_5829().method_1005(), start, direction) < 1.45D)
                    .filter(entity -> entity.method_5829().method_1005().method_1020(start).method_1026(direction) > 0.0D)
                    .min(Comparator.comparingDouble(entity -> entity.method_5858(user)))
                    .orElse(null);

            class_243 impact = end;
            if (target != null) {
                target.method_5643(user.method_48923().method_48802(user), 7.0F);
                // Knockback adds 0.65 along the ray plus 0.25 upward to the target's current
                // velocity, and flags the change so clients see it.
                target.method_18799(target.method_18798().method_1019(direction.method_1021(0.65D)).method_1031(0.0D, 0.25D, 0.0D));
                target.field_6037 = true;
                // The trail then ends at the target's mid-height instead of at the full 24-block
                // end point.
                impact = new class_243(target.method_23317(), target.method_23323(0.5D), target.method_23321());
            }

            if (world instanceof class_3218 serverWorld) {
                double length = start.method_1022(impact);
                // About two particles per block with a floor of 8: a full 24-block miss gives 48
                // steps (49 points), and a target 3 blocks away gives max(8, 6)=8 steps.
                int steps = Math.max(8, (int) (length * 2.0D));
                for (int step = 0; step <= steps; step++) {
                    // Points follow the look direction for the start-to-impact length, so the
                    // trail ends close to, not exactly at, an off-axis target.
                    class_243 point = start.method_1019(direction.method_1021(length * step / steps));
                    serverWorld.method_14199(class_2398.field_11215, point.field_1352, point.field_1351, point.field_1350, 1, 0.02D, 0.02D, 0.02D, 0.0D);
                }
                serverWorld.method_14199(class_2398.field_11249, impact.field_1352, impact.field_1351, impact.field_1350, 18, 0.3D, 0.45D, 0.3D, 0.08D);
            }

            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            stack.method_7970(1, user, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
            world.method_8396(null, user.method_24515(), class_3417.field_43154, class_3419.field_15248, 1.0F, 0.72F);
        }

        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Distance from a point to the ray start+t·direction for t≥0, with direction assumed to be
     * unit length. Example: a point offset (3,1,0) with direction (1,0,0) projects to 3, the
     * closest point is (3,0,0) and the distance is 1. A negative projection clamps to the ray
     * start.
     */
    private static double distanceToRay(class_243 point, class_243 start, class_243 direction) {
        double projection = point.method_1020(start).method_1026(direction);
        class_243 closest = start.method_1019(direction.method_1021(Math.max(0.0D, projection)));
        return point.method_1022(closest);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.rune_scepter.skill").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.rune_scepter.effect").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.rune_scepter.cooldown").method_27692(class_124.field_1063));
    }
}
