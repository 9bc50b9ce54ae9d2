/*
 * Checks the abyss exploration journal. On entering the abyss the player is tagged as granted and
 * given one journal, and each nearby find is stored once as a player tag starting with TAG and
 * announced once. The first test places mobs, an item and structures around the arrival spot and
 * checks which of them become entries. It then opens the journal and walks its tabs, reading drawn
 * texts, hover descriptions, layout positions and a pixel strip from rendered frames. The second
 * test fills the inventory and expects the journal to be dropped, and it expects no tag while the
 * player is outside the abyss.
 */
package cn.mivevex.exploration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.MiveVex;
import cn.mivevex.client.screen.AbyssJournalScreen;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.world.VoidDescentHandler;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_5250;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbyssJournalTest extends GameTest {
    /**
     * Prefix of every journal tag on the player; the granted tag marks that the journal was handed
     * out.
     */
    private static final String TAG = "abyssal_descent.journal.";
    private class_3218 abyss;

    @BeforeEach
    void start() {
        abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
    }

    @Test
    void inTheAbyssTheJournalIsGrantedOnceAndEachFindIsRecordedOnceThenShownOnItsScreen() {
        // A rune fragment in slot 5 counts as a find once the player is in the abyss.
        game.player.method_31548().method_5447(5, new class_1799(ModItems.RUNE_FRAGMENT));
        // Of the three mobs, the expected set holds only the firefly 30 blocks east; the wraith 19
        // above and the crawler 34 south give no entry.
        spawn(ModEntities.ABYSS_FIREFLY, 30, 100, 0);
        spawn(ModEntities.ABYSS_WRAITH, 0, 119, 0);
        spawn(ModEntities.ABYSS_CRAWLER, 0, 100, 34);
        // abyssal_ruin and the tower cover the arrival spot and are recorded, the ruin under
        // remnant_ruin; return_sanctum spans x 6 to 20, misses the spot and is not recorded.
        structure("abyssal_ruin", new class_238(-5, 90, -5, 5, 110, 5));
        structure("return_sanctum", new class_238(6, 90, -5, 20, 110, 5));
        structure("fractured_observation_tower", new class_238(-5, 90, -5, 5, 110, 5));
        enterAbyss();
        game.run(40);
        // Path of the registry key of the region value at the player's block, used as the region's
        // entry name.
        String region = abyss.method_23753(game.player.method_24515()).method_40230().orElseThrow().method_29177().method_12832();
        Set<String> found = Set.of(TAG + "granted", TAG + region, TAG + "abyss_firefly", TAG + "rune_fragment", TAG + "remnant_ruin",
            TAG + "fractured_observation_tower");
        assertEquals(found, game.player.method_5752());
        assertEquals(1, game.player.method_31548().method_18861(ModItems.ABYSS_EXPLORATION_JOURNAL));
        List<String> keys = game.player.sentMessages().stream().map(m -> ((class_5250) m.text()).getKey()).toList();
        assertEquals("journal.abyssal_descent.received", keys.get(0));
        // Five new entries: region, firefly, rune fragment, ruin and tower; the grant sends the
        // received message instead.
        assertEquals(5, keys.stream().filter("journal.abyssal_descent.new_entry"::equals).count());
        // Forty more ticks add no message and no second journal.
        game.run(40);
        assertEquals(keys.size(), game.player.sentMessages().size());
        assertEquals(1, game.player.method_31548().method_18861(ModItems.ABYSS_EXPLORATION_JOURNAL));

        class_1799 journal = game.player.method_31548().method_5438(0);
        game.player.field_13974.method_14256(game.player, abyss, journal, class_1268.field_5808);
        AbyssJournalScreen screen = assertInstanceOf(AbyssJournalScreen.class, game.client.field_1755);
        // Four tab buttons; the inactive one is the tab shown, here the first.
        assertEquals(List.of(false, true, true, true), screen.children().stream().map(b -> b.field_22763).toList());
        List<String> texts = texts(game.client.render(1.0F));
        assertTrue(texts.contains(tr("journal.abyssal_descent.entry." + region)));
        // The regions tab names the found region, shows the unknown text for the other three, and
        // reads 1 of 4.
        assertEquals(3, texts.stream().filter(tr("journal.abyssal_descent.unknown")::equals).count());
        assertTrue(texts.contains(class_2561.method_43469("journal.abyssal_descent.progress", 1, 4).getString()));

        // The second tab becomes the shown one, with 2 of 8 structures known.
        assertTrue(game.client.click(201, 74));
        assertEquals(List.of(true, false, true, true), screen.children().stream().map(b -> b.field_22763).toList());
        game.client.setMouse(200, 100);
        class_332 frame = game.client.render(1.0F);
        frame.writePng(Path.of("target", "abyss-journal-structures.png"));
        texts = texts(frame);
        assertTrue(texts.contains(class_2561.method_43469("journal.abyssal_descent.progress", 2, 8).getString()));
        assertTrue(texts.contains(tr("journal.abyssal_descent.entry.remnant_ruin.description")));
        // Two 15-pixel rows lower, an entry that was not found shows no description on hover.
        game.client.setMouse(200, 100 + 2 * 15);
        assertFalse(texts(game.client.render(1.0F)).stream().anyMatch(t -> t.equals(tr("journal.abyssal_descent.entry.sunken_stone_pavilion.description"))));

        // All nine material rows, text and fill, stay inside the body above the progress line.
        assertTrue(game.client.click(340, 74));
        frame = game.client.render(1.0F);
        // The third tab lists nine materials, and only the fragment has been found.
        String progress = class_2561.method_43469("journal.abyssal_descent.progress", 1, 9).getString();
        int progressY = frame.getDrawnTexts().stream().filter(t -> t.text().equals(progress)).findFirst().orElseThrow().y();
        List<class_332.DrawnText> markers = frame.getDrawnTexts().stream().filter(t -> t.text().equals("○") || t.text().equals("●")).toList();
        assertEquals(9, markers.size());
        // Each marker's 9-pixel-tall text ends at or above the progress line.
        assertTrue(markers.stream().allMatch(t -> t.y() + 9 <= progressY));
        // Column 385, 13 pixels in from the right edge of the 316-wide panel at x 82, must keep
        // colour 0xFF17131D for rows 223 to 244.
        for (int y = 25 + 198; y < 25 + 220; y++) assertEquals(0xFF17131D, frame.getPixel(82 + 316 - 13, y));
    }

    @Test
    void aFullInventoryDropsTheJournalAndTheOverworldGrantsNothing() {
        // All 36 main inventory slots hold 16-item stacks, leaving no room for the journal.
        for (int slot = 0; slot < 36; slot++) game.player.method_31548().method_5447(slot, new class_1799(class_1802.field_8360, 16));
        game.run(40);
        // Forty ticks outside the abyss add no tag.
        assertTrue(game.player.method_5752().isEmpty());
        enterAbyss();
        game.run(20);
        assertTrue(game.player.method_5752().contains(TAG + "granted"));
        assertEquals(0, game.player.method_31548().method_18861(ModItems.ABYSS_EXPLORATION_JOURNAL));
        // The journal lies in the abyss as a dropped item entity.
        assertTrue(abyss.entities().stream().anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_31574(ModItems.ABYSS_EXPLORATION_JOURNAL)));
    }

    private void enterAbyss() {
        // One stone block under the arrival spot.
        abyss.method_8501(new class_2338(0, 99, 0), class_2246.field_10340.method_9564());
        game.player.method_14251(abyss, 0.5, 100, 0.5, 0, 0);
    }

    private void spawn(class_1299<? extends class_1308> type, double x, double y, double z) {
        class_1308 mob = type.method_5883(abyss);
        mob.method_5808(x + 0.5, y, z + 0.5, 0, 0);
        mob.method_5977(true);
        mob.method_5875(true);
        abyss.method_8649(mob);
    }

    private class_3195 structure(String id, class_238 box) {
        class_3195 structure = game.server.registerStructure(MiveVex.id(id), class_3195.plain());
        // Places the structure starting at the box's minimum x and z at height 100, spanning the
        // given box.
        abyss.placeStructure(structure, new class_2338((int) box.field_1323, 100, (int) box.field_1321), box);
        return structure;
    }

    private static String tr(String key) {
        return class_2561.method_43471(key).getString();
    }

    private static List<String> texts(class_332 frame) {
        return frame.getDrawnTexts().stream().map(class_332.DrawnText::text).toList();
    }
}
