/*
 * Checks the abyss's client side through the last rendered frame, the fog colour, the sound
 * manager and the client world's particles. assertOverlay recomputes the corner pixel from the
 * last fog colour and an overlay alpha, and alphaAt gives the alpha the smoothstep fade should
 * have after some ticks, so the darkening is checked tick by tick. The descent test needs its
 * steps in order: darken over 400 ticks, switch worlds, play the transition sound, show MESSAGE,
 * then fade out over 60 ticks. The other tests cover cancelling the darkening, the ambient loop
 * with its particles, the loading screen on joining, and clouds and fog.
 */
package cn.mivevex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.world.VoidDescentHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1144;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_434;
import net.minecraft.class_761;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbyssClientTest extends GameTest {
    private static final String MESSAGE = "你从何而来";
    private class_3222 player;
    private class_3218 overworld;
    private class_3218 abyss;
    private class_1144 sounds;

    @BeforeEach
    void start() {
        player = game.player;
        overworld = game.server.method_30002();
        abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        sounds = game.client.method_1483();
    }

    private void put(class_3218 world, double y, boolean chest) {
        player.method_14251(world, 0.5, y, 0.5, 0.0F, 0.0F);
        player.method_18799(class_243.field_1353);
        player.method_5673(class_1304.field_6174, chest ? new class_1799(ModItems.ABYSSAL_CHESTPLATE) : class_1799.field_8037);
    }

    /** The frame's corner: the fog colour under a black overlay of the given alpha. */
    private void assertOverlay(int alpha) {
        // Each fog channel is rounded to 0-255, scaled by 1 - alpha/255, rounded again and packed
        // as opaque RGB; with alpha 128 about 0.498 of each channel stays, so 200 becomes 100.
        class_243 fog = game.client.field_1769.getLastFogColor();
        float keep = 1.0F - alpha / 255.0F;
        int expected = 0;
        for (double c : new double[] {fog.field_1352, fog.field_1351, fog.field_1350}) {
            expected = expected << 8 | Math.round((int) Math.round(c * 255.0) * keep);
        }
        assertEquals(Integer.toHexString(expected | 0xFF000000), Integer.toHexString(game.client.getLastFrame().getPixel(0, 0)));
    }

    private static int alphaAt(int ticks, int of, boolean fadeIn) {
        // Smoothstep of the elapsed fraction, clamped at 1: 100 of 400 ticks gives v 0.25, eased
        // to 0.15625, so fade-in alpha 40 (39.84 rounded); fade-out uses 1 - v.
        float v = Math.min(1.0F, ticks / (float) of);
        v = v * v * (3.0F - 2.0F * v);
        return Math.round((fadeIn ? v : 1.0F - v) * 255.0F);
    }

    private boolean messageShown() {
        // MESSAGE counts as shown only when drawn at 6 times horizontal scale, so the same text
        // drawn elsewhere does not end the wait.
        return game.client.getLastFrame().getDrawnTexts().stream().anyMatch(t -> t.text().equals(MESSAGE) && t.scaleX() == 6.0F);
    }

    private boolean playing(class_3414 sound) {
        return sounds.getPlaying().stream().anyMatch(s -> s.getSound() == sound);
    }

    @Test
    void descentDarkensThenPlaysTheSoundShowsTheMessageAndRecovers() {
        // A 30-tick transition sound lets the test time the message exactly from the sound's end.
        sounds.setSoundLength(ModSounds.ABYSS_TRANSITION, 30);
        // Below y -80 with the abyssal chestplate the darkening starts at 0, passes alpha 128 near
        // the middle of its 400 ticks and reaches full black as the player arrives in the abyss.
        put(overworld, -80.0, true);
        game.tick();
        assertOverlay(0);
        game.run(200);
        assertOverlay(128);
        game.run(199);
        assertEquals(VoidDescentHandler.ABYSS_WORLD, game.client.field_1687.method_27983());
        assertTrue(playing(ModSounds.ABYSS_TRANSITION));
        assertOverlay(255);
        int soundTicks = 0;
        while (!messageShown() && soundTicks < 200) {
            assertOverlay(255);
            game.tick();
            soundTicks++;
        }
        assertFalse(playing(ModSounds.ABYSS_TRANSITION));
        // The overlay stays fully black for all 30 sound ticks; MESSAGE then shows for 60 ticks,
        // after which the overlay fades out over 60 ticks on the smoothstep curve.
        assertEquals(30, soundTicks, "the message follows the sound");
        int messageFrames = 0;
        for (; messageShown(); messageFrames++) game.tick();
        assertEquals(60, messageFrames);
        for (int t = 0; t < 60; t++) {
            assertOverlay(alphaAt(t, 60, false));
            game.tick();
        }
        assertOverlay(0);
    }

    @Test
    void risingOrTakingTheChestOffCancelsTheDarkening() {
        player.method_5875(true);
        int played = sounds.getPlayedHistory().size();
        for (boolean rise : new boolean[] {true, false}) {
            put(overworld, -80.0, true);
            game.run(101);
            // 100 ticks of the 400-tick fade give alpha 40; rising from -80 to -72, or taking the
            // chestplate off at the same depth, drops the overlay to 0 on the next tick, and the
            // transition sound never plays.
            assertOverlay(alphaAt(100, 400, true));
            put(overworld, rise ? -72.0 : -80.0, rise);
            game.tick();
            assertOverlay(0);
        }
        assertTrue(sounds.getPlayedHistory().subList(played, sounds.getPlayedHistory().size()).stream().noneMatch(s -> s.getSound() == ModSounds.ABYSS_TRANSITION));
    }

    @Test
    void abyssAmbienceLoopsWithSilencesAndParticlesUntilLeft() {
        sounds.setSoundLength(ModSounds.ABYSS_AMBIENT, 9); // 20 ticks at the ambient's pitch 0.45
        player.method_5875(true);
        for (int visit = 0; visit < 2; visit++) {
            put(abyss, 100.0, false);
            List<Integer> starts = new ArrayList<>();
            int quarterTicks = 0;
            for (int t = 1; t <= 600; t++) {
                int played = sounds.getPlayedHistory().size();
                game.tick();
                if (sounds.getPlayedHistory().size() > played) {
                    assertEquals(ModSounds.ABYSS_AMBIENT, sounds.getPlayedHistory().get(played).getSound());
                    starts.add(t);
                }
                if (player.field_6012 % 4 == 0) quarterTicks++;
            }
            // The first ambient starts on tick 21; silence is the gap between starts less 21
            // ticks, the sound's 20 ticks plus one, and must be 40 to 120 ticks.
            assertEquals(21, starts.get(0), "first ambient after 20 ticks");
            for (int i = 1; i < starts.size(); i++) {
                int silence = starts.get(i) - starts.get(i - 1) - 21;
                assertTrue(silence >= 40 && silence <= 120, "silence " + silence);
            }
            var particles = game.client.field_1687.particles();
            // One particle of this type is expected for each tick whose player age was a multiple
            // of 4, all within 8 blocks in x and between y 98 and 106 around the player at y 100.
            assertEquals(quarterTicks, particles.stream().filter(p -> p.particle() == class_2398.field_22247).count());
            assertTrue(particles.stream().allMatch(p -> Math.abs(p.x() - 0.5) <= 8 && p.y() >= 98 && p.y() <= 106));
            // Leaving for the overworld stops the ambient, starts no new one and clears the
            // particles; the second visit checks the loop starts over the same way.
            put(overworld, 100.0, false);
            int played = sounds.getPlayedHistory().size();
            game.run(100);
            assertFalse(playing(ModSounds.ABYSS_AMBIENT));
            assertEquals(played, sounds.getPlayedHistory().size(), "no ambient outside the abyss");
            assertTrue(game.client.field_1687.particles().isEmpty());
        }
    }

    @Test
    void joiningTheAbyssShowsNoLoadingScreenOtherWorldsDo() {
        put(abyss, 100.0, false);
        game.tick();
        assertNull(game.client.field_1755);
        put(overworld, 100.0, false);
        // The overworld's loading screen is there once the client has synced, before any tick, and
        // closes on the next tick.
        game.syncClient();
        assertInstanceOf(class_434.class, game.client.field_1755);
        game.tick();
        assertNull(game.client.field_1755, "closed once the player is in the world");
    }

    @Test
    void abyssHasNoCloudsAndItsOwnFog() {
        class_761 renderer = game.client.field_1769;
        int clouds = renderer.getCloudLayersDrawn();
        game.tick();
        // In the overworld each tick draws one vanilla cloud layer with cells; in the abyss ten
        // ticks add neither a vanilla layer nor a custom cloud render.
        assertEquals(clouds + 1, renderer.getCloudLayersDrawn());
        assertTrue(renderer.getLastCloudCells() > 0);
        player.method_5875(true);
        put(abyss, 100.0, false);
        int customClouds = renderer.getCustomCloudRenders();
        game.run(10);
        assertEquals(clouds + 1, renderer.getCloudLayersDrawn());
        assertEquals(customClouds, renderer.getCustomCloudRenders());
        class_243 fog = renderer.getLastFogColor();
        // The abyss fog has red 0.7529 times 0.05, green 0.8471 times 0.025 and blue 0.09, is
        // drawn thick, and no darkening overlay shows at y 100.
        assertEquals(0.7529 * 0.05, fog.field_1352, 1e-9);
        assertEquals(0.8471 * 0.025, fog.field_1351, 1e-9);
        assertEquals(0.09, fog.field_1350, 1e-9);
        assertTrue(renderer.wasLastFogThick());
        assertOverlay(0);
    }
}
