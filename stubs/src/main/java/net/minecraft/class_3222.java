// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    /** interactionManager */
    public final class_3225 field_13974 = new class_3225(this);
    private final class_2985 advancementTracker = new class_2985(this);
    private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
    private class_2338 spawnPointPosition;
    private float spawnAngle;
    /** host: the boss bars this player's client is shown (added and removed by class_3213) */
    public final java.util.Set<class_3213> shownBossBars = new java.util.LinkedHashSet<>();

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
        this.field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_2985 method_14236() { return advancementTracker; }

    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        // The forced and sendMessage arguments are ignored here, whereas the game stores the
        // forced flag and can send the player a spawn-set message.
        this.spawnPointDimension = pos == null ? class_1937.field_25179 : dimension;
        this.spawnPointPosition = pos;
        this.spawnAngle = angle;
    }

    /** Where the player respawns: the set spawn point if its world exists, else the overworld's spawn. */
    public class_5454 method_60590(boolean alive, class_5454.class_9823 postDimensionTransition) {
        // Any stored position counts as valid if its world exists; the game also checks that a bed
        // or respawn anchor is still there.
        class_3218 world = spawnPointPosition == null ? null : field_13995.method_3847(spawnPointDimension);
        if (world != null) {
            return new class_5454(world, class_243.method_24955(spawnPointPosition), class_243.field_1353, spawnAngle, 0.0F, postDimensionTransition);
        }
        class_3218 overworld = field_13995.method_30002();
        return new class_5454(overworld, class_243.method_24955(overworld.method_43126()), class_243.field_1353, 0.0F, 0.0F, postDimensionTransition);
    }

    /** Moves the player, switching worlds when needed. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        class_1937 old = method_37908();
        if (world != old) {
            if (old != null) old.removeEntity(this);
            method_51502(world);
            world.addEntity(this);
        }
        method_5808(x, y, z, yaw, pitch);
        field_6017 = 0.0F;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_13974.method_14264();
    }

    @Override
    public class_1297 method_5731(class_5454 target) {
        class_243 pos = target.comp_2821();
        method_14251(target.comp_2820(), pos.field_1352, pos.field_1351, pos.field_1350, target.comp_2823(), target.comp_2824());
        method_18799(target.comp_2822());
        target.comp_2826().onTransition(this);
        return this;
    }

    @Override
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, method_36454(), method_36455()); }
}
