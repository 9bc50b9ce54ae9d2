/*
 * Tests the descent into the abyss and the landing after it, through the player's world, position,
 * velocity and health and the particles and sounds the abyss records. A player held at y -80 in
 * the overworld with a protected chestplate is moved to the abyss at y 640 after 400 ticks; y -72
 * is already outside that band. A player more than 32 below the abyss bottom is sent back to 640
 * at x 256.5, and the fall that follows is slowed near the ground and deals no damage until it
 * ends. The helpers wear, put and in set the chest slot, move the player with the velocity reset,
 * and compare worlds.
 */
package cn.mivevex.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoidDescentTest extends GameTest {
    private class_3222 player;
    private class_3218 overworld;
    private class_3218 abyss;

    @BeforeEach
    void start() {
        player = game.player;
        overworld = game.server.method_30002();
        abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
    }

    private void wear(class_1792 chest) {
        // null maps to class_1799.field_8037, which clears the chest slot.
        player.method_5673(class_1304.field_6174, chest == null ? class_1799.field_8037 : new class_1799(chest));
    }

    private void put(class_3218 world, double x, double y, double z) {
        player.method_14251(world, x, y, z, 0.0F, 0.0F);
        // Velocity is reset after each move so motion from earlier ticks does not carry into the
        // next check.
        player.method_18799(class_243.field_1353);
    }

    private boolean in(class_3218 world) { return player.method_37908() == world; }

    @Test
    void descentMovesAProtectedPlayerToTheAbyssAfter400Ticks() {
        wear(ModItems.ABYSSAL_CHESTPLATE);
        put(overworld, 0.5, -80.0, 0.5);
        // 399 ticks leave the player in the overworld; the 400th moves them.
        game.run(399);
        assertTrue(in(overworld));
        // Health stays at 20 throughout the wait at y -80.
        assertEquals(20.0F, player.method_6032(), "void damage is cancelled by the chest");
        // Velocity set just before the 400th tick carries over: 0.5 and 0.2 become 0.455 and 0.182
        // after one tick at 0.91.
        player.method_18800(0.5, 0.0, 0.2);
        game.tick();
        assertTrue(in(abyss));
        assertEquals(640.0, player.method_23318(), 1e-9);
        // Drag of one tick (0.91), then the fall is raised to 1.5.
        assertTrue(player.method_18798().method_1025(new class_243(0.455, -1.5, 0.182)) < 1e-12, player.method_18798().toString());
        // field_6017 is 0 right after arrival.
        assertEquals(0.0F, player.field_6017);
        // The client's world is already the abyss on the same tick.
        assertEquals(VoidDescentHandler.ABYSS_WORLD, game.client.field_1687.method_27983());
    }

    @Test
    void leavingTheBandOrTheProtectedChestRestartsTheCount() {
        player.method_5875(true);
        wear(ModItems.VOID_ALLOY_CHESTPLATE);
        put(overworld, 0.5, -80.0, 0.5);
        // 420 ticks, past the 400 needed, with VOID_ALLOY_CHESTPLATE: that chest never starts the
        // count.
        game.run(420);
        assertTrue(in(overworld), "another chest item never starts the descent");
        // ECLIPSE_WING_ARMOR counts as a protected chest, because with it the test ends in the
        // abyss.
        wear(ModItems.ECLIPSE_WING_ARMOR);
        // Each interruption comes after 399 ticks, one short of the move, and lasts one tick: y
        // -72 leaves the band, and swapping or removing the chest drops protection.
        Runnable[] breaks = {
            () -> put(overworld, 0.5, -72.0, 0.5),
            () -> wear(ModItems.VOID_ALLOY_CHESTPLATE),
            () -> wear(null),
        };
        for (Runnable interruption : breaks) {
            game.run(399);
            interruption.run();
            game.tick();
            // Back in the band with the wing armor, the count must restart from zero; if it only
            // paused, the first 399 ticks of the next round would cross 400.
            put(overworld, 0.5, -80.0, 0.5);
            wear(ModItems.ECLIPSE_WING_ARMOR);
        }
        // After the last interruption a full 399 ticks still keep the player in the overworld and
        // the 400th moves them, so each break reset the count.
        game.run(399);
        assertTrue(in(overworld));
        game.tick();
        assertTrue(in(abyss));
    }

    @Test
    void landingIsSlowedWithin40And12BlocksAndEndsOnTheGround() {
        // Stone at (256, 560, 0) gives a top surface at 561 under the arrival column at x 256.5.
        abyss.method_8501(new class_2338(256, 560, 0), class_2246.field_10340.method_9564());
        // y -100 is more than 32 below the abyss bottom, so one tick sends the player to x 256.5,
        // y 640.
        put(abyss, 0.5, -100.0, 0.5);
        game.tick();
        assertEquals(256.5, player.method_23317(), 1e-9);
        double fastest = 0.0;
        // Runs at most 400 ticks and stops once method_24828 is true; height is measured above the
        // stone top at 561.
        for (int i = 0; i < 400 && !player.method_24828(); i++) {
            double height = player.method_23318() - 561;
            game.tick();
            double fall = height + 561 - player.method_23318();
            // Above 40 blocks the fall is free; from 40 down to just over 12 it is at most 0.42
            // per tick, and at 12 or below at most 0.16.
            if (height > 40) fastest = Math.max(fastest, fall);
            else assertTrue(fall <= (height > 12 ? 0.42 : 0.16) + 1e-9, "fell " + fall + " from " + height);
            // field_6017 stays 0 on every tick of the fall.
            assertEquals(0.0F, player.field_6017);
        }
        assertTrue(player.method_24828());
        // Above 40 blocks the fall must pass 1.5 per tick at some point, showing there is no cap
        // there.
        assertTrue(fastest > 1.5, "uncapped above 40 blocks");
        assertEquals(561.0, player.method_23318(), 1e-9);
        assertEquals(20.0F, player.method_6032());
        assertEquals(class_243.field_1353, player.method_18798());
        // Landing emits a burst of 48 field_38002 and 24 field_11233 particles, and the last
        // recorded sound is ABYSS_LANDING.
        assertTrue(abyss.particles().stream().anyMatch(p -> p.particle() == class_2398.field_38002 && p.count() == 48));
        assertTrue(abyss.particles().stream().anyMatch(p -> p.particle() == class_2398.field_11233 && p.count() == 24));
        assertEquals(ModSounds.ABYSS_LANDING, abyss.sounds().get(abyss.sounds().size() - 1).sound());
    }

    @Test
    void fallingPast32BelowTheAbyssBottomReturnsTheFallTo640() {
        // Exactly 32 below the bottom with no velocity, the first tick still sees the boundary, so
        // the player stays.
        put(abyss, 0.5, abyss.method_31607() - 32.0, 0.5);
        game.tick();
        assertEquals(0.5, player.method_23317(), "exactly at the boundary stays");
        // By the second tick the player has fallen past it and is moved to (256.5, 640, 0.5) with
        // a vertical velocity of -1.5.
        game.tick();
        assertEquals(new class_243(256.5, 640.0, 0.5), player.method_19538());
        assertEquals(-1.5, player.method_18798().field_1351);
    }

    @Test
    void damageRulesFollowChestLandingAndReturn() {
        player.method_5875(true);
        // At y -140 the chest cancels the damage for 30 ticks; one tick without the chest lowers
        // health.
        put(overworld, 0.5, -140.0, 0.5);
        wear(ModItems.ABYSSAL_CHESTPLATE);
        game.run(30);
        assertEquals(20.0F, player.method_6032(), "void damage cancelled with a protected chest");
        wear(null);
        game.tick();
        assertTrue(player.method_6032() < 20.0F, "void damage kept without");

        player.method_6033(20.0F);
        player.method_5875(false);
        // Stone top at 601; the landing begins after the wrap to y 640.
        abyss.method_8501(new class_2338(256, 600, 0), class_2246.field_10340.method_9564());
        put(abyss, 0.5, -100.0, 0.5);
        game.tick();
        // While the landing is pending, method_5643 returns false for a method_48827 source.
        assertFalse(player.method_5643(player.method_48923().method_48827(), 6.0F), "no fall damage while landing");
        for (int i = 0; i < 300 && !player.method_24828(); i++) game.tick();
        game.run(20);
        // After the landing and 20 more ticks, a drop from 611 onto 601 causes damage again: the
        // landing rule no longer applies.
        put(abyss, 256.5, 611.0, 0.5);
        game.run(30);
        assertTrue(player.method_6032() < 20.0F, "fall damage after the landing");

        player.method_6033(20.0F);
        // The altar stands two blocks east of the landed player on the stone, within 8 blocks, and
        // the 5 fragments meet the cost.
        class_2338 altar = new class_2338(258, 601, 0);
        abyss.method_8501(altar, ModBlocks.ABYSSAL_TELEPORT_ALTAR.method_9564());
        player.method_31548().method_7394(new class_1799(ModItems.ABYSSAL_CORE_FRAGMENT, 5));
        // Sending the payload skips the screen; ClientPlayNetworking.send delivers it within the
        // call, so isReturning is true at once.
        ClientPlayNetworking.send(new ModPayloads.StartReturnPayload(altar));
        assertTrue(AbyssReturnHandler.isReturning(player.method_5667()));
        // While returning, a method_48830 source is also refused and health stays at 20.
        assertFalse(player.method_5643(player.method_48923().method_48830(), 6.0F), "no damage while returning");
        assertEquals(20.0F, player.method_6032());
    }

    @Test
    void aPendingLandingEndsOnLeavingTheAbyssAndWithTheServer() {
        // One tick at -100 wraps the player to 640 and leaves a landing pending.
        put(abyss, 0.5, -100.0, 0.5);
        game.tick();
        // Leaving for the overworld mid-fall drops the pending landing, so damage applies again.
        put(overworld, 0.5, 200.0, 0.5);
        game.tick();
        assertTrue(player.method_5643(player.method_48923().method_48827(), 6.0F), "fall damage once out of the abyss mid-fall");
        game.run(10);
        // Back in the abyss a landing is pending again and damage is refused.
        put(abyss, 0.5, -100.0, 0.5);
        game.tick();
        assertFalse(player.method_5643(player.method_48923().method_48827(), 6.0F));
        // After game.stop the player is read again from game, and the landing state does not carry
        // into the next server.
        game.stop();
        player = game.player;
        assertTrue(player.method_5643(player.method_48923().method_48827(), 6.0F), "fall damage in the next server");
    }
}
