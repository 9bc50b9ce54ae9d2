/*
 * Runs a timed summoning sequence for each altar block. tryStart checks the player and the block,
 * records a state keyed by dimension and position, removes the altar block and fires a shockwave.
 * After that, the server tick advances each state's counter: smoke appears every tick, a purple
 * lightning column strikes at tick 54, the watcher spawns at 62, and the state is dropped at 86.
 * initialize must run once to register the tick handler and the clear on server stop. Because the
 * map key is the dimension plus position, one altar runs at most one summon at a time.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.NamelessWatcherEntity;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * 祭坛召唤无名守望者的服务器端状态机
 */
public final class NamelessWatcherAltarHandler {
    /**
     * Counts are ticks since tryStart: lightning comes at 54, the spawn 8 ticks later, and smoke
     * continues for 24 more ticks after the spawn.
     */
    private static final int LIGHTNING_TICK = 54;
    private static final int SPAWN_TICK = 62;
    private static final int FINISH_TICK = 86;

    private static final Map<AltarKey, SummonState> ACTIVE_SUMMONS = new HashMap<>();

    private NamelessWatcherAltarHandler() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(NamelessWatcherAltarHandler::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE_SUMMONS.clear());
    }

    public static void tryStart(class_3222 player, class_2338 altarPos) {
        class_3218 world = player.method_51469();
        // A record compares by value, so a second start at the same dimension and position finds
        // the same map entry.
        AltarKey key = new AltarKey(world.method_27983(), altarPos.method_10062());
        // The request is refused when method_5649 to the block center exceeds 64.0, or when the
        // block there is no longer the altar, for example because an earlier summon consumed it.
        if (player.method_5649(altarPos.method_10263() + 0.5, altarPos.method_10264() + 0.5, altarPos.method_10260() + 0.5) > 64.0
            || !world.method_8320(altarPos).method_27852(ModBlocks.NAMELESS_WATCHER_ALTAR)) {
            player.method_7353(class_2561.method_43470("祭坛已经失去了回应"), true);
            return;
        }

        // The altar block is removed below, so a repeat click usually fails the block check first;
        // this check catches an altar placed back on the same spot while its summon is still
        // running.
        if (ACTIVE_SUMMONS.containsKey(key)) {
            player.method_7353(class_2561.method_43470("祭坛中的力量已经苏醒"), true);
            return;
        }

        ACTIVE_SUMMONS.put(key, new SummonState());
        // The altar is replaced with the default state of class_2246.field_10124 using flag 3,
        // which consumes the altar as the summon begins.
        world.method_8652(altarPos, class_2246.field_10124.method_9564(), 3);
        createShockwave(world, altarPos);
    }

    private static void tick(MinecraftServer server) {
        Iterator<Map.Entry<AltarKey, SummonState>> iterator = ACTIVE_SUMMONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<AltarKey, SummonState> entry = iterator.next();
            class_3218 world = server.method_3847(entry.getKey().worldKey());
            // If the dimension can't be resolved, the summon is abandoned without a spawn.
            if (world == null) {
                iterator.remove();
                continue;
            }

            SummonState state = entry.getValue();
            // The counter is incremented before the checks, so the first tick after tryStart is
            // tick 1 and each == test fires exactly once.
            state.ticks++;
            class_2338 pos = entry.getKey().pos();
            spawnSmoke(world, pos, state.ticks);

            if (state.ticks == LIGHTNING_TICK) {
                createPurpleLightning(world, pos);
            }
            if (state.ticks == SPAWN_TICK) {
                spawnWatcher(world, pos);
            }
            // The entry is removed inside iteration through the iterator, which avoids a
            // concurrent modification of the map.
            if (state.ticks >= FINISH_TICK) {
                iterator.remove();
            }
        }
    }

    private static void createShockwave(class_3218 world, class_2338 pos) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.55;
        double z = pos.method_10260() + 0.5;

        world.method_8396(null, pos, class_3417.field_15152.comp_349(), class_3419.field_15245, 1.3F, 0.70F);
        world.method_8396(null, pos, class_3417.field_23117.comp_349(), class_3419.field_15245, 1.1F, 0.55F);
        world.method_14199(class_2398.field_11221, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_23190, x, y, z, 90, 1.5, 0.45, 1.5, 0.14);

        // The box around the block is expanded by 5.5 horizontally and 2.5 vertically; every
        // entity inside it is pushed, including the player who started the summon.
        class_238 area = new class_238(pos).method_1009(5.5, 2.5, 5.5);
        List<class_1297> entities = world.method_8335(null, area);
        for (class_1297 entity : entities) {
            // Subtracting the entity's own Y zeroes the vertical part, leaving a horizontal vector
            // from the altar center.
            class_243 fromAltar = entity.method_19538().method_1023(x, entity.method_23318(), z);
            // The length is clamped to at least 0.2, so an entity standing on the center doesn't
            // cause a division by zero.
            double horizontalLength = Math.max(0.2, Math.sqrt(fromAltar.field_1352 * fromAltar.field_1352 + fromAltar.field_1350 * fromAltar.field_1350));
            // The push weakens with distance: 1.126 at 0.2, 0.55 at 5, and zero only at about 9.6,
            // which lies outside the box.
            double strength = Math.max(0.0, 1.15 - horizontalLength * 0.12);
            // The push is a horizontal unit direction times strength, plus a fixed 0.34 upward,
            // and it is added to the entity's existing motion.
            entity.method_5762(fromAltar.field_1352 / horizontalLength * strength, 0.34, fromAltar.field_1350 / horizontalLength * strength);
            entity.field_6037 = true;
        }
    }

    private static void spawnSmoke(class_3218 world, class_2338 pos, int ticks) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.20;
        double z = pos.method_10260() + 0.5;
        // Five large puffs appear per tick before the lightning and two afterward.
        int largeSmokeCount = ticks < LIGHTNING_TICK ? 5 : 2;

        world.method_14199(class_2398.field_11237, x, y + 0.45, z, largeSmokeCount, 0.45, 0.35, 0.45, 0.025);
        world.method_14199(class_2398.field_11251, x, y + 0.25, z, 8, 0.7, 0.18, 0.7, 0.045);

        if (ticks % 2 == 0) {
            world.method_14199(class_2398.field_23190, x, y + 0.35, z, 7, 0.65, 0.30, 0.65, 0.025);
        }
    }

    private static void createPurpleLightning(class_3218 world, class_2338 pos) {
        double targetX = pos.method_10263() + 0.5;
        double targetY = pos.method_10264() + 0.25;
        double targetZ = pos.method_10260() + 0.5;
        double offsetX = 0.0;
        double offsetZ = 0.0;

        // 18 points run from 15 blocks above the target (progress 0) down to the target itself
        // (progress 1).
        for (int segment = 0; segment < 18; segment++) {
            double progress = segment / 17.0;

            // Random drift of up to ±0.45 per axis is added at segments 0, 3, 6, 9, 12 and 15, and
            // it accumulates along the bolt.
            if (segment % 3 == 0 && segment < 16) {
                offsetX += (world.field_9229.method_43058() - 0.5) * 0.90;
                offsetZ += (world.field_9229.method_43058() - 0.5) * 0.90;
            }

            // taper shrinks the accumulated drift to zero at the last segment, so the bolt wanders
            // higher up but always ends on the altar.
            double taper = 1.0 - progress;
            double x = targetX + offsetX * taper;
            double y = targetY + (1.0 - progress) * 15.0;
            double z = targetZ + offsetZ * taper;

            world.method_14199(class_2398.field_11249, x, y, z, 10, 0.08, 0.18, 0.08, 0.01);
            world.method_14199(class_2398.field_11207, x, y, z, 2, 0.025, 0.12, 0.025, 0.0);
        }

        world.method_14199(class_2398.field_17909, targetX, targetY + 0.5, targetZ, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_23190, targetX, targetY + 0.6, targetZ, 100, 1.2, 1.0, 1.2, 0.18);
        world.method_8396(null, pos, ModSounds.NAMELESS_WATCHER_SPAWN, class_3419.field_15251, 0.95F, 1.0F);
    }

    private static void spawnWatcher(class_3218 world, class_2338 pos) {
        NamelessWatcherEntity watcher = ModEntities.NAMELESS_WATCHER.method_5883(world);
        // If no entity is created, the failure is logged, and the sequence still runs to its
        // finish tick without a watcher.
        if (watcher == null) {
            MiveVex.LOGGER.error("无法在祭坛处创建无名守望者实体：{}", pos);
            return;
        }

        // The watcher is centered on the block slightly above its base, with a random yaw from 0
        // to 360 and zero pitch.
        watcher.method_5808(
            pos.method_10263() + 0.5,
            pos.method_10264() + 0.05,
            pos.method_10260() + 0.5,
            world.field_9229.method_43057() * 360.0F,
            0.0F);
        world.method_8649(watcher);
        world.method_14199(class_2398.field_38002, watcher.method_23317(), watcher.method_23323(0.5), watcher.method_23321(), 36, 0.9, 1.4, 0.9, 0.04);
    }

    private record AltarKey(class_5321<class_1937> worldKey, class_2338 pos) {
    }

    /**
     * Mutable counter for one altar; tick is what increments it.
     */
    private static final class SummonState {
        private int ticks;
    }
}
