// Stand-in for Minecraft's ServerWorld (intermediary class_3218).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_5138 structureAccessor = new class_5138(this);
    private final List<class_3449> structureStarts = new ArrayList<>();
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 dimension, class_1966 biomeSource) {
        super(key, dimension, biomeSource, false);
        this.server = server;
    }

    @Override public class_3218 method_8410() { return this; }

    @Override public class_1267 method_8407() { return server != null ? server.difficulty() : super.method_8407(); }

    @Override public class_1928 method_8450() { return server != null ? server.method_3767() : super.method_8450(); }

    @Override public class_5455 method_30349() { return server != null ? server.method_30611() : super.method_30349(); }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        // Local difficulty is always a default instance here, while the game derives it from the
        // difficulty, the time of day and how long the chunk has been inhabited.
        return new class_1266();
    }

    public class_2338 method_43126() { return spawnPos; }

    // ---- players ------------------------------------------------------------------------------------------------

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : method_18456()) if (predicate.test(p)) out.add(p);
        return out;
    }

    // ---- particles ----------------------------------------------------------------------------------------------

    /**
     * Sends particles to the clients: recorded in order; returns how many players were within 32 blocks
     * (the players the packet would reach).
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        recordParticle(new ParticleRecord(particle, x, y, z, count, dx, dy, dz, speed));
        int reached = 0;
        for (class_3222 p : method_18456()) {
            double ox = p.method_23317() - x, oy = p.method_23318() - y, oz = p.method_23321() - z;
            if (ox * ox + oy * oy + oz * oz < 1024.0) reached++;
        }
        return reached;
    }

    // ---- structures ---------------------------------------------------------------------------------------------

    public class_5138 method_27056() { return structureAccessor; }

    /** host: records a generated structure start covering box, located at pos */
    public class_3449 placeStructure(class_3195 structure, class_2338 pos, class_238 box) {
        class_3449 start = new class_3449(structure, pos, box);
        structureStarts.add(start);
        return start;
    }

    public List<class_3449> structureStarts() { return List.copyOf(structureStarts); }

    /**
     * Nearest start (horizontal distance) of a structure in the tag, within radius chunks of pos; null if none.
     * Returns the position the start was recorded at.
     */
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 pos, int radius, boolean skipReferencedStructures) {
        List<class_3195> members = new ArrayList<>();
        // Only starts recorded through placeStructure are searched, and skipReferencedStructures
        // is ignored, unlike the game, which asks the chunk generator's structure placements.
        for (class_6880<class_3195> entry : method_30349().method_30530(class_7924.field_41246).getTagEntries(tag)) members.add(entry.comp_349());
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        int px = pos.method_10263() >> 4, pz = pos.method_10260() >> 4;
        for (class_3449 start : structureStarts) {
            if (!members.contains(start.method_16656())) continue;
            class_2338 at = start.pos();
            if (Math.abs((at.method_10263() >> 4) - px) > radius || Math.abs((at.method_10260() >> 4) - pz) > radius) continue;
            double dx = at.method_10263() - pos.method_10263(), dz = at.method_10260() - pos.method_10260();
            double d = dx * dx + dz * dz;
            if (d < bestDistance) {
                bestDistance = d;
                best = at;
            }
        }
        return best;
    }

    // ---- ticking ------------------------------------------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    protected void onEntityRemoved(class_1297 entity) {
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }
}
