/*
 * Spawns the three abyss creature types around each non-spectator player in the abyss world on a
 * 20-tick cycle. The biome under the player selects three spawn orders with per-type caps, and the
 * world time selects one of them. The first type below its cap that spawns successfully ends that
 * player's turn. Caps count living entities of a type inside a box around the player, and trySpawn
 * samples random ring positions until one passes every placement check. Three static flags make
 * each diagnostic log line appear once.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;
import cn.mivevex.registry.ModEntities;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * Spawns abyss creatures around players in the abyss, capped per local area and biome.
 */
public final class AbyssMobSpawner {
    /**
     * World ticks between spawn rounds; it also divides the world time to choose the order phase.
     */
    private static final int SPAWN_INTERVAL = 20;
    /**
     * Spawn ring radius, inclusive on both ends: 28 through 56 blocks horizontally from the
     * player.
     */
    private static final int MIN_DISTANCE = 28;
    private static final int MAX_DISTANCE = 56;
    private static final int POSITION_ATTEMPTS = 16;
    /**
     * Half-sizes: the cap box reaches 72 blocks each way horizontally and 32 vertically from the
     * player, 144 by 64 by 144 in all, which covers every horizontal distance the ring can pick.
     */
    private static final BoxSize LOCAL_AREA = new BoxSize(72.0, 32.0, 72.0);

    /**
     * Arguments are the crawler, wraith and firefly caps in that order; the default set applies to
     * any biome that spawnOrders does not match.
     */
    private static final List<List<SpawnTarget>> DEFAULT_SPAWN_ORDERS = orders(3, 2, 6);

    private static final List<List<SpawnTarget>> SILENT_WASTES_SPAWN_ORDERS = orders(2, 1, 2);

    private static final List<List<SpawnTarget>> RIFT_HIGHLANDS_SPAWN_ORDERS = orders(4, 1, 2);

    private static final List<List<SpawnTarget>> REMNANT_BASIN_SPAWN_ORDERS = orders(2, 3, 3);

    private static final List<List<SpawnTarget>> CRYSTAL_DEPTHS_SPAWN_ORDERS = orders(1, 2, 8);
    /**
     * Private and never reset here, so each one-time log line fires at most once per class load,
     * across all players.
     */
    private static boolean firstSpawnLogged;
    private static boolean firstFailureLogged;
    private static boolean firstTickLogged;

    private AbyssMobSpawner() {
    }

    public static void initialize() {
        ServerTickEvents.END_WORLD_TICK.register(AbyssMobSpawner::tick);
    }

    private static void tick(class_3218 world) {
        if (!world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
            return;
        }
        // Skips ticks off the cycle, peaceful difficulty, and worlds where the checked game rule
        // is off.
        if (world.method_8510() % SPAWN_INTERVAL != 0
                || world.method_8407() == class_1267.field_5801
                || !world.method_8450().method_8355(class_1928.field_19390)) {
            return;
        }

        for (class_3222 player : world.method_18766(player -> !player.method_7325())) {
            List<List<SpawnTarget>> spawnOrders = spawnOrders(world, player.method_24515());
            // The quotient time / 20, taken mod 3, rotates the order: at time 120 the quotient 6
            // gives phase 0, at 140 phase 1, at 160 phase 2, so each type leads one round in
            // three.
            int phase = Math.floorMod((int) (world.method_8510() / SPAWN_INTERVAL), spawnOrders.size());
            class_238 localArea = LOCAL_AREA.around(player.method_23317(), player.method_23318(), player.method_23321());

            if (!firstTickLogged) {
                firstTickLogged = true;
                MiveVex.LOGGER.info("深渊生物刷新调度开始：player={}, crawler={}, wraith={}, firefly={}",
                        player.method_24515(),
                        countNearby(world, localArea, ModEntities.ABYSS_CRAWLER),
                        countNearby(world, localArea, ModEntities.ABYSS_WRAITH),
                        countNearby(world, localArea, ModEntities.ABYSS_FIREFLY));
            }

            // At most one mob spawns per player per round: capped types are skipped, a failed
            // attempt falls through to the next type, and a success breaks out. Players whose
            // boxes overlap count the same mobs against their caps.
            for (SpawnTarget target : spawnOrders.get(phase)) {
                if (countNearby(world, localArea, target.type()) >= target.localCap()) {
                    continue;
                }

                if (trySpawn(world, player, target.type())) {
                    break;
                }
            }
        }
    }

    /**
     * Each inner list starts with a different type and still holds all three, so rotation changes
     * which type is tried first but never drops one.
     */
    private static List<List<SpawnTarget>> orders(int crawlerCap, int wraithCap, int fireflyCap) {
        SpawnTarget crawler = new SpawnTarget(ModEntities.ABYSS_CRAWLER, crawlerCap);
        SpawnTarget wraith = new SpawnTarget(ModEntities.ABYSS_WRAITH, wraithCap);
        SpawnTarget firefly = new SpawnTarget(ModEntities.ABYSS_FIREFLY, fireflyCap);
        return List.of(
                List.of(crawler, firefly, wraith),
                List.of(firefly, wraith, crawler),
                List.of(wraith, crawler, firefly));
    }

    /**
     * A biome without a registry key gives null, which equals none of the ids and falls through to
     * the default orders.
     */
    private static List<List<SpawnTarget>> spawnOrders(class_3218 world, class_2338 pos) {
        class_2960 biomeId = world.method_23753(pos).method_40230().map(class_5321::method_29177).orElse(null);
        if (MiveVex.id("silent_wastes").equals(biomeId)) {
            return SILENT_WASTES_SPAWN_ORDERS;
        }
        if (MiveVex.id("rift_highlands").equals(biomeId)) {
            return RIFT_HIGHLANDS_SPAWN_ORDERS;
        }
        if (MiveVex.id("remnant_basin").equals(biomeId)) {
            return REMNANT_BASIN_SPAWN_ORDERS;
        }
        if (MiveVex.id("crystal_depths").equals(biomeId)) {
            return CRYSTAL_DEPTHS_SPAWN_ORDERS;
        }
        return DEFAULT_SPAWN_ORDERS;
    }

    /**
     * Counts only living mobs whose entity type is the given type; mobs of other types inside the
     * box do not count.
     */
    private static int countNearby(class_3218 world, class_238 area, class_1299<? extends class_1308> type) {
        return world.method_8390(class_1308.class, area, entity ->
                entity.method_5805() && entity.method_5864() == type
        ).size();
    }

    /**
     * Makes up to 16 random tries, and each failed try adds one to exactly one counter, so a
     * failure log shows where all 16 went. Distance is 28 plus nextInt(29), giving 28 to 56, and y
     * comes from a heightmap column at x, z. A position needs a loaded chunk, a spot inside the
     * world border, air at it and above it, and a solid block below. Returns false without logging
     * if the type cannot create an entity.
     */
    private static boolean trySpawn(class_3218 world, class_3222 player, class_1299<? extends class_1308> type) {
        class_5819 random = world.method_8409();
        int unloaded = 0;
        int outsideBorder = 0;
        int invalidSurface = 0;
        int blockedSpace = 0;
        class_2338 sampledPos = null;
        for (int attempt = 0; attempt < POSITION_ATTEMPTS; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0;
            int distance = MIN_DISTANCE + random.method_43048(MAX_DISTANCE - MIN_DISTANCE + 1);
            int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * distance);
            int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * distance);
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);
            sampledPos = pos;

            if (!world.method_22340(pos)) {
                unloaded++;
                continue;
            }
            if (!world.method_8621().method_11952(pos)) {
                outsideBorder++;
                continue;
            }
            if (!world.method_8320(pos).method_26215()
                    || !world.method_8320(pos.method_10084()).method_26215()
                    || !world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
                invalidSurface++;
                continue;
            }

            class_1308 entity = type.method_5883(world);
            if (entity == null) {
                return false;
            }
            // Centers the mob on the block and gives it a random yaw before the collision check,
            // since the box tested next comes from this position.
            entity.method_5808(x + 0.5, y, z + 0.5, random.method_43057() * 360.0f, 0.0f);
            if (!world.method_18026(entity.method_5829())) {
                blockedSpace++;
                continue;
            }
            // Initialization runs only after every check passed. The add result is returned as is,
            // so a rejected add ends the tries for this type and tick moves on to the next type.
            entity.method_5943(world, world.method_8404(pos), class_3730.field_16459, null);
            boolean spawned = world.method_8649(entity);
            if (spawned && !firstSpawnLogged) {
                firstSpawnLogged = true;
                MiveVex.LOGGER.info("深渊生物刷新调度已成功生成首个实体：{}",
                        class_7923.field_41177.method_10221(type));
            }
            return spawned;
        }

        // sampledPos is set on every try, so it is null only if no try ran; the log also records
        // the blocks at and below the last sample.
        if (!firstFailureLogged && sampledPos != null) {
            firstFailureLogged = true;
            MiveVex.LOGGER.info(
                    "深渊刷新首次失败诊断：type={}, player={}, sample={}, below={}, at={}, unloaded={}, border={}, surface={}, space={}",
                    class_7923.field_41177.method_10221(type),
                    player.method_24515(),
                    sampledPos,
                    class_7923.field_41175.method_10221(world.method_8320(sampledPos.method_10074()).method_26204()),
                    class_7923.field_41175.method_10221(world.method_8320(sampledPos).method_26204()),
                    unloaded,
                    outsideBorder,
                    invalidSurface,
                    blockedSpace);
        }
        return false;
    }

    private record SpawnTarget(class_1299<? extends class_1308> type, int localCap) {
    }

    private record BoxSize(double x, double y, double z) {
        /**
         * Builds a zero-size box at the center and grows it by the half-sizes on each side.
         */
        private class_238 around(double centerX, double centerY, double centerZ) {
            return new class_238(centerX, centerY, centerZ, centerX, centerY, centerZ).method_1009(x, y, z);
        }
    }
}
