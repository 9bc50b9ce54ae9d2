/*
 * Item use that only works deep down. On the server, the user must stand at Y 32 or lower or be in
 * the world keyed VoidDescentHandler.ABYSS_WORLD. Then the item grants an 1800-tick status effect,
 * emits particles and a sound, confirms with an overlay message, sets a 400-tick cooldown and uses
 * one durability. Higher up, it only shows a warning and returns a failed result, with no cooldown
 * or wear.
 */
package cn.mivevex.item;

import cn.mivevex.world.VoidDescentHandler;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class DeepSurveyLanternItem extends class_1792 {
    public DeepSurveyLanternItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // Either condition is enough, so inside the abyss world any height qualifies; exactly
            // Y=32.0 still passes.
            boolean deepEnough = user.method_23318() <= 32.0 || world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD);
            if (!deepEnough) {
                user.method_7353(class_2561.method_43471("item.abyssal_descent.deep_survey_lantern.too_bright")
                    .method_27692(class_124.field_1063), true);
                // Returning here skips the cooldown and the durability cost, so the player can
                // retry right after moving deeper.
                return class_1271.method_22431(stack);
            }
            // Amplifier 0; the flags are ambient, show particles and show icon, so particles are
            // hidden and the icon is shown.
            user.method_6092(new class_1293(class_1294.field_5925, 1800, 0, false, false, true));
            serverWorld.method_14199(class_2398.field_11207,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                16, 0.5, 0.7, 0.5, 0.025);
            world.method_8396(null, user.method_24515(), class_3417.field_26980,
                class_3419.field_15248, 0.75f, 0.72f);
            user.method_7353(class_2561.method_43471("item.abyssal_descent.deep_survey_lantern.activated")
                .method_27692(class_124.field_1076), true);
            user.method_7357().method_7906(this, 400);
            stack.method_7970(1, user, hand == class_1268.field_5808
                ? class_1304.field_6173 : class_1304.field_6171);
        }
        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.deep_survey_lantern.tooltip").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.deep_survey_lantern.duration").method_27692(class_124.field_1064));
    }
}
