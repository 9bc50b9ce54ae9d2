/*
 * Sword whose right-click, on the server, launches the player along the direction they are
 * looking. It then starts a 120-tick cooldown, costs one point of durability, plays a sound and
 * sprays particles around the player.
 */
package cn.mivevex.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class RiftBladeItem extends class_1829 {
    private static final int COOLDOWN_TICKS = 120;

    public RiftBladeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While the cooldown runs, use fails at once with no launch and no durability cost.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608()) {
            class_243 direction = user.method_5828(1.0F).method_1029();
            // Horizontal speed is 2.15 times the look vector, and vertical speed is 1.15 times it
            // but never below 0.18, so looking straight down (y=-1 gives -1.15) still lifts the
            // player by 0.18.
            user.method_18800(direction.field_1352 * 2.15D, Math.max(0.18D, direction.field_1351 * 1.15D), direction.field_1350 * 2.15D);
            // The velocity change is flagged so it reaches the player's client, and the
            // accumulated fall distance is cleared at launch.
            user.field_6037 = true;
            user.field_6017 = 0.0F;
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            stack.method_7970(1, user, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
            world.method_8396(null, user.method_24515(), class_3417.field_14879, class_3419.field_15248, 0.85F, 1.35F);
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_23190, user.method_23317(), user.method_23323(0.5D), user.method_23321(), 32, 0.35D, 0.65D, 0.35D, 0.18D);
            }
        }

        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Three tooltip lines: the skill, its effect and its cooldown.
        tooltip.add(class_2561.method_43471("item.abyssal_descent.rift_blade.skill").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.rift_blade.effect").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.rift_blade.cooldown").method_27692(class_124.field_1063));
    }
}
