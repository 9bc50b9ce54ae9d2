/*
 * Right-click skill for a sword-type item: a slam that damages and knocks back every living,
 * non-teammate entity other than the user within five blocks, weakening with distance. A running
 * cooldown makes the use fail on both sides before anything runs. Otherwise the server applies the
 * hits, starts a 240-tick cooldown, takes one durability, plays a sound and sprays two particle
 * bursts at the user's feet.
 */
package cn.mivevex.item;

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
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class AbyssWarhammerItem extends class_1829 {
    private static final int COOLDOWN_TICKS = 240;
    private static final double RADIUS = 5.0;

    public AbyssWarhammerItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Checked before the client/server split, so a hammer on cooldown neither swings nor
        // reports success on either side.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }
        if (!world.method_8608()) {
            // The box reaches 5 blocks sideways but only 2 up and down, a flat slab. Its corners
            // lie farther than RADIUS away and are dropped by the distance check below.
            for (class_1309 target : world.method_8390(
                class_1309.class,
                user.method_5829().method_1009(RADIUS, 2.0, RADIUS),
                candidate -> candidate != user && candidate.method_5805() && !user.method_5722(candidate)
            )) {
                // Distance is floored at 0.5, so an entity overlapping the user still takes
                // bounded damage and force.
                double distance = Math.max(0.5, user.method_5739(target));
                if (distance > RADIUS) continue;
                // Both falloffs are linear. At 0.5 blocks, force is 1.71 and damage is 8.65; at
                // the 5-block edge, force is 0.9 and damage is 5.5.
                double force = 1.8 - distance * 0.18;
                target.method_5643(user.method_48923().method_48802(user), (float) (9.0 - distance * 0.7));
                // Passing user-minus-target as the direction pushes the target away from the user.
                target.method_6005(force, user.method_23317() - target.method_23317(),
                    user.method_23321() - target.method_23321());
            }
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            stack.method_7970(1, user, hand == class_1268.field_5808
                ? class_1304.field_6173 : class_1304.field_6171);
            world.method_8396(null, user.method_24515(), class_3417.field_15152.comp_349(),
                class_3419.field_15248, 1.1f, 0.55f);
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_38004,
                    user.method_23317(), user.method_23318() + 0.15, user.method_23321(),
                    48, 2.2, 0.15, 2.2, 0.06);
                serverWorld.method_14199(class_2398.field_11237,
                    user.method_23317(), user.method_23318() + 0.2, user.method_23321(),
                    20, 1.7, 0.15, 1.7, 0.03);
            }
        }
        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.abyss_warhammer.skill").method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.abyss_warhammer.effect").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.abyss_warhammer.cooldown").method_27692(class_124.field_1063));
    }
}
