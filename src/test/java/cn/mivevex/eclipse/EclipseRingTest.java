/*
 * Drives the observation ring in the abyss end to end through the shared test game. enterRing
 * builds an altar with four pylons 22 blocks out on each axis over a stone floor and moves the
 * player beside it. The helpers then act as the player would: they use blocks, open the altar
 * screen and send the summon packet, then read back the newest chat message, block states, sounds
 * and particles. The tests light pylons, check each refusal message in order, and run the full
 * ritual tick by tick through the ray's arrival, its death and the altar's cooldown.
 */
package cn.mivevex.eclipse;

import static org.junit.jupiter.api.Assertions.*;

import cn.mivevex.GameTest;
import cn.mivevex.block.GravityPylonBlock;
import cn.mivevex.client.screen.EclipseRayAltarScreen;
import cn.mivevex.entity.EclipseVoidRayEntity;
import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.world.VoidDescentHandler;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_8111;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs E1-E3: gravity pylons, the summoning altar's screen, the summon ritual and the altar cooldown. */
class EclipseRingTest extends GameTest {
    static final class_2338 ALTAR = new class_2338(0, 100, 0);
    /**
     * Pylons sit 22 blocks from the altar along each of the four axes at the altar's height; the
     * ring checks in pylonRefusals and summonRefusals depend on these exact spots.
     */
    static final class_2338[] PYLONS = {new class_2338(0, 100, -22), new class_2338(22, 100, 0), new class_2338(0, 100, 22), new class_2338(-22, 100, 0)};
    class_3218 abyss;

    @BeforeEach
    void start() {
        abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
    }

    /** Builds the ring in the abyss on a stone floor and puts the player 3 blocks east of the altar. */
    void enterRing(boolean pylons) {
        game.server.method_3767().set(class_1928.field_19390, false);
        abyss.method_8501(ALTAR, ModBlocks.ECLIPSE_SUMMONING_ALTAR.method_9564());
        // With pylons false the loop runs over an empty array, so only the altar stands;
        // pylonRefusals then places pylons itself to test the placement rules.
        for (class_2338 pos : pylons ? PYLONS : new class_2338[0]) abyss.method_8501(pos, ModBlocks.GRAVITY_PYLON.method_9564());
        // A 9 by 9 stone floor one block below altar height, centred on the altar, so the player
        // placed at x 3.5 has ground under them.
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) stone(ALTAR.method_10069(x, -1, z));
        game.player.method_14251(abyss, 3.5, 100, 0.5, 0, 0);
        game.tick();
    }

    void stone(class_2338 pos) {
        abyss.method_8501(pos, class_2246.field_10340.method_9564());
    }

    EclipseVoidRayEntity ray(double x, double y) {
        EclipseVoidRayEntity ray = ModEntities.ECLIPSE_VOID_RAY.method_5883(abyss);
        ray.method_5808(x, y, 0.5, 0, 0);
        abyss.method_8649(ray);
        return ray;
    }

    void hold(class_1799 main) {
        game.player.method_6122(class_1268.field_5808, main);
    }

    /**
     * Simulates a main-hand right click on the top face of pos through the player's interaction
     * manager, so the block's own use handling runs with whatever the player holds.
     */
    void use(class_2338 pos) {
        var p = game.player;
        p.field_13974.method_14262(p, p.method_37908(), p.method_6047(), class_1268.field_5808,
            new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    /**
     * Text of the newest chat message sent to the player; it throws if none was sent, so every
     * caller first triggers a message.
     */
    String last() {
        var m = game.player.sentMessages();
        return m.get(m.size() - 1).text().getString();
    }

    boolean lit(class_2338 pos) {
        return abyss.method_8320(pos).method_11654(GravityPylonBlock.ACTIVE);
    }

    void summon() {
        ClientPlayNetworking.send(new ModPayloads.SummonEclipseRayPayload(ALTAR));
    }

    List<EclipseVoidRayEntity> rays() {
        // Every ray within 300 blocks of the altar block's box, with no filter on its state.
        return abyss.method_8390(EclipseVoidRayEntity.class, new class_238(ALTAR).method_1014(300), e -> true);
    }

    List<String> screenTexts() {
        // Clearing sent messages first means last() afterwards only sees messages produced by
        // opening the screen.
        game.player.sentMessages().clear();
        use(ALTAR);
        assertInstanceOf(EclipseRayAltarScreen.class, game.client.field_1755);
        return game.client.render(1f).getDrawnTexts().stream().map(class_332.DrawnText::text).toList();
    }

    @Test
    void pylonLightsForTwoRuneFragments() {
        enterRing(true);
        // An unlit pylon gives light level 3, and lighting it raises this to 13.
        assertEquals(3, abyss.method_8320(PYLONS[1]).method_26213());
        hold(new class_1799(ModItems.RUNE_FRAGMENT, 5));
        use(PYLONS[1]);
        assertTrue(lit(PYLONS[1]));
        assertEquals(13, abyss.method_8320(PYLONS[1]).method_26213());
        // Lighting costs two fragments, so the stack of 5 drops to 3.
        assertEquals(3, game.player.method_6047().method_7947());
        assertEquals("引力塔已点亮（1/4）", last());
        assertTrue(abyss.sounds().stream().anyMatch(s -> s.sound() == ModSounds.ECLIPSE_VOID_RAY_GRAVITY_CHARGE));
        assertEquals(32, abyss.particles().get(abyss.particles().size() - 1).count());
        // With this ability flag set, the second pylon lights without taking fragments: the stack
        // stays at 3 while the count reaches 2/4.
        game.player.method_31549().field_7477 = true;
        use(PYLONS[3]);
        assertEquals("引力塔已点亮（2/4）", last());
        assertEquals(3, game.player.method_6047().method_7947());
    }

    @Test
    void pylonRefusals() {
        // A pylon outside the abyss refuses first, and the single held fragment is kept.
        class_3218 overworld = game.server.method_30002();
        overworld.method_8501(PYLONS[0], ModBlocks.GRAVITY_PYLON.method_9564());
        hold(new class_1799(ModItems.RUNE_FRAGMENT, 1));
        use(PYLONS[0]);
        assertEquals("引力塔在这里没有任何回应", last());
        assertEquals(1, game.player.method_6047().method_7947());
        enterRing(false);
        // 21 blocks north of the altar is not one of the ring positions, so this pylon is refused
        // as not joined to a complete ring.
        class_2338 far = ALTAR.method_10069(0, 0, -21);
        abyss.method_8501(far, ModBlocks.GRAVITY_PYLON.method_9564());
        use(far);
        assertEquals("引力塔没有连接到完整的观测环", last());
        abyss.method_8501(PYLONS[0], ModBlocks.GRAVITY_PYLON.method_9564());
        // On a true ring position, one fragment is too few and the refusal asks for two.
        use(PYLONS[0]);
        assertEquals("需要2个符文残片才能修复这座引力塔", last());
        hold(class_1799.field_8037);
        // Fragments in the off hand also count: with the main hand empty, both off-hand fragments
        // are used up.
        game.player.method_6122(class_1268.field_5810, new class_1799(ModItems.RUNE_FRAGMENT, 2));
        use(PYLONS[0]);
        assertEquals("引力塔已点亮（1/4）", last());
        assertTrue(game.player.method_6079().method_7960());
        // Using an already lit pylon again gives the already-lit message.
        use(PYLONS[0]);
        assertEquals("这座引力塔已经点亮", last());
    }

    @Test
    void altarScreenShowsTheRingState() {
        enterRing(true);
        // Two resonators in inventory slot 20, which the screen reports as 2.
        game.player.method_31548().method_5447(20, new class_1799(ModItems.GRAVITY_RESONATOR, 2));
        hold(new class_1799(ModItems.RUNE_FRAGMENT, 4));
        use(PYLONS[0]);
        use(PYLONS[2]);
        List<String> texts = screenTexts();
        assertTrue(texts.containsAll(List.of("引力塔：2 / 4", "谐振器：2", "手持2个符文残片，依次点亮四座引力塔")), texts.toString());
        // A living ray 100 blocks above the altar makes the screen report that the ray has already
        // responded.
        ray(0.5, 200);
        assertTrue(screenTexts().contains("蚀空巨鳐已经回应了这片区域"));
    }

    @Test
    void summonRefusalsComeInTheCodesOrder() {
        enterRing(true);
        // Stone 30 and 38 blocks above the altar covers the sky, which the last refusal below
        // depends on.
        stone(ALTAR.method_10086(30));
        stone(ALTAR.method_10086(38));
        EclipseVoidRayEntity ray = ray(100.5, 150);
        // Standing 13 blocks east of the altar, the first check fails: the ring connection is
        // reported broken.
        game.player.method_14251(abyss, 13.5, 100, 0.5, 0, 0);
        summon();
        assertEquals("观测环的连接已经中断", last());
        game.player.method_14251(abyss, 3.5, 100, 0.5, 0, 0);
        summon();
        assertEquals("蚀空巨鳐仍在回应这片区域", last());
        // Removing the ray clears the second refusal, which leaves the unlit pylons as the next
        // one.
        ray.method_5768();
        game.tick();
        summon();
        assertEquals("四座引力塔尚未全部点亮", last());
        // Sets every pylon to lit directly, skipping the fragment cost.
        for (class_2338 pos : PYLONS) abyss.method_8501(pos, abyss.method_8320(pos).method_11657(GravityPylonBlock.ACTIVE, true));
        summon();
        assertEquals("缺少引力谐振器", last());
        game.player.method_31548().method_5447(30, new class_1799(ModItems.GRAVITY_RESONATOR));
        summon();
        assertEquals("观测环上空被遮挡，无法建立共振", last());
        // The failed summon leaves the resonator in slot 30.
        assertEquals(1, game.player.method_31548().method_5438(30).method_7947());
    }

    @Test
    void summonRunsTheRitualAndTheRaysDeathCoolsTheAltar() {
        enterRing(true);
        // Only one stone, 30 above the altar, so the ray can still find a clear height above it.
        stone(ALTAR.method_10086(30));
        game.player.method_31549().field_7477 = true;
        hold(new class_1799(ModItems.RUNE_FRAGMENT, 2));
        for (class_2338 pos : PYLONS) use(pos);
        game.player.method_31549().field_7477 = false;
        game.player.method_31548().method_5447(20, new class_1799(ModItems.GRAVITY_RESONATOR, 2));
        assertTrue(screenTexts().contains("共振条件已经满足"));
        var screen = game.client.field_1755;
        // Clicks the summon button inside the 184-pixel-high panel centred on screen, 60 left of
        // centre and 150 below the panel top.
        assertTrue(game.client.click(screen.field_22789 / 2 - 60, (screen.field_22790 - 184) / 2 + 150));
        assertNull(game.client.field_1755);
        assertEquals("引力谐振已经开始……", last());
        // A successful summon takes one of the two resonators and puts out all four pylons.
        assertEquals(1, game.player.method_31548().method_5438(20).method_7947());
        for (class_2338 pos : PYLONS) assertFalse(lit(pos));
        // While the ritual runs, both summoning and pylon use are refused with the ritual message.
        summon();
        assertEquals("共振仪式已经开始", last());
        hold(new class_1799(ModItems.RUNE_FRAGMENT, 2));
        use(PYLONS[0]);
        assertEquals("共振仪式已经开始", last());
        hold(class_1799.field_8037);

        // Clears recorded sounds and particles so the count at tick 5 holds only the ritual's.
        abyss.clearRecords();
        game.run(5);
        // The player stands east of the altar, so a pull toward it shows as negative x velocity.
        assertTrue(game.player.method_18798().field_1352 < 0, "pulled toward the altar");
        assertEquals(4 * 19 + 1, abyss.particles().size(), "four beams and the portal swirl at tick 5");
        game.run(114);
        // The effect arrives at ritual tick 120: absent after 5 + 114 = 119 ticks, present after
        // one more.
        assertFalse(game.player.method_6059(class_1294.field_38092));
        game.tick();
        assertTrue(game.player.method_6059(class_1294.field_38092));
        game.run(79);
        // The ray arrives at tick 200: none after 119 + 1 + 79 = 199 ticks, one after the next
        // tick.
        assertTrue(rays().isEmpty());
        game.tick();
        assertEquals(1, rays().size());
        EclipseVoidRayEntity ray = rays().get(0);
        assertEquals(136, ray.method_23318(), 1e-9, "lowest clear height: 28 and 32 are blocked");
        // At tick 219 the ritual still blocks summoning; at tick 220 it has ended and the living
        // ray blocks it instead.
        game.run(19);
        summon();
        assertEquals("共振仪式已经开始", last());
        game.tick();
        summon();
        assertEquals("蚀空巨鳐仍在回应这片区域", last());
        // With the sky above the altar open again, the ray targets the player 36 blocks below it.
        abyss.method_8501(ALTAR.method_10086(30), class_2246.field_10124.method_9564());
        // Fixes the ray's random seed so target selection repeats, then allows up to 100 ticks for
        // a target to be chosen.
        ray.method_59922().method_43052(2L);
        for (int t = 0; t < 100 && ray.method_5968() == null; t++) game.tick();
        assertSame(game.player, ray.method_5968());

        // Killing the ray starts the 600-second cooldown, which blocks both summoning and pylon
        // use.
        ray.method_5643(new class_1282(class_8111.GENERIC_KILL), 10000f);
        game.tick();
        assertTrue(screenTexts().contains("观测环冷却中：600秒"));
        summon();
        assertEquals("观测环仍在冷却：600秒", last());
        hold(new class_1799(ModItems.RUNE_FRAGMENT, 2));
        use(PYLONS[0]);
        assertEquals("观测环仍在冷却：600秒", last());
        // Twenty ticks, one second, lower the shown cooldown to 599.
        game.run(20);
        use(PYLONS[0]);
        assertEquals("观测环仍在冷却：599秒", last());
        // Counting the kill tick, 1 + 20 + 11978 = 11999 of 12000 ticks have passed; the one tick
        // left still shows as 1 second, and after the next tick the pylon lights again.
        for (int t = 0; t < 11978; t++) game.server.tick();
        use(PYLONS[0]);
        assertEquals("观测环仍在冷却：1秒", last());
        game.server.tick();
        use(PYLONS[0]);
        assertEquals("引力塔已点亮（1/4）", last());
    }
}
