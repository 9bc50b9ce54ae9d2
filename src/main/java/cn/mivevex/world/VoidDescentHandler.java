/*
 * Moves a player into the abyss dimension after 400 consecutive ticks below Y -72 in the overworld
 * while wearing a void-protected chest item, then cushions their fall there. A server-tick handler
 * counts descent ticks per player, teleports at the threshold and marks the player in
 * ABYSS_LANDINGS. The same handler returns abyss players who fall 32 below the dimension's bottom
 * to Y 640, shifted 256 on X, and slows marked players near the ground until they touch down. The
 * damage filter works alongside it, blocking damage for returning players, for protected wearers
 * and for landing players.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

/**
 * 处理虚空下落传送、深渊着陆状态和深渊坠落恢复。
 */
public final class VoidDescentHandler {
    public static final class_5321<class_1937> ABYSS_WORLD = class_5321.method_29179(class_7924.field_41223, MiveVex.id("abyss"));
    public static final double DESCENT_START_Y = -72.0;
    /**
     * 400 ticks is 20 seconds at 20 ticks per second, and a single tick without qualifying resets
     * the count.
     */
    public static final int DESCENT_DURATION_TICKS = 400;

    private static final double ARRIVAL_Y = 640.0;
    private static final double ABYSS_RECOVERY_OFFSET_X = 256.0;
    private static final double LANDING_SLOW_START_HEIGHT = 40.0;
    private static final double LANDING_FINAL_SLOW_HEIGHT = 12.0;

    private static final Map<UUID, Integer> DESCENT_TICKS = new HashMap<>();
    /**
     * Players in this set are falling in the abyss. Fall damage is cancelled and descent is slowed
     * until they touch ground or are online outside the abyss.
     */
    private static final Set<UUID> ABYSS_LANDINGS = new HashSet<>();

    private VoidDescentHandler() {
    }

    public static void initialize() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            DESCENT_TICKS.clear();
            ABYSS_LANDINGS.clear();
        });
        // 取消回归期间的伤害、受保护胸甲下的虚空伤害以及深渊着陆期间的摔落伤害。
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // This is checked first, so a returning player takes no damage of any type.
            if (AbyssReturnHandler.isReturning(entity.method_5667())) {
                return false;
            }
            if (source.method_49708(class_8111.field_42347)) {
                return !ModItems.isVoidProtectedChest(entity.method_6118(class_1304.field_6174));
            }
            // Every other damage type passes; class_8111.field_42345 is blocked only for players
            // currently in ABYSS_LANDINGS.
            return !source.method_49708(class_8111.field_42345) || !ABYSS_LANDINGS.contains(entity.method_5667());
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            class_3218 overworld = server.method_30002();
            class_3218 abyss = server.method_3847(ABYSS_WORLD);
            if (abyss == null) {
                return;
            }

            Set<UUID> activeDescents = new HashSet<>();
            // A copy is iterated because teleporting a player out of the overworld inside the loop
            // changes that world's player list.
            for (class_3222 player : List.copyOf(overworld.method_18456())) {
                UUID playerId = player.method_5667();
                if (player.method_23318() < DESCENT_START_Y
                    && ModItems.isVoidProtectedChest(player.method_6118(class_1304.field_6174))) {
                    activeDescents.add(playerId);
                    // merge starts a new player at 1 and adds 1 on each qualifying tick; the
                    // teleport happens on the tick the count reaches 400.
                    int descentTicks = DESCENT_TICKS.merge(playerId, 1, Integer::sum);
                    if (descentTicks >= DESCENT_DURATION_TICKS) {
                        class_243 velocity = player.method_18798();
                        player.method_14251(abyss, player.method_23317(), ARRIVAL_Y, player.method_23321(), player.method_36454(), player.method_36455());
                        // Downward speed is forced to at least 1.5: a Y velocity of -0.8 becomes
                        // -1.5, while -2.0 is kept.
                        player.method_18800(velocity.field_1352, Math.min(velocity.field_1351, -1.50), velocity.field_1350);
                        player.field_6017 = 0.0F;
                        ABYSS_LANDINGS.add(playerId);
                        DESCENT_TICKS.remove(playerId);
                    }
                }
            }

            // Counts are dropped for players who didn't qualify this tick (climbed up, removed the
            // chest item, left the overworld or went offline), so the 400 ticks must be
            // continuous.
            DESCENT_TICKS.keySet().retainAll(activeDescents);

            // A landing ends for a player who is online outside the abyss, e.g. after dying or
            // leaving it mid-fall. An offline player keeps it for the rest of the fall on rejoining.
            ABYSS_LANDINGS.removeIf(id -> {
                class_3222 online = server.method_3760().method_14602(id);
                return online != null && online.method_37908() != abyss;
            });

            for (class_3222 player : List.copyOf(abyss.method_18456())) {
                UUID playerId = player.method_5667();
                double recoveryBoundary = abyss.method_31607() - 32.0;
                if (player.method_23318() < recoveryBoundary) {
                    // The player is moved +256 on X and back to Y 640, and the fall restarts as a
                    // landing with no horizontal speed and -1.5 vertical speed.
                    player.method_14251(abyss, player.method_23317() + ABYSS_RECOVERY_OFFSET_X, ARRIVAL_Y, player.method_23321(), player.method_36454(), player.method_36455());
                    player.method_18799(class_243.field_1353.method_1031(0.0, -1.50, 0.0));
                    player.field_6017 = 0.0F;
                    ABYSS_LANDINGS.add(playerId);
                }

                if (!ABYSS_LANDINGS.contains(playerId)) {
                    continue;
                }

                // Fall distance is zeroed on every tick of a landing, so it never builds up.
                player.field_6017 = 0.0F;

                // Height is measured from the class_2902.class_2903.field_13203 heightmap at the
                // player's column, not from the block directly below.
                int surfaceY = abyss.method_8624(class_2902.class_2903.field_13203, player.method_31477(), player.method_31479());
                double heightAboveGround = player.method_23318() - surfaceY;
                if (heightAboveGround <= LANDING_SLOW_START_HEIGHT) {
                    class_243 velocity = player.method_18798();
                    // Downward speed is capped at 0.42 within 40 blocks of the surface and at 0.16
                    // within 12; at 20 blocks up, -1.5 becomes -0.42, while -0.3 is left alone.
                    double maximumDownwardSpeed = heightAboveGround <= LANDING_FINAL_SLOW_HEIGHT ? -0.16 : -0.42;
                    if (velocity.field_1351 < maximumDownwardSpeed) {
                        player.method_18800(velocity.field_1352, maximumDownwardSpeed, velocity.field_1350);
                        player.field_6037 = true;
                    }
                }

                // Touching ground stops all motion, plays the landing effects and sound, and ends
                // the landing, so this block runs once per landing.
                if (player.method_24828()) {
                    player.method_18799(class_243.field_1353);
                    player.field_6017 = 0.0F;
                    abyss.method_14199(class_2398.field_38002, player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 48, 1.8, 0.25, 1.8, 0.02);
                    abyss.method_14199(class_2398.field_11233, player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 24, 1.4, 0.15, 1.4, 0.01);
                    abyss.method_8396(null, player.method_24515(), ModSounds.ABYSS_LANDING, class_3419.field_15256, 0.65F, 0.55F);
                    ABYSS_LANDINGS.remove(playerId);
                }
            }
        });
    }
}
