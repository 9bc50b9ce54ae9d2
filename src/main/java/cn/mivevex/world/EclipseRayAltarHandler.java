/*
 * Runs a boss-summoning ritual at an altar block surrounded by four pylon blocks in the
 * VoidDescentHandler.ABYSS_WORLD dimension. Players light each pylon with rune fragments through
 * tryActivatePylon, then tryStart checks the whole ring, takes a resonator, unlights the pylons
 * and registers a ritual. The server-tick handler advances each ritual: it draws effects and pulls
 * entities, spawns the ray at tick 200 and drops the ritual at tick 220. Three static maps keyed
 * by world and altar position hold running rituals, cooldowns and spawned rays, and a tracked
 * ray's death or permanent removal starts a cooldown on its altar. initialize must run once so the
 * tick, death, unload and shutdown handlers exist.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;
import cn.mivevex.block.GravityPylonBlock;
import cn.mivevex.entity.EclipseVoidRayEntity;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * 管理蚀空观测环的引力塔系统和蚀空巨鳐的召唤
 */
public final class EclipseRayAltarHandler {
    public static final int REQUIRED_PYLONS = 4;
    public static final int RUNES_PER_PYLON = 2;
    /**
     * Tick on which the ray is spawned; the ritual's tick counter starts at 0 and is raised before
     * use, so the first effects run at tick 1.
     */
    private static final int RITUAL_TICKS = 200;
    /**
     * The ritual stays in ACTIVE_RITUALS for 20 ticks after the spawn, which blocks a second start
     * during that window.
     */
    private static final int FINISH_TICKS = 220;
    /**
     * Counted down once per server tick; seconds() turns 12,000 ticks into 600 seconds for
     * messages.
     */
    private static final int COOLDOWN_TICKS = 12_000;
    private static final int PYLON_DISTANCE = 22;
    /**
     * Pairs of (x, z) offsets from the altar, along -z, +x, +z and -x at distance 22, all at the
     * altar's own height. Pylon lookup, counting, resetting and the beam effects all rely on this
     * one table.
     */
    private static final int[][] PYLON_OFFSETS = { { 0, -PYLON_DISTANCE }, { PYLON_DISTANCE, 0 },
            { 0, PYLON_DISTANCE }, { -PYLON_DISTANCE, 0 } };
    /**
     * These maps are static and shared by every world on the server. AltarKey is a record, so two
     * keys with the same world and position are equal.
     */
    private static final Map<AltarKey, RitualState> ACTIVE_RITUALS = new HashMap<>();
    private static final Map<AltarKey, Integer> COOLDOWNS = new HashMap<>();
    /**
     * Maps a spawned ray's UUID to the altar that made it, so the death and unload handlers know
     * which altar to put on cooldown.
     */
    private static final Map<UUID, AltarKey> SUMMONED_BOSSES = new HashMap<>();

    private EclipseRayAltarHandler() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(EclipseRayAltarHandler::tick);
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof EclipseVoidRayEntity)) {
                return;
            }

            // The cooldown starts when a ray that this handler spawned dies.
            AltarKey altar = SUMMONED_BOSSES.remove(entity.method_5667());
            if (altar != null) {
                COOLDOWNS.put(altar, COOLDOWN_TICKS);
            }
        });
        // A ray removed for good without dying (peaceful, discarded) ends its summon the same way.
        // One only unloaded with its chunk stays tracked and keeps its altar busy.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (!(entity instanceof EclipseVoidRayEntity) || !entity.method_35049().method_31486()) {
                return;
            }

            AltarKey altar = SUMMONED_BOSSES.remove(entity.method_5667());
            if (altar != null) {
                COOLDOWNS.put(altar, COOLDOWN_TICKS);
            }
        });
        // The static maps outlive a stopped server in the same process, so all state is cleared
        // here to keep a later server from seeing old rituals or cooldowns.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            ACTIVE_RITUALS.clear();
            COOLDOWNS.clear();
            SUMMONED_BOSSES.clear();
        });
    }

    /**
     * All checks run before anything is taken from the player, so a refused attempt costs nothing.
     * Only a server-side player gets past the first check.
     */
    public static void tryActivatePylon(class_1657 player, class_2338 pylonPos, class_2680 state) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        class_3218 world = serverPlayer.method_51469();
        if (!world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
            serverPlayer.method_7353(class_2561.method_43470("引力塔在这里没有任何回应"), true);
            return;
        }

        // The altar is found from the pylon's position alone; the other three pylons are not
        // looked at here.
        class_2338 altarPos = findConnectedAltar(world, pylonPos);
        if (altarPos == null) {
            serverPlayer.method_7353(class_2561.method_43470("引力塔没有连接到完整的观测环"), true);
            return;
        }

        AltarKey key = key(world, altarPos);
        if (ACTIVE_RITUALS.containsKey(key)) {
            serverPlayer.method_7353(class_2561.method_43470("共振仪式已经开始"), true);
            return;
        }

        // A missing entry means no cooldown, since tick() removes entries once they reach zero.
        int cooldown = COOLDOWNS.getOrDefault(key, 0);
        if (cooldown > 0) {
            serverPlayer.method_7353(class_2561.method_43470("观测环仍在冷却：" + seconds(cooldown) + "秒"), true);
            return;
        }

        if (state.method_11654(GravityPylonBlock.ACTIVE)) {
            serverPlayer.method_7353(class_2561.method_43470("这座引力塔已经点亮"), true);
            return;
        }

        // Only the main hand and then the off hand are searched, and the two runes must sit in a
        // single held stack; runes elsewhere in the inventory are not used.
        class_1799 payment = findHeldStack(serverPlayer, ModItems.RUNE_FRAGMENT);
        if (payment.method_7960() || payment.method_7947() < RUNES_PER_PYLON) {
            serverPlayer.method_7353(class_2561.method_43470("需要2个符文残片才能修复这座引力塔"), true);
            return;
        }

        // The stack returned by findHeldStack is shrunk directly, so the player's held item loses
        // two. When the checked ability flag is set, nothing is taken.
        if (!serverPlayer.method_31549().field_7477) {
            payment.method_7934(RUNES_PER_PYLON);
        }
        world.method_8652(pylonPos, state.method_11657(GravityPylonBlock.ACTIVE, true), 3);
        world.method_8396(null, pylonPos, ModSounds.ECLIPSE_VOID_RAY_GRAVITY_CHARGE, class_3419.field_15245, 0.85F,
                1.18F);
        world.method_14199(class_2398.field_38002, pylonPos.method_10263() + 0.5D, pylonPos.method_10264() + 0.8D,
                pylonPos.method_10260() + 0.5D, 32, 0.45D, 0.7D, 0.45D, 0.035D);

        // The count is read back from the world after this pylon was set, so the message includes
        // it, e.g. "(3/4)" after the third pylon.
        int active = countActivePylons(world, altarPos);
        serverPlayer.method_7353(
                class_2561.method_43470("引力塔已点亮（" + active + "/" + REQUIRED_PYLONS + "）").method_27692(class_124.field_1075), true);
    }

    public static int countResonators(class_3222 player) {
        return countItem(player, ModItems.GRAVITY_RESONATOR);
    }

    public static int countActivePylons(class_3218 world, class_2338 altarPos) {
        int count = 0;
        for (int[] offset : PYLON_OFFSETS) {
            class_2680 state = world.method_8320(altarPos.method_10069(offset[0], 0, offset[1]));
            if (state.method_27852(ModBlocks.GRAVITY_PYLON) && state.method_11654(GravityPylonBlock.ACTIVE)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rounds up, e.g. 21 remaining ticks report as 2 seconds and 0 reports as 0.
     */
    public static int getCooldownSeconds(class_3218 world, class_2338 altarPos) {
        return seconds(COOLDOWNS.getOrDefault(key(world, altarPos), 0));
    }

    /**
     * True for a running ritual, a tracked ray spawned by this altar, or any living ray within
     * range of it. containsValue scans the whole map.
     */
    public static boolean isBusy(class_3218 world, class_2338 altarPos) {
        AltarKey key = key(world, altarPos);
        return ACTIVE_RITUALS.containsKey(key) || SUMMONED_BOSSES.containsValue(key) || hasNearbyBoss(world, altarPos);
    }

    public static void tryStart(class_3222 player, class_2338 altarPos) {
        class_3218 world = player.method_51469();
        AltarKey key = key(world, altarPos);
        // The limit of 100 on the squared distance keeps the player within 10 blocks of the
        // altar's center.
        if (!world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)
                || player.method_5649(altarPos.method_10263() + 0.5D, altarPos.method_10264() + 0.5D, altarPos.method_10260() + 0.5D) > 100.0D
                || !world.method_8320(altarPos).method_27852(ModBlocks.ECLIPSE_SUMMONING_ALTAR)) {
            player.method_7353(class_2561.method_43470("观测环的连接已经中断"), true);
            return;
        }

        if (ACTIVE_RITUALS.containsKey(key)) {
            player.method_7353(class_2561.method_43470("共振仪式已经开始"), true);
            return;
        }

        // Any living ray near the altar blocks a start, tracked or not.
        if (hasNearbyBoss(world, altarPos)) {
            player.method_7353(class_2561.method_43470("蚀空巨鳐仍在回应这片区域"), true);
            return;
        }

        int cooldown = COOLDOWNS.getOrDefault(key, 0);
        if (cooldown > 0) {
            player.method_7353(class_2561.method_43470("观测环仍在冷却：" + seconds(cooldown) + "秒"), true);
            return;
        }

        if (countActivePylons(world, altarPos) < REQUIRED_PYLONS) {
            player.method_7353(class_2561.method_43470("四座引力塔尚未全部点亮"), true);
            return;
        }

        // Unlike the rune payment, resonators are counted across every inventory slot.
        if (countResonators(player) < 1) {
            player.method_7353(class_2561.method_43470("缺少引力谐振器"), true);
            return;
        }

        // The free-space check comes last among the checks so a resonator is only taken once a
        // spawn spot is known.
        class_2338 spawnPos = findClearSpawnPosition(world, altarPos);
        if (spawnPos == null) {
            player.method_7353(class_2561.method_43470("观测环上空被遮挡，无法建立共振"), true);
            return;
        }

        if (!player.method_31549().field_7477) {
            removeItem(player, ModItems.GRAVITY_RESONATOR, 1);
        }
        // Runs after the inventory change and before the ritual begins.
        player.field_7512.method_7623();
        // The pylons go dark at start, so the next summon needs all four lit and paid for again.
        resetPylons(world, altarPos);
        ACTIVE_RITUALS.put(key, new RitualState(spawnPos));
        world.method_8396(null, altarPos, ModSounds.ECLIPSE_VOID_RAY_SUMMON, class_3419.field_15251, 2.6F, 1.0F);
        player.method_7353(class_2561.method_43470("引力谐振已经开始……")
                .method_27692(class_124.field_1064), false);
    }

    private static void tick(MinecraftServer server) {
        // Every cooldown drops by one per server tick; an entry is removed on the tick it reaches
        // zero.
        COOLDOWNS.replaceAll((key, ticks) -> ticks - 1);
        COOLDOWNS.entrySet().removeIf(entry -> entry.getValue() <= 0);

        // An explicit iterator is used so finished rituals and rituals whose world is gone can be
        // removed while looping.
        Iterator<Map.Entry<AltarKey, RitualState>> iterator = ACTIVE_RITUALS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<AltarKey, RitualState> entry = iterator.next();
            class_3218 world = server.method_3847(entry.getKey().worldKey());
            if (world == null) {
                iterator.remove();
                continue;
            }

            RitualState state = entry.getValue();
            state.ticks++;
            class_2338 altarPos = entry.getKey().pos();

            tickRitualEffects(world, altarPos, state.ticks);

            if (state.ticks == RITUAL_TICKS) {
                // If creation fails, nothing is tracked, so no cooldown follows and the altar
                // frees up once the ritual ends at tick 220.
                EclipseVoidRayEntity ray = spawnRay(world, altarPos, state.spawnPos);
                if (ray != null) {
                    SUMMONED_BOSSES.put(ray.method_5667(), entry.getKey());
                }
            }
            if (state.ticks >= FINISH_TICKS) {
                iterator.remove();
            }
        }
    }

    private static void tickRitualEffects(class_3218 world, class_2338 altarPos, int ticks) {
        class_243 center = class_243.method_24953(altarPos).method_1031(0.0D, 1.0D, 0.0D);
        // Every 5 ticks one beam runs from each pylon to a focus about 20 blocks above the altar,
        // moving up and down by 2 blocks with sin(ticks * 0.08).
        if (ticks % 5 == 0) {
            class_243 focus = center.method_1031(0.0D, 20.0D + Math.sin(ticks * 0.08D) * 2.0D, 0.0D);
            for (int[] offset : PYLON_OFFSETS) {
                class_243 start = class_243.method_24953(altarPos.method_10069(offset[0], 0, offset[1])).method_1031(0.0D, 0.8D, 0.0D);
                spawnBeam(world, start, focus);
            }
            world.method_14199(class_2398.field_23190, center.field_1352, center.field_1351, center.field_1350, 18,
                    5.5D, 0.8D, 5.5D, 0.055D);
        }

        // The pull runs every other tick, 110 times over the ritual's 220 ticks.
        if (ticks % 2 == 0) {
            pullNearbyEntities(world, center);
        }

        if (ticks == 100) {
            world.method_8396(null, altarPos, ModSounds.ECLIPSE_VOID_RAY_WING_CHARGE, class_3419.field_15251, 0.9F, 0.76F);
        }
        if (ticks == 120) {
            // 64 * 64 is compared with a squared distance, so players within 64 blocks of the
            // center get the effect for 100 ticks.
            List<class_3222> players = world.method_18766(p -> p.method_5707(center) <= 64.0D * 64.0D);
            for (class_3222 player : players) {
                player.method_6092(new class_1293(class_1294.field_38092, 100, 0, false, false, true));
            }
        }
        // The tick the ray spawns. Four rings at radii 4, 8, 12 and 16 are
        // drawn with 28 points each.
        if (ticks == RITUAL_TICKS) {
            world.method_14199(class_2398.field_17909, center.field_1352, center.field_1351 + 20.0D, center.field_1350,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            for (int ring = 1; ring <= 4; ring++) {
                spawnRing(world, center, ring * 4.0D, 28);
            }
        }
    }

    private static void spawnBeam(class_3218 world, class_243 start, class_243 end) {
        class_243 delta = end.method_1020(start);
        // Points 0 to 18 give 19 evenly spaced particles including both ends; points 0, 3, 6, 9,
        // 12, 15 and 18 use the other particle type.
        for (int point = 0; point <= 18; point++) {
            class_243 pos = start.method_1019(delta.method_1021(point / 18.0D));
            world.method_14199(point % 3 == 0 ? class_2398.field_11207 : class_2398.field_38002, pos.field_1352, pos.field_1351, pos.field_1350,
                    1, 0.025D, 0.025D, 0.025D, 0.0D);
        }
    }

    private static void pullNearbyEntities(class_3218 world, class_243 center) {
        // The box reaches 16 blocks out horizontally and 8 vertically, but its corners lie farther
        // than 16, so the distance check below still trims it to a sphere.
        class_238 area = new class_238(center, center).method_1009(16.0D, 8.0D, 16.0D);
        List<class_1297> entities = world.method_8333(null, area, class_1297::method_5805);
        for (class_1297 entity : entities) {
            class_243 offset = center.method_1020(entity.method_19538());

            double distance = offset.method_1033();

            // Entities within 1 block are skipped, which also keeps normalizing a near-zero vector
            // out of the way.
            if (distance < 1.0D || distance > 16.0D) {
                continue;
            }
            // The push has a fixed strength of 0.015 toward the center. Its vertical part is cut
            // to a quarter and never below 0.004, so even an entity above the center is nudged
            // slightly upward; for one 10 blocks below, 0.015 * 0.25 = 0.00375 is raised to 0.004.
            class_243 pull = offset.method_1029().method_1021(0.015D);
            entity.method_5762(pull.field_1352, Math.max(0.004D, pull.field_1351 * 0.25D), pull.field_1350);
            entity.field_6037 = true;
        }
    }

    private static void spawnRing(class_3218 world, class_243 center, double radius, int points) {
        for (int point = 0; point < points; point++) {
            // Points are evenly spaced by angle; with 28 points each step is 2π/28, about 12.9
            // degrees.
            double angle = point * Math.PI * 2.0D / points;
            world.method_14199(class_2398.field_23190, center.field_1352 + Math.cos(angle) * radius, center.field_1351 + 0.2D,
                    center.field_1350 + Math.sin(angle) * radius, 1, 0.03D, 0.03D, 0.03D, 0.025D);
        }
    }

    private static EclipseVoidRayEntity spawnRay(class_3218 world, class_2338 altarPos, class_2338 spawnPos) {
        EclipseVoidRayEntity ray = ModEntities.ECLIPSE_VOID_RAY.method_5883(world);
        if (ray == null) {
            MiveVex.LOGGER.error("无法在蚀空观测环处创建蚀空巨鳐实体：{}", altarPos);
            return null;
        }

        // The ray is centered on the block in x and z, stands at the block's lower face, and gets
        // a random facing from 0 to 360 degrees.
        ray.method_5808(spawnPos.method_10263() + 0.5D, spawnPos.method_10264(), spawnPos.method_10260() + 0.5D, world.field_9229.method_43057() * 360.0F,
                0.0F);
        world.method_8649(ray);
        world.method_14199(class_2398.field_38002, ray.method_23317(), ray.method_23323(0.5D), ray.method_23321(), 96,
                4.5D, 2.0D, 4.5D, 0.08D);
        return ray;
    }

    private static class_2338 findClearSpawnPosition(class_3218 world, class_2338 altarPos) {
        // Tries heights 28, 32, 36 and 40 above the altar and returns the first whose 13 by 6 by
        // 13 box, 1,014 blocks, has no collision shape anywhere.
        for (int offsetY = 28; offsetY <= 40; offsetY += 4) {
            class_2338 center = altarPos.method_10086(offsetY);
            boolean clear = true;
            // The break leaves only the z loop; the "&& clear" conditions stop the x and y loops
            // on the next check.
            for (int x = -6; x <= 6 && clear; x++) {
                for (int y = -2; y <= 3 && clear; y++) {
                    for (int z = -6; z <= 6; z++) {
                        class_2338 check = center.method_10069(x, y, z);
                        if (!world.method_8320(check).method_26220(world, check).method_1110()) {
                            clear = false;
                            break;
                        }
                    }
                }
            }

            if (clear) {
                return center;
            }
        }

        return null;
    }

    private static boolean hasNearbyBoss(class_3218 world, class_2338 altarPos) {
        // The box starts as the altar's single block and grows by 256 horizontally and 160
        // vertically, so the check covers a 513 by 321 by 513 region.
        return !world.method_8390(EclipseVoidRayEntity.class,
                new class_238(altarPos).method_1009(256.0D, 160.0D, 256.0D), class_1297::method_5805)
                .isEmpty();
    }

    private static class_2338 findConnectedAltar(class_3218 world, class_2338 pylonPos) {
        for (int[] offset : PYLON_OFFSETS) {
            // Each offset is subtracted from the pylon's position, so a pylon at altar + (0, -22)
            // finds the altar at pylon + (0, 22). The first matching block wins.
            class_2338 candidate = pylonPos.method_10069(-offset[0], 0, -offset[1]);
            if (world.method_8320(candidate).method_27852(ModBlocks.ECLIPSE_SUMMONING_ALTAR)) {
                return candidate;
            }
        }
        return null;
    }

    private static void resetPylons(class_3218 world, class_2338 altarPos) {
        for (int[] offset : PYLON_OFFSETS) {
            class_2338 pos = altarPos.method_10069(offset[0], 0, offset[1]);
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(ModBlocks.GRAVITY_PYLON)) {
                world.method_8652(pos, state.method_11657(GravityPylonBlock.ACTIVE, false), 3);
            }
        }
    }

    private static class_1799 findHeldStack(class_3222 player, class_1792 item) {
        if (player.method_6047().method_31574(item))
            return player.method_6047();
        if (player.method_6079().method_31574(item))
            return player.method_6079();
        // The shared empty stack is returned when neither hand holds the item; callers treat it as
        // a failed payment through its empty check.
        return class_1799.field_8037;
    }

    private static int countItem(class_3222 player, class_1792 item) {
        int count = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private static void removeItem(class_3222 player, class_1792 item, int amount) {
        int remaining = amount;
        // Takes from slots in inventory order until the amount is met; if too few items exist, it
        // takes what it finds and stops.
        for (int slot = 0; slot < player.method_31548().method_5439() && remaining > 0; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(item)) {
                int removed = Math.min(remaining, stack.method_7947());
                stack.method_7934(removed);
                remaining -= removed;
            }
        }
    }

    private static int seconds(int ticks) {
        // Integer division after adding 19 rounds up to whole seconds at 20 ticks per second, e.g.
        // 1 tick gives 1 and 40 ticks give 2.
        return (ticks + 19) / 20;
    }

    private static AltarKey key(class_3218 world, class_2338 pos) {
        return new AltarKey(world.method_27983(), pos.method_10062());
    }

    private record AltarKey(class_5321<class_1937> worldKey, class_2338 pos) {
    }

    /**
     * spawnPos is fixed when the ritual starts, so the ray appears at the spot found clear then,
     * even if blocks are placed there later.
     */
    private static final class RitualState {
        private final class_2338 spawnPos;
        private int ticks;

        private RitualState(class_2338 spawnPos) {
            this.spawnPos = spawnPos;
        }
    }
}
