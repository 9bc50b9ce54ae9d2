/*
 * Exercises the exploration items (the abyss tracker, the echo compass, the deep survey lantern
 * and the resonance probe), each used from the main hand through the server-side interaction
 * manager. Each test teleports the player onto a stone block with moveTo and places test
 * structures or ore blocks around it. It then uses the item and checks the last chat message's
 * translation key and arguments, together with the cooldown left on the item and the wear on the
 * stack. Structures are registered by id on first use and reused after that, so one id can be
 * placed several times in a test.
 */
package cn.mivevex.exploration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cn.mivevex.GameTest;
import cn.mivevex.MiveVex;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModItems;
import cn.mivevex.world.VoidDescentHandler;

import java.util.Arrays;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_5250;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class ExplorationItemsTest extends GameTest {

    @Test
    void trackerPointsToTheNearestTaggedStructureAndAlwaysCosts() {
        // The player stands at (0, 100, 0), so the horizontal offsets of the structure starts
        // placed below can be read straight from their x and z.
        class_3218 abyss = moveTo(game.server.method_3847(VoidDescentHandler.ABYSS_WORLD), 0, 100, 0);
        // The decoy is 5 blocks away yet is not reported, so only tagged structures count. The
        // ruin lies sqrt(30² + 40²) = 50 blocks away horizontally, toward +x and +z, and is
        // reported as southeast with its 40-block height gap ignored. The sanctum, 100 blocks
        // away, loses to it.
        place(abyss, MiveVex.id("decoy"), 3, 100, 4);
        place(abyss, MiveVex.id("abyssal_ruin"), 30, 60, 40);
        place(abyss, MiveVex.id("return_sanctum"), -100, 100, 0);
        class_1799 tracker = new class_1799(ModItems.ABYSS_TRACKER);
        use(tracker);
        assertMessage("item.abyssal_descent.abyss_tracker.found", "direction.abyssal_descent.southeast", 50);
        assertSpent(tracker, 100, 1);
        // A second use inside the 100-tick cooldown returns field_5811 and adds no wear.
        assertEquals(class_1269.field_5811, use(tracker));
        assertEquals(1, tracker.method_7919());
    }

    @Test
    void trackerSearchesOnly64ChunksAndANoneStillCosts() {
        class_3218 abyss = moveTo(game.server.method_3847(VoidDescentHandler.ABYSS_WORLD), 0, 100, 0);
        // 65 * 16 = 1040 is the first block of chunk 65 east of the player's chunk 0, just past
        // the search; the empty result still costs cooldown and wear.
        place(abyss, MiveVex.id("abyssal_ruin"), 65 * 16, 100, 0);
        class_1799 tracker = new class_1799(ModItems.ABYSS_TRACKER);
        use(tracker);
        assertMessage("item.abyssal_descent.abyss_tracker.none");
        assertSpent(tracker, 100, 1);
        // Waits out the 100-tick cooldown before searching again.
        game.run(100);
        // 1039 is the last block of chunk 64, so it is found; it is also nearer than the ruin
        // still standing at 1040.
        place(abyss, MiveVex.id("abyssal_ruin"), 64 * 16 + 15, 100, 0);
        use(tracker);
        assertMessage("item.abyssal_descent.abyss_tracker.found", "direction.abyssal_descent.east", 1039);
    }

    @Test
    void echoCompassFindsOverworldTargetsWithDirectionsAndNearby() {
        class_3218 overworld = moveTo(game.server.method_30002(), 0, 64, 0);
        // The ruin, about 1.4 blocks away, is not reported by the compass. The stronghold at x 6,
        // z -8 is sqrt(36 + 64) = 10 blocks away horizontally toward +x and -z, hence northeast,
        // and its depth is ignored.
        place(overworld, MiveVex.id("abyssal_ruin"), 1, 64, 1);
        place(overworld, class_2960.method_60656("stronghold"), 6, 20, -8);
        class_1799 compass = new class_1799(ModItems.ECHO_COMPASS);
        use(compass);
        assertMessage("item.abyssal_descent.echo_compass.found", "direction.abyssal_descent.northeast", 10);
        assertSpent(compass, 200, 1);
        // Waits out the compass's 200-tick cooldown.
        game.run(200);
        // At x -1, z 1 the ancient city is about 1.41 blocks away; it is reported as 1, with
        // nearby in place of a compass direction.
        place(overworld, class_2960.method_60656("ancient_city"), -1, -40, 1);
        use(compass);
        assertMessage("item.abyssal_descent.echo_compass.found", "direction.abyssal_descent.nearby", 1);
        assertEquals(2, compass.method_7919());
    }

    @Test
    void inTheAbyssTheCompassRefusesWithoutWearAndTheLanternWorksAtAnyHeight() {
        class_3218 abyss = moveTo(game.server.method_3847(VoidDescentHandler.ABYSS_WORLD), 0, 200, 0);
        place(abyss, class_2960.method_60656("stronghold"), 6, 200, -8);
        class_1799 compass = new class_1799(ModItems.ECHO_COMPASS);
        // In the abyss the compass still starts its 200-tick cooldown but the stack takes no wear,
        // while the lantern works even at y 200.
        use(compass);
        assertMessage("item.abyssal_descent.echo_compass.wrong_dimension");
        assertSpent(compass, 200, 0);
        class_1799 lantern = new class_1799(ModItems.DEEP_SURVEY_LANTERN);
        use(lantern);
        assertMessage("item.abyssal_descent.deep_survey_lantern.activated");
        assertSpent(lantern, 400, 1);
        assertEquals(1800, game.player.method_6112(class_1294.field_5925).method_5584());
    }

    @Test
    void lanternWorksFromY32DownAndCostsNothingAbove() {
        class_3218 overworld = moveTo(game.server.method_30002(), 0, 32, 0);
        // At y 32.5 the lantern is refused and nothing is spent; at exactly y 32.0 it activates,
        // so the bound is inclusive.
        game.player.method_5808(0.5, 32.5, 0.5, 0, 0);
        class_1799 lantern = new class_1799(ModItems.DEEP_SURVEY_LANTERN);
        use(lantern);
        assertMessage("item.abyssal_descent.deep_survey_lantern.too_bright");
        assertSpent(lantern, 0, 0);
        assertFalse(game.player.method_6059(class_1294.field_5925));
        game.player.method_5808(0.5, 32.0, 0.5, 0, 0);
        // Records the particle count so the activation can be shown to add exactly one particle
        // record.
        int particles = overworld.particles().size();
        use(lantern);
        assertMessage("item.abyssal_descent.deep_survey_lantern.activated");
        assertSpent(lantern, 400, 1);
        assertEquals(1800, game.player.method_6112(class_1294.field_5925).method_5584());
        assertEquals(particles + 1, overworld.particles().size());
    }

    @Test
    void resonanceProbeFindsTheNearestOreInsideTheClippedCylinder() {
        class_3218 overworld = moveTo(game.server.method_30002(), 0, 64, 0);
        var ore = ModBlocks.ABYSSAL_RELIC_ORE.method_9564();
        // Distances from (0, 64, 0): (3, 60, 11) is about 12.08, (0, 72, -12) about 14.4, (8, 64,
        // 9) about 12.04 and (0, 55, 0) exactly 9. The probe reports the first, south and below at
        // 12, so the last two, though nearer, must lie outside the cylinder, one about 12.04 out
        // sideways and the other 9 below.
        for (int[] p : new int[][] {{3, 60, 11}, {0, 72, -12}, {8, 64, 9}, {0, 55, 0}}) {
            overworld.method_8501(new class_2338(p[0], p[1], p[2]), ore);
        }
        class_1799 probe = new class_1799(ModItems.RESONANCE_PROBE);
        use(probe);
        assertMessage("item.abyssal_descent.resonance_probe.found", "direction.abyssal_descent.south",
            "direction.abyssal_descent.below", 12);
        assertSpent(probe, 60, 1);
        // A find plays its sound at pitch 1.15; the miss further down plays at 0.55.
        assertEquals(1.15F, overworld.sounds().get(overworld.sounds().size() - 1).pitch());
        game.run(60);
        // Once the two reported candidates are removed, only (8, 64, 9) and (0, 55, 0) remain and
        // the probe finds none, which confirms both lie outside its range; the miss still costs
        // cooldown and wear.
        overworld.method_8501(new class_2338(3, 60, 11), class_2246.field_10124.method_9564());
        overworld.method_8501(new class_2338(0, 72, -12), class_2246.field_10124.method_9564());
        use(probe);
        assertMessage("item.abyssal_descent.resonance_probe.none");
        assertSpent(probe, 60, 2);
        assertEquals(0.55F, overworld.sounds().get(overworld.sounds().size() - 1).pitch());
    }

    /**
     * Lays stone one block under the target so the player has footing, teleports the player to the
     * block's center at that height, and ticks once before returning the world.
     */
    private class_3218 moveTo(class_3218 world, int x, int y, int z) {
        world.method_8501(new class_2338(x, y - 1, z), class_2246.field_10340.method_9564());
        game.player.method_14251(world, x + 0.5, y, z + 0.5, 0, 0);
        game.tick();
        return world;
    }

    /** A structure of that id (registered once, as data would) whose start lies at (x, y, z). */
    private void place(class_3218 world, class_2960 id, int x, int y, int z) {
        // Looks the id up in the structure registry and registers a plain structure only when the
        // id is absent, so repeated placements of one id share one entry; each start gets a
        // 17-block cube bounding box centered on it.
        var registry = game.server.method_30611().method_30530(class_7924.field_41246);
        class_3195 structure = registry.method_10250(id) ? registry.method_10223(id) : game.server.registerStructure(id, class_3195.plain());
        world.placeStructure(structure, new class_2338(x, y, z), new class_238(x - 8, y - 8, z - 8, x + 8, y + 8, z + 8));
    }

    /**
     * Puts the stack into the main hand and passes that same stack to the interaction manager; the
     * assertions then read cooldown and wear off the caller's stack.
     */
    private class_1269 use(class_1799 stack) {
        game.player.method_6122(class_1268.field_5808, stack);
        return game.player.field_13974.method_14256(game.player, game.player.method_37908(), stack, class_1268.field_5808);
    }

    /**
     * Reads the newest message sent to the player and compares its translation key and arguments.
     * Arguments that are themselves translatable texts are compared by key, so directions are
     * expected as keys while distances stay numbers.
     */
    private void assertMessage(String key, Object... args) {
        var messages = game.player.sentMessages();
        class_5250 text = (class_5250) messages.get(messages.size() - 1).text();
        assertEquals(key, text.getKey());
        assertArrayEquals(args, Arrays.stream(text.getArgs()).map(a -> a instanceof class_5250 t ? t.getKey() : a).toArray());
    }

    /**
     * Checks the ticks left on the item's cooldown and the stack's wear in one call.
     */
    private void assertSpent(class_1799 stack, int cooldown, int damage) {
        assertEquals(cooldown, game.player.method_7357().remaining(stack.method_7909()));
        assertEquals(damage, stack.method_7919());
    }
}
