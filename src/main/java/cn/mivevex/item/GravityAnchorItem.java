/*
 * On the server, when not on cooldown, the item aims up to 20 blocks along the user's view and
 * passes that point to GravityFieldManager.addField. It then plays a charge sound, starts a
 * 360-tick cooldown and takes one durability. While on cooldown, the use fails on both sides
 * without swinging.
 */
package cn.mivevex.item;

import cn.mivevex.registry.ModSounds;
import cn.mivevex.world.GravityFieldManager;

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
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

public final class GravityAnchorItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 360;
    private static final double RANGE = 20.0;

    public GravityAnchorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // Ray cast from the eyes over RANGE blocks, with fluids ignored.
            class_239 hit = user.method_5745(RANGE, 1.0f, false);
            // On a miss, the point is the eye position plus 20 blocks along the look vector, so a
            // field is placed even in open air; on a hit, it is the exact hit position.
            class_243 target = hit.method_17783() == class_239.class_240.field_1333
                ? user.method_33571().method_1019(user.method_5828(1.0f).method_1021(RANGE))
                : hit.method_17784();

            GravityFieldManager.addField(serverWorld, user, target);
            world.method_8396(null, user.method_24515(), ModSounds.ECLIPSE_VOID_RAY_GRAVITY_CHARGE,
                class_3419.field_15248, 0.75f, 1.15f);
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            stack.method_7970(1, user, hand == class_1268.field_5808
                ? class_1304.field_6173 : class_1304.field_6171);
        }

        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.gravity_anchor.skill").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.gravity_anchor.effect").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.gravity_anchor.cooldown").method_27692(class_124.field_1063));
    }
}
