/*
 * Wearing all four void alloy pieces gives the player Resistance at 40 ticks, refreshed on each
 * tick whose player age is a multiple of 20, and in the abyss also Speed at 40 and Night Vision at
 * 240. Swapping one piece out stops the refresh, so the effects simply run out.
 */
package cn.mivevex.armour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.registry.ModItems;
import cn.mivevex.world.VoidDescentHandler;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class VoidAlloySetTest extends GameTest {

    @Test
    void fullSetGivesResistanceAndInTheAbyssSpeedAndNightVision() {
        class_3222 p = game.player;
        p.method_5673(class_1304.field_6169, new class_1799(ModItems.VOID_ALLOY_HELMET));
        p.method_5673(class_1304.field_6174, new class_1799(ModItems.VOID_ALLOY_CHESTPLATE));
        p.method_5673(class_1304.field_6172, new class_1799(ModItems.VOID_ALLOY_LEGGINGS));
        p.method_5673(class_1304.field_6166, new class_1799(ModItems.VOID_ALLOY_BOOTS));
        // Stops on a tick whose player age is a multiple of 20, the tick the set check runs, so
        // Resistance reads its full 40; the two flag assertions fix how the effect is shown.
        do game.tick(); while (p.field_6012 % 20 != 0);
        class_1293 resistance = p.method_6112(class_1294.field_5907);
        assertEquals(40, resistance.method_5584());
        assertFalse(resistance.method_5581());
        assertTrue(resistance.method_5592());
        game.run(19);
        // 19 ticks on it has counted down to 21, and the next multiple of 20 sets it back to 40,
        // so while the set is worn it never falls below 21.
        assertEquals(21, p.method_6112(class_1294.field_5907).method_5584());
        game.tick();
        assertEquals(40, p.method_6112(class_1294.field_5907).method_5584());
        assertNull(p.method_6112(class_1294.field_5904));
        assertNull(p.method_6112(class_1294.field_5925));

        // A stone block at y 63 gives the player ground in the abyss before the teleport to y 64.
        class_3218 abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        abyss.method_8501(new net.minecraft.class_2338(0, 63, 0), class_2246.field_10340.method_9564());
        p.method_14251(abyss, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        game.run(20);
        assertEquals(40, p.method_6112(class_1294.field_5904).method_5584());
        assertEquals(240, p.method_6112(class_1294.field_5925).method_5584());

        // Another chest piece: nothing is refreshed and the effects run out.
        p.method_5673(class_1304.field_6174, new class_1799(ModItems.ECLIPSE_WING_ARMOR));
        // 40 ticks without a refresh is the whole 40-tick duration, so Resistance and Speed are
        // gone.
        game.run(40);
        assertNull(p.method_6112(class_1294.field_5907));
        assertNull(p.method_6112(class_1294.field_5904));
    }
}
