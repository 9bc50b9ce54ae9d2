/*
 * Sword whose right-click, on the server, grants the user the PROTECTIVE_SHELL status effect for
 * 200 ticks at amplifier 0. It then starts a 400-tick cooldown, plays a sound at the player's
 * exact position and releases a particle cloud. Unlike the other skill weapons here, it takes no
 * durability.
 */
package cn.mivevex.item;

import cn.mivevex.registry.ModStatusEffects;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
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

public final class WatcherSwordItem extends class_1829 {
    /**
     * Both constants are public, so other code can read the shell length and the cooldown.
     */
    public static final int SHELL_DURATION_TICKS = 200;
    public static final int COOLDOWN_TICKS = 400;

    public WatcherSwordItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            // While the cooldown runs, use fails and the effect is not reapplied or extended.
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608()) {
            // The effect is not ambient and shows no particles, but keeps its HUD icon.
            user.method_6092(new class_1293(ModStatusEffects.PROTECTIVE_SHELL, SHELL_DURATION_TICKS, 0, false, false, true));
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0F, 0.62F);
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_38002, user.method_23317(), user.method_23323(0.5D), user.method_23321(), 24, 0.75D, 1.0D, 0.75D, 0.04D);
            }
        }

        user.method_23667(hand, true);
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Three tooltip lines: the skill, its effect and its cooldown.
        tooltip.add(class_2561.method_43471("item.abyssal_descent.watcher_sword.skill").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.watcher_sword.effect").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.watcher_sword.cooldown").method_27692(class_124.field_1063));
    }
}
