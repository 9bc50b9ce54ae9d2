/*
 * Exercises the eclipse wing chestplate on a 25 by 25 stone floor around spawn with two server
 * players as targets, one close and one farther off. lift resets the close target and raises the
 * sneaking player, and land ticks until the player touches down and returns the fall time, which
 * the cooldown test uses to line up its next landing exactly. Sneaking while airborne glides, a
 * landing after a long enough fall hits and knocks back nearby players, a cooldown follows a hit,
 * and a tick without the armor resets the fall count.
 */
package cn.mivevex.armour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.GameTest;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EclipseWingArmorTest extends GameTest {
    private class_3218 world;
    private class_2338 spawn;
    private class_3222 near, far;

    @BeforeEach
    void start() {
        world = game.player.method_51469();
        spawn = world.method_43126();
        // The chest is on before targets exist, and the floor one block under spawn gives every
        // landing ground.
        wear(true);
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) world.method_8501(spawn.method_10069(x, -1, z), class_2246.field_10340.method_9564());
        }
        near = target("Near", 3.0, 2.0);   // 3.6 away: hit
        far = target("Far", 4.5, 4.5);     // inside the box, 6.4 away: missed
        game.run(2);
    }

    private class_3222 target(String name, double dx, double dz) {
        class_3222 t = new class_3222(game.server, world, UUID.nameUUIDFromBytes(name.getBytes()), name);
        t.method_5808(spawn.method_10263() + dx + 0.5, spawn.method_10264(), spawn.method_10260() + dz + 0.5, 0.0F, 0.0F);
        world.addEntity(t);
        return t;
    }

    /** Puts the near target back and lifts the player `height` blocks above the floor, sneaking and looking straight down. */
    private void lift(double height) {
        // The close target is put back and stopped on each lift, since the previous hit knocked it
        // away and left it moving.
        near.method_5808(spawn.method_10263() + 3.5, spawn.method_10264(), spawn.method_10260() + 2.5, 0.0F, 0.0F);
        near.method_18800(0.0, 0.0, 0.0);
        game.player.method_5660(true);
        // Pitch 90 looks straight down, so the glide adds no horizontal pull and the player lands
        // on the spawn column.
        game.player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264() + height, spawn.method_10260() + 0.5, 0.0F, 90.0F);
    }

    /** Ticks until the player lands; returns the ticks taken. */
    private int land() {
        int ticks = 0;
        do {
            game.tick();
            ticks++;
        } while (!game.player.method_24828() && ticks < 400);
        return ticks;
    }

    private void wear(boolean on) {
        game.player.method_5673(class_1304.field_6174, on ? new class_1799(ModItems.ECLIPSE_WING_ARMOR) : class_1799.field_8037);
    }

    @Test
    void sneakingWhileFallingGlidesTowardTheLook() {
        class_3222 p = game.player;
        p.method_5660(true);
        // Yaw -90 with pitch 0 faces +x: after 20 ticks the glide holds the vertical speed at
        // exactly -0.12, moves along x only and keeps fall distance at 0; once sneak is released
        // the player falls faster than -0.12.
        p.method_5808(spawn.method_10263() + 0.5, spawn.method_10264() + 40, spawn.method_10260() + 0.5, -90.0F, 0.0F);
        game.run(20);
        assertEquals(-0.12, p.method_18798().field_1351, 1e-9);
        assertTrue(p.method_18798().field_1352 > 0.03, p.method_18798().toString());
        assertEquals(0.0, p.method_18798().field_1350, 1e-9);
        assertEquals(0.0F, p.field_6017);
        p.method_5660(false);
        game.tick();
        assertTrue(p.method_18798().field_1351 < -0.12);
    }

    @Test
    void landingAfterAFallHitsNearbyEntities() {
        lift(3.0);
        land();
        // The close target loses 5 health and is pushed along +x and +z, the direction it lies in
        // from the player; the far one and the player keep all 20.
        assertEquals(15.0F, near.method_6032(), 1e-4);
        assertTrue(near.method_18798().field_1352 > 0.5 && near.method_18798().field_1350 > 0.3, near.method_18798().toString());
        assertEquals(20.0F, far.method_6032());
        assertEquals(20.0F, game.player.method_6032());
        assertTrue(world.sounds().stream().anyMatch(s -> s.sound() == ModSounds.ECLIPSE_VOID_RAY_WING_PRESSURE));
    }

    @Test
    void cooldownShortFallsAndTakingTheArmorOff() {
        lift(3.0);
        int fall = land();
        assertEquals(15.0F, near.method_6032(), 1e-4);
        // A landing on the 239th tick of the cooldown does nothing, also after the armor was off for a tick.
        wear(false);
        game.tick();
        wear(true);
        // One unarmored tick, 238 - fall ticks here and the equal second fall put the second
        // landing 239 ticks after the first, one tick inside the cooldown.
        game.run(239 - 1 - fall);
        lift(3.0);
        assertEquals(fall, land());
        assertEquals(15.0F, near.method_6032(), 1e-4);
        // Past the cooldown: taking the armor off mid-fall drops the count, and a fall under 10 ticks does not count.
        lift(3.0);
        // Sneaking caps the descent at 0.12 a tick, so a 3-block fall takes about 25 ticks; after
        // 18 of them the unarmored tick restarts the count, and the rest of the fall is under 10
        // ticks.
        game.run(18);
        wear(false);
        game.tick();
        wear(true);
        assertTrue(land() < 10);
        lift(0.6);
        assertTrue(land() < 10);
        assertEquals(15.0F, near.method_6032(), 1e-4);
        lift(3.0);
        land();
        // A full fall afterwards hits for 5 more, so the two short landings did not block the next
        // hit.
        assertEquals(10.0F, near.method_6032(), 1e-4);
    }
}
