/*
 * Tests the abyss altar's return from start to finish: using the altar block on the server,
 * clicking the AbyssAltarScreen buttons, then following the return tick by tick until the player
 * stands at their respawn point. Each test builds its scene with enterAbyss, which places an altar
 * at ALTAR and a stone block under the player. It then opens the screen through useAltar and
 * presses buttons through click. Outcomes are read from action-bar messages, the fragment count,
 * AbyssReturnHandler.isReturning, method_5740 and pixels of the rendered frame. Stacks set earlier
 * in a test carry into later steps, because enterAbyss leaves the inventory alone when given no
 * fragment counts.
 */
package cn.mivevex.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.client.screen.AbyssAltarScreen;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModItems;

import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4185;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbyssReturnTest extends GameTest {
    /**
     * Altar position shared by every test; the player's placement and all distance checks are
     * measured from it.
     */
    private static final class_2338 ALTAR = new class_2338(0, 100, 0);
    private class_3222 player;
    /**
     * Looked up once per test by VoidDescentHandler.ABYSS_WORLD in start.
     */
    private class_3218 abyss;

    @BeforeEach
    void start() {
        player = game.player;
        abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        game.tick();
    }

    /** Puts the player on a stone floor in the abyss, dx blocks east of an altar; fragment stacks go to slots 0, 5, 10... */
    private void enterAbyss(double dx, int... fragments) {
        // The altar and floor are set again on every call, so a test can call enterAbyss again to
        // rebuild the scene after removing the altar. With dx = 1.5 the stone goes to (1, 99, 0)
        // and the player to x = 2.0, y = 100, z = 0.5.
        abyss.method_8501(ALTAR, ModBlocks.ABYSSAL_TELEPORT_ALTAR.method_9564());
        abyss.method_8501(ALTAR.method_10069((int) Math.floor(dx), -1, 0), class_2246.field_10340.method_9564());
        player.method_14251(abyss, ALTAR.method_10263() + 0.5 + dx, ALTAR.method_10264(), ALTAR.method_10260() + 0.5, 0F, 0F);
        // Each count overwrites slot 0, 5, 10 and so on; counts 3 and 1 give a total of 4. With no
        // counts the inventory is kept, which later steps of a test depend on.
        for (int i = 0; i < fragments.length; i++) player.method_31548().method_5447(i * 5, new class_1799(ModItems.ABYSSAL_CORE_FRAGMENT, fragments[i]));
        game.tick();
    }

    private void useAltar(class_2338 pos) {
        // The callers read the client's screen or the last message right after this call without a
        // tick, so the server's answer arrives within it.
        player.field_13974.method_14262(player, player.method_37908(), player.method_6047(), class_1268.field_5808,
            new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    /** Opens the altar screen and clicks its confirm (0) or exit (1) button. */
    private AbyssAltarScreen openAndClick(int button) {
        useAltar(ALTAR);
        // Fails the test if no altar screen opened, and keeps the screen so it can be returned
        // even after the click closed it.
        AbyssAltarScreen screen = assertInstanceOf(AbyssAltarScreen.class, game.client.field_1755);
        click(button);
        return screen;
    }

    private void click(int button) {
        // Index 0 is confirm and 1 is exit, in the order of the screen's children; the click lands
        // at the widget's centre, e.g. x 100 with width 60 is clicked at x 130.
        class_4185 b = game.client.field_1755.children().get(button);
        game.client.click(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
    }

    private String lastMessage() {
        // Throws if nothing was sent yet; only the newest message is checked, and it must be an
        // action-bar message.
        class_1657.Message m = player.sentMessages().get(player.sentMessages().size() - 1);
        assertTrue(m.actionBar());
        return m.text().getString();
    }

    private int fragments() {
        // Counts across the whole inventory, so stacks in slots 0, 5 and 20 are summed.
        return player.method_31548().method_18861(ModItems.ABYSSAL_CORE_FRAGMENT);
    }

    @Test
    void altarOpensItsScreenOnlyInTheAbyss() {
        class_3218 overworld = game.server.method_30002();
        // One block east of the overworld's spawn position, so this altar stands outside the
        // abyss.
        class_2338 outside = overworld.method_43126().method_10069(1, 0, 0);
        overworld.method_8501(outside, ModBlocks.ABYSSAL_TELEPORT_ALTAR.method_9564());
        useAltar(outside);
        assertEquals("祭坛没有回应", lastMessage());
        // Outside the abyss only the message arrives; no screen opens.
        assertNull(game.client.field_1755);

        // 3 in slot 0 and 1 in slot 5 make 4 fragments, one short of the 5 that confirming needs.
        enterAbyss(1.5, 3, 1);
        AbyssAltarScreen screen = openAndClick(0);
        // With 4 fragments field_22763 of the confirm button is false, so the click did nothing
        // and the same screen stays open.
        assertFalse(screen.children().get(0).field_22763);
        // The shown count sums both slots: 3 + 1 = 4.
        assertEquals("持有：4", game.client.render(1F).getDrawnTexts().stream().filter(t -> t.text().startsWith("持有")).findFirst().orElseThrow().text());
        assertEquals(screen, game.client.field_1755);
        // The exit button closes the screen.
        openAndClick(1);
        assertNull(game.client.field_1755);

        // A fifth fragment in slot 20 brings the total to 5, so the confirm button's field_22763
        // is true when the screen opens again.
        player.method_31548().method_5447(20, new class_1799(ModItems.ABYSSAL_CORE_FRAGMENT, 1));
        useAltar(ALTAR);
        // The pixel checked next is (126, 164): the panel's left edge is (480 − 238) / 2 = 121 and
        // its top is (270 − 142) / 2 = 64.
        assertTrue(game.client.field_1755.children().get(0).field_22763);
        // The 238x142 panel is centred in the 480x270 frame; its body shows between the info box and the buttons.
        assertEquals(0xFF211B28, game.client.render(1F).getPixel(121 + 5, 64 + 100));
    }

    @Test
    void confirmRunsTheReturnThroughBothWorldsToTheRespawnPoint() {
        // Two bedrock layers form the overworld's bottom; the rise from below later stops under
        // them.
        class_3218 overworld = game.server.method_30002();
        overworld.setFlatLayers(class_2246.field_9987.method_9564(), class_2246.field_9987.method_9564());
        class_2338 respawn = new class_2338(40, 70, -12);
        // The final position is compared with this respawn point, (40, 70, -12).
        player.method_26284(class_1937.field_25179, respawn, 0F, true, false);
        enterAbyss(1.5, 3, 4);
        // Stone placed in the path upward, 30 above and one east of the altar; it is expected to
        // be gone after the ascent.
        class_2338 ceiling = ALTAR.method_10069(1, 30, 0);
        abyss.method_8501(ceiling, class_2246.field_10340.method_9564());
        float health = player.method_6032();
        openAndClick(0);
        assertNull(game.client.field_1755);
        // 7 fragments minus the 5 spent leaves 2; slot 0's 3 are taken first and the other 2 come
        // from slot 5, so slot 0 ends empty.
        assertEquals(2, fragments());
        assertEquals(0, player.method_31548().method_5438(0).method_7947());
        // Confirming closes the screen and at once turns on method_5740 and marks the player as
        // returning.
        assertTrue(player.method_5740() && AbyssReturnHandler.isReturning(player.method_5667()));

        // A value of 1 written to field_3905 is back to 0 after 599 ticks, so the return keeps
        // resetting it; once the return is over it stays at 1.
        game.client.field_1724.field_3913.field_3905 = 1F;
        // 599 ticks keep the player in the abyss; the world change comes on the next server tick,
        // the 600th after confirming.
        game.run(599);
        assertEquals(0F, game.client.field_1724.field_3913.field_3905);
        assertEquals(abyss, player.method_37908());
        // By then the player is more than 300 above the altar and has passed through the stone
        // placed above.
        assertTrue(player.method_23318() > ALTAR.method_10264() + 300);
        assertTrue(abyss.method_8320(ceiling).method_26215());

        // Only the server ticks here, so the matching client position below shows that the
        // position payload is applied on arrival, not on a client tick.
        game.server.tick();
        assertEquals(overworld, player.method_37908());
        assertEquals(player.method_23318(), game.client.field_1724.method_23318(), "the position payload moves the client's player");
        // Syncing the world change to the client sets no loading screen.
        game.syncClient();
        assertNull(game.client.field_1755, "no loading screen while returning");
        game.client.tick();
        game.client.render(1F);
        // 300 below the highest bedrock of the bottom layers; the rise stops under the lowest one it meets.
        int bottomY = overworld.method_31607();
        // With bedrock at bottomY and bottomY + 1, the player arrives about 300 below the upper
        // layer; with a bottom of 0 that would be near -299, within 3.
        assertEquals(bottomY + 1 - 300, player.method_23318(), 3.0);
        // contactY + method_17682 + 0.01 equals bottomY, so at contact the top of the player is
        // 0.01 under the lowest bedrock layer.
        double contactY = bottomY - player.method_17682() - 0.01;
        // Pixel (5, 5) is sampled before the rise; its lowest byte must grow as the tint fades.
        int blend = game.client.getLastFrame().getPixel(5, 5);
        // Ticks until the player is within half a block of contactY, capped at 300 so a stalled
        // rise fails the next assertion instead of looping.
        for (int t = 0; t < 300 && player.method_23318() < contactY - 0.5; t++) game.tick();
        assertEquals(contactY, player.method_23318(), 1e-6);
        // The block two above the feet's block is bedrock, so the player is pressed under the
        // lowest layer.
        assertTrue(overworld.method_8320(player.method_24515().method_10086(2)).method_27852(class_2246.field_9987));
        assertTrue((blend & 0xFF) < (game.client.getLastFrame().getPixel(5, 5) & 0xFF), "the dark world-blend tint fades");

        // Four ticks after contact the frame is fully black.
        game.run(4);
        assertEquals(0xFF000000, game.client.getLastFrame().getPixel(5, 5));
        // The player is held at contactY for 59 more ticks; the tick after that, 64 after contact,
        // moves them to the respawn point.
        game.run(59);
        assertEquals(contactY, player.method_23318(), 1e-6);
        game.tick();
        assertEquals(class_243.method_24955(respawn), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        assertFalse(player.method_5740() || AbyssReturnHandler.isReturning(player.method_5667()));
        // Health taken before confirming is unchanged, so the return costs none.
        assertEquals(health, player.method_6032());
        // Between 30 and 60 ticks after arrival the black fades, so the lowest byte of the sampled
        // pixel rises.
        game.run(30);
        int recovering = game.client.getLastFrame().getPixel(5, 5);
        game.run(30);
        assertTrue((recovering & 0xFF) < (game.client.getLastFrame().getPixel(5, 5) & 0xFF), "the black fades out");
        // After the return, field_3905 is no longer reset.
        game.client.field_1724.field_3913.field_3905 = 1F;
        game.tick();
        assertEquals(1F, game.client.field_1724.field_3913.field_3905);
    }

    @Test
    void confirmIsRefusedFarFromTheAltarWithoutItOrWithTooFewFragments() {
        // The distance is taken from the feet to the altar's centre, half a block higher.
        enterAbyss(8.0, 5);
        // With dx = 8.0 the feet are at (8.5, 100) and the altar's centre at (0.5, 100.5): sqrt(8²
        // + 0.5²) ≈ 8.016, just over 8, so confirming is refused.
        openAndClick(0);
        assertEquals("祭坛的连接已经中断", lastMessage());

        // The 5 fragments from the previous call remain, so this refusal comes from the altar
        // alone.
        enterAbyss(1.5);
        useAltar(ALTAR);
        // The altar is replaced after the screen opened, yet confirming is still refused, so the
        // server checks the altar again when confirm is clicked.
        abyss.method_8501(ALTAR, class_2246.field_10124.method_9564());
        click(0);
        assertEquals("祭坛的连接已经中断", lastMessage());

        enterAbyss(1.5);
        useAltar(ALTAR);
        // 4 fragments is one short of 5, so none are taken and the return does not start.
        player.method_31548().method_5447(0, new class_1799(ModItems.ABYSSAL_CORE_FRAGMENT, 4));
        click(0);
        assertEquals("深渊核心碎片不足", lastMessage());
        assertEquals(4, fragments());
        assertFalse(player.method_5740() || AbyssReturnHandler.isReturning(player.method_5667()));

        // These 5 fragments stay through enterAbyss, which is called with no counts.
        player.method_31548().method_5447(0, new class_1799(ModItems.ABYSSAL_CORE_FRAGMENT, 5));
        // dx = 7.98 gives sqrt(7.98² + 0.5²) ≈ 7.996, just under 8, so confirming goes through.
        enterAbyss(7.98);
        openAndClick(0);
        assertTrue(AbyssReturnHandler.isReturning(player.method_5667()), "just within 8 blocks");
    }

    @Test
    void leavingTheAbyssCancelsAndDisconnectingRestoresGravity() {
        // Confirming spends 5 of the 10 fragments; 20 ticks later the player is moved out of the
        // abyss mid-return.
        enterAbyss(1.5, 10);
        openAndClick(0);
        game.run(20);
        player.method_14251(game.server.method_30002(), 0.5, 64, 0.5, 0F, 0F);
        game.tick();
        // Leaving the abyss ends the return and clears method_5740 on the next tick, leaving the
        // player where they were put.
        assertFalse(player.method_5740() || AbyssReturnHandler.isReturning(player.method_5667()));
        assertEquals(game.server.method_30002(), player.method_37908());
        assertEquals(64, player.method_23318(), 1.0);
        assertEquals(0xFF000000, game.client.getLastFrame().getPixel(5, 5), "stage 3 starts the recovery fade");
        game.run(60);
        assertNotEquals(0xFF000000, game.client.getLastFrame().getPixel(5, 5));

        // Leaving the game below the overworld's bedrock completes the return, so the player is saved at the respawn point.
        game.server.method_30002().setFlatLayers(class_2246.field_9987.method_9564(), class_2246.field_9987.method_9564());
        // Same setup as the full return; enterAbyss(1.5) keeps the 5 fragments left from the first
        // confirm, enough for a second one.
        class_2338 respawn = new class_2338(40, 70, -12);
        player.method_26284(class_1937.field_25179, respawn, 0F, true, false);
        enterAbyss(1.5);
        openAndClick(0);
        // 605 ticks pass the world change at 600, so the player is under the overworld's bottom
        // with method_5740 still on.
        game.run(605);
        assertTrue(player.method_5740() && player.method_23318() < game.server.method_30002().method_31607());
        // Disconnecting at this point ends the return and leaves the player in the overworld at
        // the respawn point.
        LocalConnection.disconnect(game.server, game.client);
        assertFalse(player.method_5740() || AbyssReturnHandler.isReturning(player.method_5667()));
        assertEquals(game.server.method_30002(), player.method_37908());
        assertEquals(class_243.method_24955(respawn), player.method_19538());
    }
}
