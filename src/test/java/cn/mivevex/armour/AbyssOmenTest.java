/*
 * Drives the omen sequence through item use and ticking: a marked record grants two advancements
 * and an action-bar awakening message, then omen messages arrive while the player stays deep.
 * moveTo places the player on a fresh stone block at a given height, use runs the server's
 * item-use path with a marked or unmarked stack, and nextOmen ticks until the omen count grows.
 * The first test relies on the order read, wait, move up, move down, since the omen timer keeps
 * running above the depth limit.
 */
package cn.mivevex.armour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.MiveVex;
import cn.mivevex.registry.ModItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbyssOmenTest extends GameTest {
    private static final String KEY = "event.abyssal_descent.omen.";
    private class_3222 p;
    private class_3218 world;

    @BeforeEach
    void start() {
        p = game.player;
        world = p.method_51469();
    }

    /**
     * The stack carries custom data with either the record flag or an unrelated key set to true;
     * it goes into the main hand and is used through the server's interaction manager as a right
     * click would.
     */
    private void use(class_1792 item, boolean marked) {
        class_1799 stack = new class_1799(item);
        class_2487 nbt = new class_2487();
        nbt.method_10556(marked ? "abyssal_descent_observatory_record" : "other", true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        p.method_6122(class_1268.field_5808, stack);
        p.field_13974.method_14256(p, world, stack, class_1268.field_5808);
    }

    private boolean read(String id) {
        var entry = game.server.method_3851().method_12896(MiveVex.id(id));
        return p.method_14236().method_12882(entry).method_740();
    }

    /**
     * Keeps only translation keys with the omen prefix, in the order sent; the cast assumes every
     * sent message is translatable text.
     */
    private List<String> omens() {
        return p.sentMessages().stream().map(m -> ((class_5250) m.text()).getKey()).filter(k -> k.startsWith(KEY)).toList();
    }

    /** Ticks until a new omen message arrives (at most `max` ticks); returns the ticks taken. */
    private int nextOmen(int max) {
        int before = omens().size();
        for (int t = 1; t <= max; t++) {
            game.tick();
            if (omens().size() > before) return t;
        }
        return -1;
    }

    private void moveTo(double y) {
        // A stone block under the feet gives the player ground at the new height, so each move
        // ends standing; y -40 is below the omen depth and y 0 above it.
        world.method_8501(class_2338.method_49637(0.5, y - 1, 0.5), class_2246.field_10340.method_9564());
        p.method_5808(0.5, y, 0.5, 0.0F, 0.0F);
    }

    @Test
    void readingTheRecordGrantsAdvancementsThenOmensComeDeepDown() {
        moveTo(-40.0);
        game.tick();
        use(class_1802.field_8360, true);
        assertTrue(read("root") && read("read_observatory_record"));
        assertEquals(List.of(KEY + "awakened"), omens());
        assertTrue(p.sentMessages().get(0).actionBar());

        // The first omen lands 100 to 119 ticks after the read; Darkness is on the player exactly
        // when the omen key is the 0 variant, together with a sound and at least two particles.
        int first = nextOmen(200);
        assertTrue(first >= 100 && first < 120, "first omen after " + first);
        String omen = omens().get(1);
        assertEquals(omen.equals(KEY + "0"), p.method_6059(class_1294.field_38092), omen);
        assertTrue(world.sounds().stream().anyMatch(s -> s.sound() == class_3417.field_38060));
        assertTrue(world.particles().size() >= 2);

        // No omen within 900 ticks; above y -32 none at all; back below, the due omen comes at the next check.
        assertEquals(-1, nextOmen(899));
        moveTo(0.0);
        // 920 ticks above the depth pass the 900-tick wait with no omen, so the omen waits on
        // depth; back below, it comes within one 20-tick check.
        assertEquals(-1, nextOmen(920));
        moveTo(-40.0);
        assertTrue(nextOmen(20) > 0);
    }

    @Test
    void otherItemsAndASecondReadDoNothing() {
        use(class_1802.field_8360, false);
        use(ModItems.ABYSSAL_CORE_FRAGMENT, true);
        assertFalse(read("root") || read("read_observatory_record"));
        assertTrue(p.sentMessages().isEmpty());
        // Only the first marked read counts: two more reads send no second awakening message.
        use(class_1802.field_8360, true);
        use(class_1802.field_8360, true);
        assertEquals(List.of(KEY + "awakened"), omens());
    }
}
