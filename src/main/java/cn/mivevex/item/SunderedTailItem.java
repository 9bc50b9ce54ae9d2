/*
 * Sword whose right-click, on the server, sweeps a horizontal 120-degree arc of radius 5 blocks in
 * front of the player. Every living entity in that arc that is not the user or the user's teammate
 * takes 15 player-attack damage and is knocked away from the user. The sweep then draws a curved
 * particle blade with spawnBladeLight, plays a custom sweep sound, starts a 120-tick cooldown and
 * costs one point of durability. The client only swings the hand.
 */
package cn.mivevex.item;

import cn.mivevex.registry.ModSounds;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class SunderedTailItem extends class_1829 {
    private static final int COOLDOWN_TICKS = 120;
    private static final double RANGE = 5.0D;
    /**
     * Cosine of 60 degrees, so targets within 60 degrees either side of the facing direction are
     * hit.
     */
    private static final double HALF_ARC_COSINE = 0.5D;

    public SunderedTailItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608()) {
            class_243 look = user.method_5828(1.0F);
            // The look vector is flattened to the horizontal plane and renormalized, so pitch does
            // not narrow or tilt the arc.
            class_243 facing = new class_243(look.field_1352, 0.0D, look.field_1350).method_1029();
            // The box reaches 5 blocks sideways and 2.5 up or down around the user, and excludes
            // the user, dead entities and the user's teammates.
            List<class_1309> targets = world.method_8390(class_1309.class, user.method_5829().method_1009(RANGE, 2.5D, RANGE), entity ->
                    entity != user && entity.method_5805() && !user.method_5722(entity));

            for (class_1309 target : targets) {
                class_243 offset = new class_243(target.method_23317() - user.method_23317(), 0.0D, target.method_23321() - user.method_23321());
                double distance = offset.method_1033();
                // The box corners reach about 7.07 blocks, so horizontal distance is rechecked
                // against 5. Entities almost exactly on the user are skipped because their offset
                // has no usable direction.
                if (distance > RANGE || distance < 0.001D) {
                    continue;
                }
                // Example: a target 45 degrees off facing gives a dot product of about 0.707 and
                // is hit, while one directly to the side gives 0 and is skipped.
                if (facing.method_1026(offset.method_1029()) < HALF_ARC_COSINE) {
                    continue;
                }

                target.method_5643(user.method_48923().method_48802(user), 15.0F);
                // The offset runs from target to user, which makes the knockback push the target
                // away from the user with strength 1.35.
                target.method_6005(1.35D, user.method_23317() - target.method_23317(), user.method_23321() - target.method_23321());
            }

            if (world instanceof class_3218 serverWorld) {
                spawnBladeLight(serverWorld, user, facing);
            }

            world.method_8396(null, user.method_24515(), ModSounds.ECLIPSE_VOID_RAY_TAIL_SWEEP, class_3419.field_15248, 0.9F, 1.12F);
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            stack.method_7970(1, user, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        }

        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Draws the arc as 21 steps 6 degrees apart, from -60 to +60 degrees, matching the hit arc.
     * Each step rises with progress, from 0.28 of the user's height at step -10 to 1.15 blocks
     * higher at step +10. Every step places three particles at radii 3.75, 4.1 and 4.45, plus two
     * inner particle kinds at radius 3.35 set slightly lower. A final burst of five particles
     * marks the arc's crest 3.9 blocks straight ahead.
     */
    private static void spawnBladeLight(class_3218 world, class_1657 user, class_243 facing) {
        for (int step = -10; step <= 10; step++) {
            double progress = (step + 10) / 20.0D;
            double angle = Math.toRadians(step * 6.0D);
            // The facing vector is turned about the vertical axis by the negated step angle to
            // sweep across the arc.
            class_243 direction = facing.method_1024((float) -angle);
            double height = user.method_23323(0.28D) + progress * 1.15D;
            for (double radius : new double[] {3.75D, 4.1D, 4.45D}) {
                class_243 point = direction.method_1021(radius);
                world.method_14199(class_2398.field_11207,
                        user.method_23317() + point.field_1352,
                        height,
                        user.method_23321() + point.field_1350,
                        1,
                        0.015D,
                        0.015D,
                        0.015D,
                        0.0D);
            }

            class_243 innerPoint = direction.method_1021(3.35D);
            world.method_14199(class_2398.field_38002,
                    user.method_23317() + innerPoint.field_1352,
                    height - 0.08D,
                    user.method_23321() + innerPoint.field_1350,
                    1,
                    0.02D,
                    0.02D,
                    0.02D,
                    0.0D);
            world.method_14199(class_2398.field_23190,
                    user.method_23317() + innerPoint.field_1352,
                    height - 0.18D,
                    user.method_23321() + innerPoint.field_1350,
                    2,
                    0.035D,
                    0.035D,
                    0.035D,
                    0.01D);
        }

        class_243 crest = facing.method_1021(3.9D);
        world.method_14199(class_2398.field_11227,
                user.method_23317() + crest.field_1352,
                user.method_23323(0.55D),
                user.method_23321() + crest.field_1350,
                5,
                0.75D,
                0.5D,
                0.75D,
                0.0D);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Four tooltip lines: the skill, its effect, its cooldown and an airborne bonus text.
        tooltip.add(class_2561.method_43471("item.abyssal_descent.sundered_tail.skill").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.sundered_tail.effect").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.sundered_tail.cooldown").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.sundered_tail.airborne_bonus").method_27692(class_124.field_1075));
    }
}
