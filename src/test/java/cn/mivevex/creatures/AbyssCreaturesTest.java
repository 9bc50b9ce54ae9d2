/*
 * Covers the mod's creatures and world content: the abyss spawner's ring, caps and refusals,
 * natural spawn rules, each mob's attacks and animations, the titan's full fight, spawn eggs with
 * their renderers, and the ore and scenery features. Every test gets a stone floor at y 63 in the
 * overworld, while abyss() builds an abyssal stone floor at y 64 and moves the player there; add
 * places mobs one block above whichever floor it is given. Mobs are read back through GeckoLib
 * controllers, the client renderer's last frame, the world's recorded sounds and particles, and
 * kill, which checks the death animation lasts exactly the given ticks.
 */
package cn.mivevex.creatures;

import static org.junit.jupiter.api.Assertions.*;

import cn.mivevex.GameTest;
import cn.mivevex.MiveVex;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.world.VoidDescentHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class AbyssCreaturesTest extends GameTest {
    /**
     * The order matters: crawler, wraith, firefly are indexes 0, 1, 2 in the spawner's phase table
     * and the cap test.
     */
    static final List<class_1299<?>> TYPES = List.of(ModEntities.ABYSS_CRAWLER, ModEntities.ABYSS_WRAITH, ModEntities.ABYSS_FIREFLY);
    private class_3218 world;

    @BeforeEach
    void start() {
        world = game.server.method_30002();
        // A 41 by 41 stone floor at y 63 so overworld mobs added at y 64 stand on ground.
        floor(world, class_2246.field_10340, 63, 20);
    }

    static void floor(class_3218 w, class_2248 block, int y, int r) {
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) w.method_8652(new class_2338(x, y, z), block.method_9564(), 2);
    }

    class_3218 abyss() {
        class_3218 abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        // A radius of 58 covers the spawner's whole ring, out to 57.5 blocks from the player at
        // (0.5, 0.5).
        floor(abyss, ModBlocks.ABYSSAL_STONE, 64, 58);
        game.player.setGameMode(true, false);
        game.player.method_14251(abyss, 0.5, 65, 0.5, 0, 0);
        return abyss;
    }

    static List<class_1308> mobs(class_3218 w, class_1299<?> type) {
        // A null type matches every mob.
        return w.entities().stream().filter(e -> e instanceof class_1308 && (type == null || e.method_5864() == type)).map(e -> (class_1308) e).toList();
    }

    /** Loads the NBT first, as a summon command would. The mob's random gets a fixed seed, so its rolls repeat run by run. */
    @SuppressWarnings("unchecked")
    <T extends class_1297> T add(class_3218 w, class_1299<?> type, double x, double z, class_2487 nbt) {
        // The tag is read before the seed and position are set, so the fixed seed and the
        // coordinates here override anything in the tag; overworld mobs go to y 64 and abyss mobs
        // to y 65, one above each floor.
        T mob = (T) type.method_5883(w);
        if (nbt != null) mob.method_5651(nbt);
        mob.method_59922().method_43052(2L);
        mob.method_5808(x, w == world ? 64 : 65, z, 0, 0);
        w.method_8649(mob);
        return mob;
    }

    /**
     * Builds a single-key integer tag, as the mobs' cooldown and NoAI settings are passed.
     */
    static class_2487 nbt(String key, int value) {
        class_2487 nbt = new class_2487();
        nbt.method_10569(key, value);
        return nbt;
    }

    void assertNbtRoundTrips(class_1297 mob) {
        // Save, load into a fresh entity, save again: equal tags mean every saved field is read
        // back the same.
        class_2487 saved = mob.method_5647(new class_2487());
        class_1297 copy = mob.method_5864().method_5883(world);
        copy.method_5651(saved);
        assertEquals(saved, copy.method_5647(new class_2487()));
    }

    static AnimationController<?> controller(class_1297 mob, String name) {
        // Looks up the named controller in the mob's animation manager with id 0.
        return ((GeoEntity) mob).getAnimatableInstanceCache().getManagerForId(0).getController(name);
    }

    int sounds(class_3414 sound) {
        return (int) world.sounds().stream().filter(s -> s.sound() == sound).count();
    }

    GeoEntityRenderer.Frame frame(class_1297 mob) {
        // The last frame the client renderer registered for the mob's type drew.
        return ((GeoEntityRenderer<?>) game.client.field_1769.renderer(mob.method_5864())).getLastFrame();
    }

    void kill(class_1309 mob, int deathTicks) {
        // 10000 damage kills at once; the mob stays for deathTicks - 1 more ticks with the death
        // animation playing and no tilt (deathRotation 0), and is removed on the next tick.
        mob.method_5643(mob.method_48923().method_48829(), 10000);
        game.run(deathTicks - 1);
        assertFalse(mob.method_31481());
        assertTrue(controller(mob, "death").getCurrentRawAnimation().getAnimationStages().get(0).animationName().endsWith(".death"));
        assertEquals(0.0F, frame(mob).deathRotation());
        game.tick();
        assertTrue(mob.method_31481());
    }

    @Test
    void spawnerPutsOneMobOfThePhaseOrderOnTheRing() {
        class_3218 abyss = abyss();
        while (mobs(abyss, null).isEmpty()) game.tick();
        class_1308 mob = mobs(abyss, null).get(0);
        // silent_wastes at the origin; the phase puts crawler, firefly or wraith first.
        assertEquals(TYPES.get(new int[] {0, 2, 1}[(int) (abyss.method_8510() / 20 % 3)]), mob.method_5864());
        double d = Math.hypot(mob.method_23317() - 0.5, mob.method_23321() - 0.5);
        // The mob lands 27 to 57.5 blocks horizontally from the player, standing on the floor at y
        // 65; 20 ticks later a second mob has spawned.
        assertTrue(d >= 27 && d <= 57.5 && mob.method_23318() == 65, mob.toString());
        game.run(20);
        assertEquals(2, mobs(abyss, null).size());
    }

    @Test
    void spawnerSkipsTypesAtTheirCap() {
        class_3218 abyss = abyss();
        // silent_wastes caps: crawler 2, wraith 1, firefly 2.
        for (int i = 0; i < 3; i++) add(abyss, TYPES.get(i / 2), 10 + i, 10, nbt("NoAI", 1));
        game.run(80);
        assertEquals(List.of(2, 1, 2), TYPES.stream().map(t -> mobs(abyss, t).size()).toList());
    }

    @Test
    void spawnerRefusesPeacefulNoMobSpawningAndInvalidSurface() {
        class_3218 abyss = abyss();
        // Peaceful, the mob-spawning rule off and a floor of iron bars each keep the abyss empty
        // for 40 ticks; back on stone a mob comes within 20 ticks.
        game.server.setDifficulty(class_1267.field_5801);
        game.run(40);
        game.server.setDifficulty(class_1267.field_5802);
        game.server.method_3767().set(class_1928.field_19390, false);
        game.run(40);
        game.server.method_3767().set(class_1928.field_19390, true);
        floor(abyss, ModBlocks.ABYSSAL_IRON_BARS, 64, 58);
        game.run(40);
        assertEquals(List.of(), mobs(abyss, null));
        floor(abyss, ModBlocks.ABYSSAL_STONE, 64, 58);
        game.run(20);
        assertEquals(1, mobs(abyss, null).size());
    }

    @Test
    void naturalSpawnRulesCapCrowdsAndNeedSolidGround() {
        class_3218 abyss = abyss();
        class_2338 pos = new class_2338(10, 65, 10);
        // The natural check at (10, 65, 10) passes for each type until eight of each stand nearby;
        // the second spawn reason ignores that crowd.
        Predicate<class_1299<?>> natural = t -> class_1317.method_20639(t, abyss, class_3730.field_16459, pos, abyss.field_9229);
        assertTrue(TYPES.stream().allMatch(natural));
        for (int i = 0; i < 8; i++) for (class_1299<?> t : TYPES) add(abyss, t, 5, 5, nbt("NoAI", 1));
        assertTrue(TYPES.stream().noneMatch(natural));
        assertTrue(TYPES.stream().allMatch(t -> class_1317.method_20639(t, abyss, class_3730.field_16465, pos, abyss.field_9229)));
        mobs(abyss, null).forEach(class_1297::method_31472);
        game.server.setDifficulty(class_1267.field_5801);
        // On Peaceful with the crowd gone only the firefly may spawn naturally, and not one block
        // up, where the block below is air.
        assertEquals(List.of(false, false, true), TYPES.stream().map(natural::test).toList());
        assertFalse(class_1317.method_20639(ModEntities.ABYSS_FIREFLY, abyss, class_3730.field_16459, pos.method_10084(), abyss.field_9229));
    }

    @Test
    void crawlerEmergesSwingsOnTickNinePouncesWithDarknessAndDies() {
        class_1309 crawler = add(world, ModEntities.ABYSS_CRAWLER, 2.5, 0.5, null);
        // For 32 ticks the crawler stays exactly at its spawn point while it emerges.
        for (int i = 0; i < 32; i++) {
            game.tick();
            assertEquals(new class_243(2.5, 64, 0.5), crawler.method_19538());
        }
        assertEquals("emerge", controller(crawler, "main").getLastTriggeredAnimationName());
        int t = 0, swing = -1;
        while (game.player.method_6032() == 20.0F) {
            game.tick();
            t++;
            if (swing < 0 && sounds(ModSounds.ABYSS_CRAWLER_MELEE) > 0) swing = t;
        }
        // The damage lands 8 ticks after the melee sound first plays.
        assertEquals(8, t - swing);
        crawler.method_31472();
        // A zero pounce cooldown with emerging already done lets the pounce start at once; its hit
        // gives the player Darkness, and the charge sound plays only once in the next 100 ticks.
        class_2487 ready = nbt("PounceCooldown", 0);
        ready.method_10556("FinishedEmerging", true);
        class_1309 pouncer = add(world, ModEntities.ABYSS_CRAWLER, 6.5, 0.5, ready);
        while (sounds(ModSounds.ABYSS_CRAWLER_POUNCE_HIT) == 0) game.tick();
        assertNotNull(game.player.method_6112(class_1294.field_38092));
        game.run(100);
        assertEquals(1, sounds(ModSounds.ABYSS_CRAWLER_POUNCE_CHARGE));
        assertNbtRoundTrips(pouncer);
        kill(pouncer, 44);
    }

    @Test
    void wraithCastsAVoidPulseStrikesAndWearsTheTextureItsModelPicks() {
        // A zero cast cooldown makes the wraith cast at once; the pulse's sound comes with two
        // effects on the player.
        class_1309 wraith = add(world, ModEntities.ABYSS_WRAITH, 8.5, 0.5, nbt("CastCooldown", 0));
        while (sounds(class_3417.field_14879) == 0) game.tick();
        assertNotNull(game.player.method_6112(class_1294.field_5909));
        assertNotNull(game.player.method_6112(class_1294.field_38092));
        float health = game.player.method_6032();
        while (sounds(class_3417.field_14898) == 0) game.tick();
        // The strike's damage lands 10 ticks after its sound: health is unchanged after 9 and
        // lower after the tenth.
        game.run(9);
        assertEquals(health, game.player.method_6032());
        game.tick();
        assertTrue(game.player.method_6032() < health);
        assertNbtRoundTrips(wraith);
        // UUID hash codes 0, 1, 2 and -1.
        List<String> textures = List.of("", "_faded", "_rift", "_rift");
        for (int i = 0; i < 4; i++) {
            class_2487 uuid = new class_2487();
            // UUID(0, i) hashes to i for 0 to 2, and UUID(0, 0xFFFFFFFF) to -1, since the hash
            // XORs the two 32-bit halves of most ^ least.
            uuid.method_10582("UUID", new UUID(0, i < 3 ? i : 0xFFFFFFFFL).toString());
            class_1309 w = add(world, ModEntities.ABYSS_WRAITH, -5, i * 3, uuid);
            game.tick();
            assertEquals(MiveVex.id("textures/entity/abyssal_wraith" + textures.get(i) + ".png"), frame(w).texture());
        }
        kill(wraith, 36);
    }

    @Test
    void fireflyWandersGlowsBlinksAndFleesWhenHurt() {
        game.player.setGameMode(true, false);
        class_1309 firefly = add(world, ModEntities.ABYSS_FIREFLY, 3.5, 0.5, null);
        // No animation is triggered in the first 79 ticks; the first blink comes on tick 80, by
        // when the firefly has moved over half a block from (3.5, 65.1, 0.5) and four particles of
        // this type are out.
        game.run(79);
        assertNull(controller(firefly, "main").getLastTriggeredAnimationName());
        game.tick();
        assertEquals("blink", controller(firefly, "main").getLastTriggeredAnimationName());
        assertTrue(firefly.method_19538().method_1022(new class_243(3.5, 65.1, 0.5)) > 0.5);
        assertEquals(4, world.particles().stream().filter(p -> p.particle() == class_2398.field_28479).count());
        double before = firefly.method_5739(game.player);
        // A hit from the player triggers the hurt animation, and 45 ticks later the firefly is
        // over 5 blocks farther away; its renderer draws it at block light 15.
        firefly.method_5643(game.player.method_48923().method_48802(game.player), 1);
        assertEquals("hurt", controller(firefly, "main").getLastTriggeredAnimationName());
        game.run(45);
        assertTrue(firefly.method_5739(game.player) > before + 5);
        assertEquals(15, frame(firefly).blockLight());
        kill(firefly, 24);
    }

    @Test
    void titanAwakensRunsItsWholeScheduleThroughBothPhasesAndDies() {
        // Resistance V: the player takes every hit (knockback, darkness) without losing health.
        game.player.method_6092(new class_1293(class_1294.field_5907, 100000, 4));
        class_1309 titan = add(world, ModEntities.WORLDFALL_TITAN, 0.5, 10.5, null);
        AnimationController<?> main = controller(titan, "main");
        class_1282 hit = game.player.method_48923().method_48802(game.player);
        List<String> fired = new ArrayList<>();
        List<String> attacks = List.of("left_punch", "right_punch", "stomp", "sweep", "boulder", "beam");
        // The loop ends once weakened has fired, or after 4000 ticks if it never does.
        for (int t = 1; !fired.contains("weakened") && t < 4000; t++) {
            // In turn 9.5 blocks away (stomp, sweep, slam), 6 (punches) and 20 (boulder, beam), on both sides.
            double d = new double[] {9.5, 6, -20, -9.5, -6}[t / 100 % 5];
            // From tick 161 the player is placed at the titan's x and d blocks off in z each tick,
            // one distance per 100 ticks, and stopped so knockback cannot carry it off.
            if (t > 160) game.player.method_5808(titan.method_23317(), 64, titan.method_23321() - d, 0, 0);
            game.player.method_18799(class_243.field_1353);
            game.tick();
            // Refused while awakening, taken (with a hurt reaction) once idle.
            if (t == 50 || t == 102) assertEquals(t == 102, titan.method_5643(hit, 10));
            // After every phase-one attack, hits (capped at 50) past 70%, 42% and 18%, pausing in phase two until a slam.
            if (t % 10 == 0 && fired.containsAll(attacks) && (fired.contains("slam") || !fired.contains("phase")) && titan.method_6032() > 120) {
                titan.method_5643(hit, 80);
            }
            // A trigger since the last tick appends the latest name, so fired keeps the triggers
            // in order, recording at most one per tick.
            if (main.getTriggerCount() > fired.size()) fired.add(main.getLastTriggeredAnimationName());
        }
        assertEquals(List.of("awaken", "hurt"), fired.subList(0, 2));
        List<String> scripted = List.of("chain_break", "phase", "slam", "overload", "weakened");
        // The scripted animations first appear in this order, and the run ends with overload then
        // weakened.
        assertEquals(scripted, fired.stream().filter(scripted::contains).distinct().toList());
        assertEquals(List.of("overload", "weakened"), fired.subList(fired.size() - 2, fired.size()));
        class_3213 bar = game.player.shownBossBars.iterator().next();
        // The boss bar's progress is health over max health, with a fixed colour constant.
        assertEquals(titan.method_6032() / titan.method_6063(), bar.method_5412());
        assertEquals(class_1259.class_1260.field_5784, bar.method_5420());
        assertNbtRoundTrips(titan);
        // The titan stays 139 ticks after the kill and is removed on the 140th, and its boss bar
        // goes with it.
        kill(titan, 140);
        assertTrue(game.player.shownBossBars.isEmpty());
    }

    @Test
    void spawnEggsSpawnTheirMobsAndRenderersDrawTheirModels() {
        List<class_1792> eggs = List.of(ModItems.ABYSS_CRAWLER_SPAWN_EGG, ModItems.ABYSS_WRAITH_SPAWN_EGG, ModItems.ABYSS_FIREFLY_SPAWN_EGG, ModItems.WORLDFALL_TITAN_SPAWN_EGG);
        List<String> names = List.of("abyss_crawler", "abyssal_wraith", "abyss_firefly", "worldfall_titan");
        List<Float> shadows = List.of(0.72F, 0.45F, 0.18F, 3.2F);
        for (int i = 0; i < 4; i++) {
            // Each egg is used on the top face of a floor block at x -6, -2, 2, 6 and z 6, and the
            // mob appears at the centre of the block's top face.
            class_2338 clicked = new class_2338(i * 4 - 6, 63, 6);
            game.player.method_6122(class_1268.field_5808, new class_1799(eggs.get(i)));
            game.player.field_13974.method_14262(game.player, world, game.player.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(clicked), class_2350.field_11036, clicked, false));
            class_1297 mob = mobs(world, i < 3 ? TYPES.get(i) : ModEntities.WORLDFALL_TITAN).get(0);
            assertEquals(class_243.method_24955(clicked.method_10084()), mob.method_19538());
            game.tick();
            GeoEntityRenderer.Frame frame = frame(mob);
            String name = names.get(i);
            assertEquals(List.of(MiveVex.id("geo/" + name + ".geo.json"), MiveVex.id("animations/" + name + ".animation.json")),
                List.of(frame.geometry(), frame.animations()));
            assertTrue(frame.texture().method_12832().startsWith("textures/entity/" + name), frame.texture().toString());
            for (class_2960 id : List.of(frame.geometry(), frame.animations(), frame.texture())) {
                // Each of geometry, animations and texture must exist on the classpath under the
                // mod's asset folder.
                assertNotNull(getClass().getClassLoader().getResource("assets/abyssal_descent/" + id.method_12832()), id.toString());
            }
            // Shadow radii run from 0.18 for the firefly to 3.2 for the titan.
            assertEquals(shadows.get(i), frame.shadowRadius());
        }
    }

    @Test
    void relicOreIsAddedToOverworldBiomesAtTheOreStep() {
        class_2960 id = MiveVex.id("abyssal_relic_ore");
        assertNotNull(game.server.method_30611().method_30530(class_7924.field_41245).method_10223(id));
        // The relic ore feature is in the ore step of the overworld biome at the origin and of
        // none of the abyss biomes.
        assertTrue(world.method_23753(new class_2338(0, 0, 0)).comp_349().features(class_2893.class_2895.field_13176).contains(id));
        game.server.method_3847(VoidDescentHandler.ABYSS_WORLD).biomeSource().biomes()
            .forEach(b -> assertFalse(b.comp_349().features(class_2893.class_2895.field_13176).contains(id)));
    }

    @Test
    void sceneryBuildsOnlyOnNaturalGroundAndItsLampsGlow() {
        class_6796 scenery = game.server.method_30611().method_30530(class_7924.field_41245).method_10223(MiveVex.id("abyss_scenery"));
        class_5819 random = class_5819.method_43049(11);
        // Vanilla stone, or no ground at all: nothing placed.
        Object before = new HashMap<>(world.storedBlocks());
        for (int i = 0; i < 20; i++) {
            assertFalse(scenery.method_39644(world, random, new class_2338(-15, 0, 15)));
            assertFalse(scenery.method_39644(world, random, new class_2338(90, 0, 90)));
        }
        assertEquals(before, world.storedBlocks());
        List<class_2248> grounds = List.of(ModBlocks.ABYSSAL_CRUST, ModBlocks.ABYSSAL_SILT, ModBlocks.ABYSSAL_SHALE, ModBlocks.ABYSSAL_STONE);
        // Each pass clears the area and refloors it with the four abyssal grounds in a diagonal
        // pattern; the return value must match whether anything changed, and passes repeat until
        // at least three crystal lamps exist.
        for (int lamps = 0; lamps < 3; ) {
            for (int x = -6; x <= 14; x++) for (int z = -10; z <= 10; z++) {
                for (int y = 64; y < 75; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
                world.method_8652(new class_2338(x, 63, z), grounds.get(Math.floorMod(x + z, 4)).method_9564(), 2);
            }
            before = new HashMap<>(world.storedBlocks());
            assertEquals(scenery.method_39644(world, random, new class_2338(4, 0, 0)), !before.equals(world.storedBlocks()));
            lamps = (int) world.storedBlocks().values().stream().filter(s -> s.method_27852(ModBlocks.ABYSSAL_CRYSTAL_LAMP)).count();
        }
        // Three relic ore blocks stacked at (-12, 64 to 66) stand near the lamps so that 200 ticks
        // can show every particle comes from a lamp and none from the ore.
        for (int y = 64; y < 67; y++) world.method_8652(new class_2338(-12, y, 0), ModBlocks.ABYSSAL_RELIC_ORE.method_9564(), 2);
        game.run(200);
        List<class_243> lamps = world.storedBlocks().entrySet().stream().filter(e -> e.getValue().method_27852(ModBlocks.ABYSSAL_CRYSTAL_LAMP))
            .map(e -> class_243.method_24953(e.getKey())).toList();
        List<class_1937.ParticleRecord> particles = game.client.field_1687.particles();
        assertFalse(particles.isEmpty());
        // Each particle sits just off a lamp's face; the relic ore gives off none.
        particles.forEach(p -> assertTrue(lamps.stream().anyMatch(c -> c.method_1028(p.x(), p.y(), p.z()) < 0.5), p.toString()));
    }
}
