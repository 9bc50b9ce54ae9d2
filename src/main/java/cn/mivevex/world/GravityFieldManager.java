/*
 * Keeps a shared list of timed gravity fields and advances them at the end of each world tick.
 * While a field has ticks left, it drags nearby living entities toward its center and draws a
 * rotating ring. When its countdown reaches zero, it detonates, damaging entities and flinging
 * them outward. addField queues a field owned by a player, and initialize must run once to hook
 * the tick handler and to empty the list when the server stops. Each field remembers its world, so
 * only that world's tick advances it, and a field is dropped without detonating once its owner
 * can't be found in that world.
 */
package cn.mivevex.world;

import cn.mivevex.registry.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Server-side gravity field lifecycle, attraction, and detonation.
 */
public final class GravityFieldManager {
    /**
     * Because tick decrements before checking, a field of 60 pulls on 59 ticks and detonates on
     * the 60th tick of its own world.
     */
    private static final int DURATION_TICKS = 60;
    private static final double PULL_RADIUS = 8.0;
    private static final double EXPLOSION_RADIUS = 6.0;
    /**
     * Fields from every world share this one list; addField, tick and the server-stopped clear are
     * what change it.
     */
    private static final List<GravityField> ACTIVE_FIELDS = new ArrayList<>();

    private GravityFieldManager() {
    }

    public static void initialize() {
        ServerTickEvents.END_WORLD_TICK.register(GravityFieldManager::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE_FIELDS.clear());
    }

    public static void addField(class_3218 world, class_1657 owner, class_243 center) {
        // Only the owner's UUID is kept, so tick looks the player up again each time.
        ACTIVE_FIELDS.add(new GravityField(world, owner.method_5667(), center, DURATION_TICKS));
        world.method_14199(class_2398.field_38002, center.field_1352, center.field_1351, center.field_1350, 48, 1.2, 1.2, 1.2, 0.04);
    }

    private static void tick(class_3218 world) {
        Iterator<GravityField> iterator = ACTIVE_FIELDS.iterator();
        while (iterator.hasNext()) {
            GravityField field = iterator.next();
            // END_WORLD_TICK fires once per world, so skipping other worlds' fields stops a field
            // from counting down several times per server tick.
            if (field.world != world) {
                continue;
            }

            field.remainingTicks--;
            class_1657 owner = world.method_18470(field.ownerId);
            // The owner is looked up in the field's own world, so a missing owner makes the field
            // disappear with no burst.
            if (owner == null) {
                iterator.remove();
                continue;
            }

            if (field.remainingTicks <= 0) {
                detonate(world, owner, field.center);
                iterator.remove();
                continue;
            }

            pullTargets(world, owner, field.center);
            renderField(world, field.center, field.remainingTicks);
        }
    }

    private static void detonate(class_3218 world, class_1657 owner, class_243 center) {
        // The box is a cube of half-side 6 around the center, so its corners lie beyond the
        // radius; the distance check below trims the hits to a sphere.
        class_238 area = new class_238(center, center).method_1014(EXPLOSION_RADIUS);
        List<class_1309> targets = world.method_8390(class_1309.class, area,
            entity -> entity != owner && entity.method_5805() && !owner.method_5722(entity));
        for (class_1309 target : targets) {
            class_243 fromCenter = target.method_19538().method_1020(center);
            double distance = fromCenter.method_1033();
            if (distance > EXPLOSION_RADIUS) {
                continue;
            }

            // Damage falls linearly from 12 at the center to 6 at the edge; at distance 3 it is 6
            // + (1 - 3/6) * 6 = 9.
            float damage = (float) (6.0 + ((1.0 - distance / EXPLOSION_RADIUS) * 6.0));
            class_1282 source = owner.method_48923().method_48802(owner);
            target.method_5643(source, damage);

            // Within 0.2 of the center the outward vector is too short to give a direction, so the
            // entity is thrown straight up instead.
            class_243 launch = distance < 0.2
                ? new class_243(0.0, 1.0, 0.0)
                : fromCenter.method_1029();
            // The outward direction scaled to 1.45 is added to the current velocity, plus 0.35
            // more upward, so the launch stacks with any existing motion.
            target.method_18799(target.method_18798().method_1019(launch.method_1021(1.45)).method_1031(0.0, 0.35, 0.0));
            target.field_6037 = true;
        }

        world.method_8396(null, class_2338.method_49638(center), ModSounds.ECLIPSE_VOID_RAY_GRAVITY_BURST, class_3419.field_15248, 1.0F, 0.92F);
        world.method_14199(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_38002, center.field_1352, center.field_1351, center.field_1350, 72, 2.4, 2.4, 2.4, 0.12);
        // Three flat rings of 20 points each, at radii 1.9, 3.8 and 5.7, with each ring raised
        // 0.15 above the previous one.
        for (int ring = 1; ring <= 3; ring++) {
            double radius = ring * 1.9;
            for (int point = 0; point < 20; point++) {
                double angle = point * Math.PI * 2.0 / 20.0;
                world.method_14199(class_2398.field_23190, center.field_1352 + Math.cos(angle) * radius, center.field_1351 + 0.15 * ring, center.field_1350 + Math.sin(angle) * radius, 1, 0.03, 0.03, 0.03, 0.025);
            }
        }
    }

    private static void pullTargets(class_3218 world, class_1657 owner, class_243 center) {
        class_238 area = new class_238(center, center).method_1014(PULL_RADIUS);
        List<class_1309> targets = world.method_8390(class_1309.class, area,
            entity -> entity != owner && entity.method_5805() && !owner.method_5722(entity));
        for (class_1309 target : targets) {
            class_243 towardCenter = center.method_1020(target.method_19538());
            double distance = towardCenter.method_1033();
            // Entities nearer than 0.2 are skipped, so they stay at the center until detonation
            // throws them straight up.
            if (distance > PULL_RADIUS || distance < 0.2) {
                continue;
            }

            // The pull grows as an entity gets closer: at distance 8 it is 0.075, and at distance
            // 2 it is 0.075 + 6 * 0.008 = 0.123.
            double strength = 0.075 + ((PULL_RADIUS - distance) * 0.008);
            // Old velocity is damped by 0.82 before the pull is added, so speed settles near
            // strength / 0.18 instead of growing across the 59 pull ticks.
            class_243 velocity = target.method_18798().method_1021(0.82)
                .method_1019(towardCenter.method_1029().method_1021(strength));
            target.method_18800(velocity.field_1352, velocity.field_1351 + 0.015, velocity.field_1350);
            target.field_6037 = true;
            // The 12-tick effect is reapplied on every pull tick, so it lasts while the entity is
            // in range and runs out shortly after it leaves.
            target.method_6092(new class_1293(class_1294.field_5909, 12, 1, false, false, true));
        }
    }

    private static void renderField(class_3218 world, class_243 center, int remainingTicks) {
        // Effects are drawn only on even countdown values, that is, every other tick.
        if (remainingTicks % 2 != 0) {
            return;
        }

        // The phase is tied to the falling countdown, so the ring turns by 0.22 radians per tick
        // in the negative angle direction.
        double phase = remainingTicks * 0.22;
        for (int point = 0; point < 12; point++) {
            double angle = phase + point * Math.PI * 2.0 / 12.0;
            // point % 3 cycles the radii 2.2, 3.65 and 5.1, so the 12 points form three
            // interleaved rings that bob vertically with sin(angle * 0.5).
            double radius = 2.2 + (point % 3) * 1.45;
            world.method_14199(class_2398.field_23190,
                center.field_1352 + Math.cos(angle) * radius,
                center.field_1351 + Math.sin(angle * 0.5) * 0.7,
                center.field_1350 + Math.sin(angle) * radius,
                1, 0.05, 0.05, 0.05, 0.01);
        }
    }

    /**
     * State for one field; after construction, only remainingTicks changes.
     */
    private static final class GravityField {
        private final class_3218 world;
        private final UUID ownerId;
        private final class_243 center;
        private int remainingTicks;

        private GravityField(class_3218 world, UUID ownerId, class_243 center, int remainingTicks) {
            this.world = world;
            this.ownerId = ownerId;
            this.center = center;
            this.remainingTicks = remainingTicks;
        }
    }
}
