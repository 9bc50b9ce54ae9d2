/*
 * Chestplate-style armor whose effects come from a server tick hook that initialize registers. The
 * hook walks every player in every world, counting down a per-player landing cooldown. For
 * wearers, it tracks falling ticks and turns sneaking descents into a slow, steered glide. On
 * touchdown after a long enough fall, it damages nearby entities and pushes them away. Both
 * per-player maps are static, keyed by UUID, shared across worlds and emptied when the server
 * stops.
 */
package cn.mivevex.item;

import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_6880;

public final class EclipseWingArmorItem extends class_1738 {
    private static final int MIN_AIRBORNE_TICKS = 10;
    private static final int LANDING_COOLDOWN_TICKS = 240;
    private static final double GLIDE_FALL_SPEED = -0.12;
    private static final double GLIDE_FORWARD_SPEED = 0.22;
    private static final double LANDING_RADIUS = 5.5;

    /**
     * Counts ticks of falling faster than 0.05 blocks per tick since the player last stood on
     * ground, capped at 200. Cleared on landing or when the armor is not worn.
     */
    private static final Map<UUID, Integer> AIRBORNE_TICKS = new HashMap<>();
    /**
     * Ticks left before another landing blast may fire; a missing entry means the blast is ready.
     */
    private static final Map<UUID, Integer> LANDING_COOLDOWNS = new HashMap<>();

    public EclipseWingArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(material, type, settings);
    }

    /**
     * Each call registers another pair of handlers, so calling this twice would tick cooldowns
     * twice per server tick.
     */
    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    // The cooldown drops before tickPlayer. A blast stored as 240 reaches 1 after
                    // 239 ticks and is removed on the 240th, which lets a new blast fire that same
                    // tick. Only players present in a world are visited, so cooldowns of absent
                    // players stay frozen.
                    tickCooldown(player.method_5667());
                    tickPlayer(world, player);
                }
            }
        });

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            AIRBORNE_TICKS.clear();
            LANDING_COOLDOWNS.clear();
        });
    }

    private static void tickCooldown(UUID playerId) {
        // Returning null from computeIfPresent deletes the entry, so a value of 1 ends the
        // cooldown rather than leaving 0 behind.
        LANDING_COOLDOWNS.computeIfPresent(playerId, (id, ticks) -> ticks <= 1 ? null : ticks - 1);
    }

    private static void tickPlayer(class_3218 world, class_3222 player) {
        UUID playerId = player.method_5667();
        // Only the chest slot is checked; taking the armor off mid-fall discards the count, so the
        // next landing fires nothing.
        if (!player.method_6118(class_1304.field_6174).method_31574(ModItems.ECLIPSE_WING_ARMOR)) {
            AIRBORNE_TICKS.remove(playerId);
            return;
        }

        if (player.method_24828()) {
            int airborneTicks = AIRBORNE_TICKS.getOrDefault(playerId, 0);
            AIRBORNE_TICKS.remove(playerId);

            // A short drop of fewer than 10 falling ticks only resets the counter. A long enough
            // fall that lands during the cooldown is also used up without effect.
            if (airborneTicks >= MIN_AIRBORNE_TICKS && !LANDING_COOLDOWNS.containsKey(playerId)) {
                triggerLandingPressure(world, player);
                LANDING_COOLDOWNS.put(playerId, LANDING_COOLDOWN_TICKS);
            }
            return;
        }

        class_243 velocity = player.method_18798();
        // The rising part of a jump adds nothing here, while a glide capped at -0.12 still counts
        // toward the landing blast.
        if (velocity.field_1351 < -0.05) {
            AIRBORNE_TICKS.merge(playerId, 1, (current, added) -> Math.min(200, current + added));
        }

        // Gliding only applies while sneaking and descending.
        if (!player.method_5715() || velocity.field_1351 >= 0.0) {
            return;
        }

        class_243 look = player.method_5828(1.0f);
        class_243 horizontal = new class_243(look.field_1352, 0.0, look.field_1350);
        // A nearly vertical look leaves a near-zero vector that is not rescaled, so only a clear
        // facing gets the full 0.22 push.
        if (horizontal.method_1027() > 0.0001) {
            horizontal = horizontal.method_1029().method_1021(GLIDE_FORWARD_SPEED);
        }

        // Keeps 78% of the current horizontal speed, adds 22% of the 0.22 facing vector, and caps
        // the fall at 0.12 per tick. Example: falling at -0.5 while facing north with no sideways
        // speed gives x 0, y -0.12, z -0.0484.
        player.method_18800(
            velocity.field_1352 * 0.78 + horizontal.field_1352 * 0.22,
            Math.max(velocity.field_1351, GLIDE_FALL_SPEED),
            velocity.field_1350 * 0.78 + horizontal.field_1350 * 0.22
        );
        // Marks the velocity as changed so it reaches the client. Zeroing the fall distance means
        // a glide never ends in fall damage.
        player.field_6037 = true;
        player.field_6017 = 0.0f;
    }

    private static void triggerLandingPressure(class_3218 world, class_3222 player) {
        for (class_1309 target : world.method_8390(
            class_1309.class,
            player.method_5829().method_1009(LANDING_RADIUS, 2.5, LANDING_RADIUS),
            candidate -> candidate != player && candidate.method_5805() && !player.method_5722(candidate)
        )) {
            // Comparing squared distance against 30.25 trims the box corners to a 5.5-block
            // radius.
            if (player.method_5858(target) > LANDING_RADIUS * LANDING_RADIUS) {
                continue;
            }

            // A flat 5 damage and a knockback of 1.25 away from the wearer, whatever the distance.
            target.method_5643(player.method_48923().method_48802(player), 5.0f);
            target.method_6005(
                1.25,
                player.method_23317() - target.method_23317(),
                player.method_23321() - target.method_23321()
            );
        }

        world.method_14199(
            class_2398.field_38002,
            player.method_23317(), player.method_23318() + 0.10, player.method_23321(),
            42, 2.2, 0.18, 2.2, 0.025
        );
        world.method_14199(
            class_2398.field_23190,
            player.method_23317(), player.method_23318() + 0.15, player.method_23321(),
            56, 2.7, 0.12, 2.7, 0.04
        );
        world.method_8396(
            null, player.method_24515(), ModSounds.ECLIPSE_VOID_RAY_WING_PRESSURE,
            class_3419.field_15248, 0.85f, 1.08f
        );
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.abyssal_descent.eclipse_wing_armor.void_protection").method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.eclipse_wing_armor.glide").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("item.abyssal_descent.eclipse_wing_armor.landing").method_27692(class_124.field_1080));
    }
}
