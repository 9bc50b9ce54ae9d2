/*
 * Right-click item that, on the server, searches the blocks around the player for the nearest
 * ABYSSAL_RELIC_ORE and reports where it is in the action bar. When an ore is found, the message
 * gives horizontal and vertical direction words from ExplorationDirections plus a rounded
 * straight-line distance, and particles burst around the player. When none is found, a grey "none"
 * message is shown instead. Either way it plays a sound whose pitch depends on the result, applies
 * a 60-tick cooldown and costs one point of durability, while the client only swings the hand.
 */
package cn.mivevex.item;

import cn.mivevex.registry.ModBlocks;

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
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class ResonanceProbeItem extends class_1792 {
    /**
     * The search covers a disk of radius 12 blocks in x and z on each of 17 layers, from 8 below
     * the player to 8 above.
     */
    private static final int HORIZONTAL_RADIUS = 12;
    private static final int VERTICAL_RADIUS = 8;

    public ResonanceProbeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // All searching, messaging and side effects run only on the server world, so the client
        // never scans blocks.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            class_2338 origin = user.method_24515();
            class_2338 found = findNearestOre(serverWorld, origin);
            if (found == null) {
                user.method_7353(class_2561.method_43471("item.abyssal_descent.resonance_probe.none").method_27692(class_124.field_1063), true);
            } else {
                // Offsets are measured from the player's block coordinates, matching the
                // block-position origin used by the search.
                int dx = found.method_10263() - user.method_31477();
                int dy = found.method_10264() - user.method_31478();
                int dz = found.method_10260() - user.method_31479();
                // Rounded Euclidean distance, e.g. dx=3, dy=-4, dz=0 gives sqrt(25)=5.
                int distance = (int) Math.round(Math.sqrt((double) dx * dx + (double) dy * dy + (double) dz * dz));
                user.method_7353(class_2561.method_43469(
                        "item.abyssal_descent.resonance_probe.found",
                        ExplorationDirections.horizontal(dx, dz),
                        ExplorationDirections.vertical(dy),
                        distance
                ).method_27692(class_124.field_1075), true);
                serverWorld.method_14199(
                        class_2398.field_29644,
                        user.method_23317(),
                        user.method_23318() + 1.0D,
                        user.method_23321(),
                        12,
                        0.45D,
                        0.55D,
                        0.45D,
                        0.05D
                );
            }
            // The sound plays even on a miss, with a low pitch of 0.55 for nothing found and a
            // higher 1.15 for a hit.
            world.method_8396(null, user.method_24515(), class_3417.field_23116, class_3419.field_15248, 0.6F, found == null ? 0.55F : 1.15F);
            user.method_7357().method_7906(this, 60);
            // Durability is charged to whichever hand slot holds the probe, main hand or offhand.
            stack.method_7970(1, user, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        }

        user.method_23667(hand, true);
        // The second argument is true only on the client side.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Scans each layer from dy=-8 to +8 and, inside it, the disk dx²+dz²≤144, keeping the ore with
     * the smallest 3D squared offset. Because the comparison is strict, ties keep the first match,
     * which has the lowest dy, then dx, then dz. Returns null when no ore lies in range, and reads
     * at most 17×25×25 positions.
     */
    private static class_2338 findNearestOre(class_3218 world, class_2338 origin) {
        class_2338 nearest = null;
        double nearestDistanceSq = Double.MAX_VALUE;
        // One mutable position is reused for every block read, so a match must be stored as a
        // fixed copy before the cursor moves on.
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int dy = -VERTICAL_RADIUS; dy <= VERTICAL_RADIUS; dy++) {
            int y = origin.method_10264() + dy;
            // Layers below the world's bottom or at or above its top limit are skipped entirely.
            if (y < world.method_31607() || y >= world.method_31600()) {
                continue;
            }
            for (int dx = -HORIZONTAL_RADIUS; dx <= HORIZONTAL_RADIUS; dx++) {
                for (int dz = -HORIZONTAL_RADIUS; dz <= HORIZONTAL_RADIUS; dz++) {
                    if (dx * dx + dz * dz > HORIZONTAL_RADIUS * HORIZONTAL_RADIUS) {
                        continue;
                    }
                    mutable.method_10103(origin.method_10263() + dx, y, origin.method_10260() + dz);
                    if (world.method_8320(mutable).method_27852(ModBlocks.ABYSSAL_RELIC_ORE)) {
                        double distanceSq = dx * dx + dy * dy + dz * dz;
                        if (distanceSq < nearestDistanceSq) {
                            nearestDistanceSq = distanceSq;
                            nearest = mutable.method_10062();
                        }
                    }
                }
            }
        }
        return nearest;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.resonance_probe.tooltip").method_27692(class_124.field_1080));
    }
}
