/*
 * Fights an Eclipse Void Ray against the player on a 61 by 61 stone floor in the abyss, with the
 * ray spawned 8 blocks south of the player and 2 above. fight() advances the game while healing
 * the player back to 20 and pinning them in place each tick, so each tick's damage is recorded as
 * a separate amount. The single test reads the ray's private boss bar by reflection. It then
 * checks spawn immunity, the damage of the attacks in both phases, the stagger at the phase
 * change, an NBT round trip and the timed removal after death.
 */
package cn.mivevex.eclipse;

import static org.junit.jupiter.api.Assertions.*;

import cn.mivevex.GameTest;
import cn.mivevex.entity.EclipseVoidRayEntity;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.world.VoidDescentHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_8111;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job E4: the Eclipse Void Ray against a player held in place on a stone floor in the abyss. */
class EclipseVoidRayTest extends GameTest {
    class_3218 abyss;
    EclipseVoidRayEntity ray;

    @BeforeEach
    void start() {
        abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        game.server.method_3767().set(class_1928.field_19390, false);
        for (int x = -30; x <= 30; x++) for (int z = -30; z <= 30; z++) abyss.method_8501(new class_2338(x, 99, z), class_2246.field_10340.method_9564());
        game.player.method_14251(abyss, 0.5, 100, 0.5, 0, 0);
        game.tick();
        ray = ModEntities.ECLIPSE_VOID_RAY.method_5883(abyss);
        ray.method_5808(0.5, 102, 8.5, 0, 0);
        abyss.method_8649(ray);
    }

    /** Runs the fight, the player healed and held at (x, 100, z) each tick; returns the damage amounts taken. */
    Set<Float> fight(int ticks, double x, double z) {
        Set<Float> hits = new HashSet<>();
        for (int t = 0; t < ticks; t++) {
            game.tick();
            // Damage is read as the drop below full health of 20 within one tick; hits in the same
            // tick show as their sum, and the set keeps each amount once.
            if (game.player.method_6032() < 20) hits.add(20 - game.player.method_6032());
            game.player.method_6033(20);
            game.player.method_5808(x, 100, z, 0, 0);
            // Resetting position and zeroing velocity stop knockback from changing where the next
            // tick starts.
            game.player.method_18799(class_243.field_1353);
        }
        return hits;
    }

    boolean played(class_3414 sound) {
        return abyss.sounds().stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void rayFightsThroughBothPhasesDiesAndKeepsItsStateInNbt() throws ReflectiveOperationException {
        var field = EclipseVoidRayEntity.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        class_3213 bar = (class_3213) field.get(ray);
        game.tick();
        assertTrue(played(ModSounds.ECLIPSE_VOID_RAY_SPAWN));
        assertEquals(List.of(game.player), List.copyOf(bar.method_14092()));
        // Just after spawning, a plain player attack of 10 is refused.
        assertFalse(ray.method_5643(new class_1282(class_8111.PLAYER_ATTACK, game.player), 10), "spawning shrugs off plain damage");

        Set<Float> hits = fight(250, 0.5, 0.5);
        // The second stretch stands 16 blocks north of where the ray is at that moment, for 450
        // ticks.
        hits.addAll(fight(450, ray.method_23317(), ray.method_23321() - 16));
        assertTrue(played(ModSounds.ECLIPSE_VOID_RAY_WING_PRESSURE) && played(ModSounds.ECLIPSE_VOID_RAY_GRAVITY_BURST));
        assertEquals(Set.of(14f, 10f, 8f, 5f), hits, "dive, tail sweep, wing pressure and gravity burst, void beam");

        // 215 damage leaves 205 of 420 health, which the bar shows below, and leads to the stagger
        // and phase two.
        assertTrue(ray.method_5643(new class_1282(class_8111.GENERIC_KILL), 215));
        abyss.clearRecords();
        double x = game.player.method_23317(), z = game.player.method_23321();
        fight(60, x, z);
        assertTrue(played(ModSounds.ECLIPSE_VOID_RAY_STAGGER));
        assertEquals(205f / 420f, bar.method_5412(), 1e-6);
        assertEquals(class_1259.class_1260.field_5784, bar.method_5420());
        hits = fight(400, x, z);
        assertFalse(hits.isEmpty());
        assertTrue(Set.of(17f, 13f, 10f, 11f, 6f).containsAll(hits), "phase-two damage " + hits);

        // Writing, reading into a fresh ray and writing again must give identical NBT, with the
        // phase-two flag kept.
        class_2487 nbt = ray.method_5647(new class_2487());
        assertTrue(nbt.method_10577("PhaseTwo"));
        EclipseVoidRayEntity copy = ModEntities.ECLIPSE_VOID_RAY.method_5883(abyss);
        copy.method_5651(nbt);
        assertEquals(nbt, copy.method_5647(new class_2487()));

        // After a killing blow the ray stays for 79 ticks with an empty bar and is removed on the
        // 80th tick, sending status 60 and emptying the bar's player list.
        ray.method_5643(new class_1282(class_8111.GENERIC_KILL), 1000);
        game.run(79);
        assertFalse(ray.method_31481());
        assertEquals(0f, bar.method_5412());
        game.tick();
        assertTrue(ray.method_31481());
        assertTrue(abyss.entityStatuses().stream().anyMatch(s -> s.entity() == ray && s.status() == 60));
        assertTrue(bar.method_14092().isEmpty());
    }
}
