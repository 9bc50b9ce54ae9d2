/*
 * Drives the nameless watcher boss through client and server together. Using the altar block opens
 * a screen whose summon button sends a payload to the server, which consumes the altar, pushes
 * nearby entities away, plays a smoke and flash sequence and spawns the watcher. Setup lays a
 * stone floor around the world spawn. Helpers place altars a given number of blocks east of spawn,
 * pin the player in place each tick with hold, and read back the particles, chat, animation
 * controllers and boss bars that the test world records. The combat test logs each tick's
 * animations, damage and knockback as strings and checks their order and spacing.
 */
package cn.mivevex.watcher;

import static org.junit.jupiter.api.Assertions.*;

import cn.mivevex.GameTest;
import cn.mivevex.client.screen.NamelessWatcherAltarScreen;
import cn.mivevex.entity.NamelessWatcherEntity;
import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.world.VoidDescentHandler;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animation.AnimationController;

class NamelessWatcherTest extends GameTest {
    private class_3222 player;
    private class_3218 world;
    private class_2338 spawn;

    @BeforeEach
    void start() {
        player = game.player;
        world = player.method_51469();
        spawn = world.method_43126();
        for (class_2338 pos : class_2338.method_10097(spawn.method_10069(-16, -1, -16), spawn.method_10069(16, -1, 16))) {
            world.method_8501(pos, class_2246.field_10340.method_9564());
        }
        game.run(2);
    }

    @Test
    void usingTheAltarOpensTheScreenWhoseButtonSendsTheSummon() {
        class_2338 altar = place(3, true);
        // The altar screen is 278 by 154 pixels centered in the scaled window, so buttons are
        // clicked at offsets from its top-left corner.
        int left = (game.client.getScaledWidth() - 278) / 2, top = (game.client.getScaledHeight() - 154) / 2;
        assertEquals(class_1269.field_21466, use(altar));
        assertInstanceOf(NamelessWatcherAltarScreen.class, game.client.field_1755);
        assertTrue(game.client.click(left + 200, top + 120)); // exit
        assertNull(game.client.field_1755);
        // Leaving by the exit button closes the screen and keeps the altar in place.
        assertTrue(isAltar(altar));

        use(altar);
        game.client.render(1.0F);
        assertTrue(game.client.click(left + 80, top + 120)); // the suspicious button
        assertNull(game.client.field_1755);
        // Only the summon button consumes the altar block.
        assertTrue(world.method_8320(altar).method_26215());
    }

    @Test
    void summonPushesSmokesStrikesSpawnsTheWatcherAndEnds() {
        class_2338 altar = place(3, true);
        // The altar's center lies 3 blocks east of the player. The near crawler sits 3 blocks west
        // and 2 south of the altar, about 3.61 blocks away, and the far one 7 blocks east of it.
        class_1297 near = mob(spawn.method_10263() + 0.5, spawn.method_10260() + 2.5), far = mob(spawn.method_10263() + 10.5, spawn.method_10260() + 0.5);
        class_243 before = player.method_18798();
        summon(altar);
        assertTrue(world.method_8320(altar).method_26215());
        class_243 push = player.method_18798().method_1020(before);
        // The push falls off linearly with distance: at 3 blocks the player gets 1.15 - 3 * 0.12 =
        // 0.79 westward plus a fixed 0.34 upward.
        assertEquals(-(1.15 - 3 * 0.12), push.field_1352, 1e-6);
        assertEquals(0.34, push.field_1351, 1e-6);
        class_243 nearPush = near.method_18798(); // 3.6 blocks away: weaker, pointing away from the altar
        // For the near crawler, 1.15 - 3.61 * 0.12 ≈ 0.72 is split along the unit vector (-3, 2) /
        // 3.61.
        double len = Math.hypot(3, 2);
        assertEquals(-3 / len * (1.15 - len * 0.12), nearPush.field_1352, 1e-6);
        assertEquals(2 / len * (1.15 - len * 0.12), nearPush.field_1350, 1e-6);
        // At 7 blocks the formula would still give 0.31, yet the far crawler is untouched, so the
        // push has a range cutoff below the formula's zero point.
        assertEquals(class_243.field_1353, far.method_18798());

        // After each tick's records are cleared: five large smoke particles per tick appear at the
        // altar through tick 53, two per tick from 54 through 86, and none after. A single flash
        // appears on tick 54, and the watcher appears from tick 62, standing 0.05 above the
        // altar's y.
        for (int tick = 1; tick <= 90; tick++) {
            world.clearRecords();
            game.tick();
            assertEquals(tick < 54 ? 5 : tick <= 86 ? 2 : 0, count(class_2398.field_11237, altar), "large smoke at " + tick);
            assertEquals(tick == 54 ? 1 : 0, count(class_2398.field_17909, altar), "flash at " + tick);
            List<NamelessWatcherEntity> watchers = watchers();
            assertEquals(tick < 62 ? 0 : 1, watchers.size(), "watchers at " + tick);
            if (tick == 62) {
                assertEquals(altar.method_10264() + 0.05, watchers.get(0).method_23318(), 1e-6);
            }
        }
    }

    @Test
    void summonIsRefusedWhenFarOrNotAnAltarOrAlreadyRunning() {
        // An altar 9 blocks away is refused with the chat message and left standing.
        class_2338 farAltar = place(9, true);
        summon(farAltar);
        assertEquals("祭坛已经失去了回应", lastMessage());
        assertTrue(isAltar(farAltar));

        // Stone in place of an altar gets the same refusal.
        class_2338 altar = place(3, false);
        summon(altar);
        assertEquals("祭坛已经失去了回应", lastMessage());

        // This summon succeeds and consumes the rebuilt altar.
        place(3, true);
        summon(altar);
        game.run(85); // the summon ends at its tick 86; until then a rebuilt altar stays refused
        place(3, true);
        // The earlier summon pushed the player away, so hold puts the player back within reach.
        hold(spawn.method_10263() + 0.5);
        summon(altar);
        // While the first summon is still running, a second one is refused with a different
        // message and the altar survives.
        assertEquals("祭坛中的力量已经苏醒", lastMessage());
        assertTrue(isAltar(altar));
        // One more tick reaches tick 86 and ends the first summon, so the next request is
        // accepted.
        game.tick();
        hold(spawn.method_10263() + 0.5);
        summon(altar);
        assertTrue(world.method_8320(altar).method_26215());
    }

    @Test
    void summonIsDroppedWithItsWorldAndWhenTheServerStops() {
        class_2338 altar = place(3, true);
        summon(altar);
        // After a full stop and restart the altar can be used at once, so a running summon does
        // not outlive the server.
        game.stop();
        startGame();
        start();
        place(3, true);
        summon(altar);
        assertTrue(world.method_8320(altar).method_26215());

        // Repeats the summon in the abyss world; world is rebound so that place, count and
        // watchers all look there.
        world = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        player.method_14251(world, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        world.method_8501(spawn.method_10074(), class_2246.field_10340.method_9564());
        place(3, true);
        summon(altar);
        assertTrue(world.method_8320(altar).method_26215());
        // Unloading and reloading the abyss world must drop its running summon. Over 70 ticks,
        // past the tick-62 spawn, no smoke is recorded and no watcher appears.
        game.server.unloadWorld(VoidDescentHandler.ABYSS_WORLD);
        game.tick();
        game.server.loadWorld(world);
        world.clearRecords();
        game.run(70);
        assertEquals(0, count(class_2398.field_11237, altar));
        assertTrue(watchers().isEmpty());
    }

    @Test
    void watcherTargetsThePlayerAndMeleesSlamsPullsAndBursts() {
        NamelessWatcherEntity w = watcher();
        AnimationController<?> main = controller(w, "main");
        List<String> events = new ArrayList<>();
        // triggers holds the controller's last seen trigger count, so each newly triggered
        // animation is logged once.
        int triggers = 0;
        engage(w, spawn.method_10263() + 0.5);
        for (int t = w.field_6012; ; t = w.field_6012) { // t: the watcher's age, which its cooldowns count from
            if (main.getTriggerCount() != triggers) {
                triggers = main.getTriggerCount();
                events.add(t + " " + main.getLastTriggeredAnimationName());
            }
            // hold restores 20 health before every tick, so 20 minus the current health is the
            // damage of that tick alone; it is logged with the damage source's name.
            if (player.method_6032() < 20) {
                events.add(t + " " + player.method_6081().method_5525() + " " + (20 - player.method_6032()));
            }
            // hold also zeroes velocity, so any x movement is this tick's knockback. Positive x
            // points toward a watcher east of the player, and an upward part above 0.3 is tagged
            // up.
            class_243 v = player.method_18798();
            if (Math.abs(v.field_1352) > 1e-9) {
                events.add(t + (v.field_1352 > 0 ? " toward" : " away") + (v.field_1351 > 0.3 ? " up" : ""));
            }
            // Stops once the void burst's indirectMagic damage appears in the log, or past age
            // 300.
            if (t > 300 || String.join(",", events).contains("indirectMagic")) {
                break;
            }
            hold(t < 170 ? spawn.method_10263() + 0.5 : w.method_23317() - 7.0); // from age 170 the player keeps 7 blocks away
            game.tick();
        }
        String log = String.join(",", events);
        int attack = tickOf(events, "attack"), slam = tickOf(events, "slam"), voidTick = tickOf(events, "void");
        // The fight opens with the melee animation, followed 9 ticks later by 14 damage and a push
        // away on that same tick.
        assertTrue(log.startsWith("%d attack,%d mob 14.0,%d away,".formatted(attack, attack + 9, attack + 9)), log);
        // The slam lands 18 ticks in, for 12 - 0.65 per block of distance (the watcher keeps moving, so the distance varies).
        float slamDamage = Float.parseFloat(events.stream().filter(e -> e.startsWith((slam + 18) + " mob ")).findFirst().orElseThrow().split(" ")[2]);
        // 12 - 0.65 * d gives 11.675 at 0.5 blocks and 8.75 at 5 blocks, the range allowed here.
        // The slam also comes no earlier than age 80 and launches the player upward.
        assertTrue(slam >= 80 && slamDamage >= 8.75F && slamDamage <= 11.675F && log.contains(",%d away up".formatted(slam + 18)), log);
        assertTrue(voidTick >= 180, log);
        // After the void animation the player is pulled toward the watcher on every second tick
        // from 7 to 33 ticks in. At 35 ticks the player takes 10 indirectMagic damage and is
        // pushed away.
        for (int pull = voidTick + 7; pull < voidTick + 35; pull += 2) {
            assertTrue(log.contains("," + pull + " toward"), log);
        }
        assertTrue(log.endsWith(",%d indirectMagic 10.0,%d away".formatted(voidTick + 35, voidTick + 35)), log);
        // The burst leaves two status effects on the player.
        assertTrue(player.method_6059(class_1294.field_38092) && player.method_6059(class_1294.field_5909));
    }

    @Test
    void enragedWatcherChasesFasterAndSlamsSoonerAndItsCooldownsRoundTrip() {
        NamelessWatcherEntity w = watcher();
        engage(w, spawn.method_10263() - 8.0);
        // Chase speed is 1.05 at full health and 1.18 once health is set to 150 and one tick runs.
        assertEquals(1.05, w.method_5942().speed());
        w.method_6033(150.0F);
        hold(spawn.method_10263() - 8.0);
        game.tick();
        assertEquals(1.18, w.method_5942().speed());

        AnimationController<?> main = controller(w, "main");
        // Keeps the player 3 blocks west of the watcher until the slam animation fires, for at
        // most 200 ticks.
        for (int t = 0; t < 200 && !"slam".equals(main.getLastTriggeredAnimationName()); t++) {
            hold(w.method_23317() - 3.0);
            game.tick();
        }
        class_2487 saved = w.method_5647(new class_2487());
        // Right after the slam its cooldown reads 119. All three cooldowns must survive a load
        // into a fresh entity and a second save.
        assertEquals(119, saved.method_10550("SlamCooldown"));
        NamelessWatcherEntity copy = ModEntities.NAMELESS_WATCHER.method_5883(world);
        copy.method_5651(saved);
        class_2487 again = copy.method_5647(new class_2487());
        for (String key : List.of("MeleeCooldown", "SlamCooldown", "VoidCooldown")) {
            assertEquals(saved.method_10550(key), again.method_10550(key), key);
        }
    }

    @Test
    void bossBarFollowsTrackingAndDeathPlaysItsAnimationBeforeRemoval() {
        NamelessWatcherEntity w = watcher();
        game.tick();
        // The boss bar is shown while the player is near, hidden once the player stands 400 blocks
        // away, and shown again on return.
        assertEquals(1, player.shownBossBars.size());
        hold(spawn.method_10263() + 400.0);
        game.tick();
        assertTrue(player.shownBossBars.isEmpty());
        hold(spawn.method_10263() + 0.5);
        game.tick();
        assertEquals(1, player.shownBossBars.size());

        // A 1000-point attack from the player kills the watcher.
        assertTrue(w.method_5643(player.method_48923().method_48802(player), 1000.0F));
        @SuppressWarnings("unchecked")
        var renderer = ((class_5617<NamelessWatcherEntity>) EntityRendererRegistry.getFactory(ModEntities.NAMELESS_WATCHER))
            .create(new class_5617.class_5618(game.client.field_1772));
        // The renderer runs every tick so the GeckoLib controllers advance. After 109 ticks the
        // main controller has stopped, the death controller holds the death animation, the entity
        // is still present and the bar shows 0 progress.
        for (int t = 1; t < 110; t++) {
            game.tick();
            renderer.render(w, 1.0F, new class_4587());
        }
        assertTrue(controller(w, "main").isStopped());
        assertEquals("animation.nameless_watcher.death", controller(w, "death").getCurrentRawAnimation().getAnimationStages().get(0).animationName());
        assertFalse(w.method_31481());
        assertEquals(0.0F, player.shownBossBars.iterator().next().method_5412());
        // The 110th tick removes the watcher, records entity status 60 for it and hides the bar.
        game.tick();
        assertTrue(w.method_31481());
        assertTrue(world.entityStatuses().stream().anyMatch(s -> s.entity() == w && s.status() == 60));
        assertTrue(player.shownBossBars.isEmpty());
    }

    private NamelessWatcherEntity watcher() {
        NamelessWatcherEntity w = ModEntities.NAMELESS_WATCHER.method_5883(world);
        // Spawns the watcher 3 blocks east of where hold puts the player at spawn x + 0.5.
        w.method_5808(spawn.method_10263() + 3.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        world.method_8649(w);
        return w;
    }

    private static AnimationController<?> controller(NamelessWatcherEntity w, String name) {
        // Controllers are looked up in the animatable cache under the entity's numeric id.
        return w.getAnimatableInstanceCache().getManagerForId(w.method_5628()).getController(name);
    }

    /** Ticks with the player held at x until the watcher targets the player. */
    private void engage(NamelessWatcherEntity w, double x) {
        // Gives up after 200 ticks, so the assertion below fails instead of looping forever.
        for (int t = 0; t < 200 && w.method_5968() != player; t++) {
            hold(x);
            game.tick();
        }
        assertSame(player, w.method_5968());
    }

    /** Puts the player, unhurt and still, at x on the spawn row before the next tick. */
    private void hold(double x) {
        player.method_5808(x, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        player.method_18800(0, 0, 0);
        player.method_6033(20);
    }

    private static int tickOf(List<String> events, String name) {
        // Returns the tick number of the first logged event ending in the name, or -1 when there
        // is none.
        return events.stream().filter(e -> e.endsWith(" " + name)).mapToInt(e -> Integer.parseInt(e.split(" ")[0])).findFirst().orElse(-1);
    }

    private List<NamelessWatcherEntity> watchers() {
        // Finds watchers within 64 blocks of the spawn block on each axis.
        return world.method_8390(NamelessWatcherEntity.class, new class_238(spawn).method_1009(64, 64, 64), e -> true);
    }

    private class_2338 place(int dx, boolean altar) {
        // The block sits dx blocks east of spawn, just above the stone floor, on the row where
        // hold keeps the player.
        class_2338 pos = spawn.method_10069(dx, 0, 0);
        world.method_8501(pos, (altar ? ModBlocks.NAMELESS_WATCHER_ALTAR : class_2246.field_10340).method_9564());
        return pos;
    }

    private boolean isAltar(class_2338 pos) {
        return world.method_8320(pos).method_27852(ModBlocks.NAMELESS_WATCHER_ALTAR);
    }

    private class_1269 use(class_2338 pos) {
        // Simulates a right-click with whatever the player holds, at the center of the block's top
        // face.
        return player.field_13974.method_14262(player, world, player.method_6047(), class_1268.field_5808,
            new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    private static void summon(class_2338 pos) {
        // Sent from the client, so the request reaches the server the same way the screen's button
        // sends it.
        ClientPlayNetworking.send(new ModPayloads.SummonWatcherPayload(pos));
    }

    private String lastMessage() {
        var messages = player.sentMessages();
        // Returns the plain string of the newest chat message.
        return messages.get(messages.size() - 1).text().getString();
    }

    private class_1297 mob(double x, double z) {
        // An abyss crawler placed at spawn height, used here only as something to be pushed.
        class_1297 mob = ModEntities.ABYSS_CRAWLER.method_5883(world);
        mob.method_5808(x, spawn.method_10264(), z, 0, 0);
        world.method_8649(mob);
        return mob;
    }

    private int count(class_2394 particle, class_2338 at) {
        // Sums the particle counts of one type emitted exactly at the block's horizontal center;
        // height is not compared.
        return world.particles().stream().filter(p -> p.particle() == particle && p.x() == at.method_10263() + 0.5 && p.z() == at.method_10260() + 0.5)
            .mapToInt(p -> p.count()).sum();
    }
}
