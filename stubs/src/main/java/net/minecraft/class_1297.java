// Stand-in for Minecraft's Entity (intermediary class_1297).
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    // Stand-in for Entity.RemovalReason
    public enum class_5529 {
        field_26998, field_26999, field_27000, field_27001, field_27002;

        /** shouldDestroy: killed or discarded, not unloaded or moved */
        public boolean method_31486() { return this == field_26998 || this == field_26999; }
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final double EPS = 1.0E-7;

    private final class_1299<?> type;
    private class_1937 world;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double field_6014, field_6036, field_5969;   // previous position
    public double field_6038, field_5971, field_5989;   // last render position
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean onGround;
    public boolean field_5976;                            // horizontal collision
    public boolean field_5992;                            // vertical collision
    public boolean field_6037;                            // velocity modified
    public float field_6017;                              // fall distance
    public int field_6012;                                // age
    protected final class_5819 field_5974 = class_5819.method_43047();
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_5529 removalReason;
    private boolean noGravity, silent, sneaking;
    private double stepDistance, nextStepDistance = 1.0;
    private final Set<class_3222> trackedBy = new LinkedHashSet<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    // ---- identity ----
    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_37908() { return world; }
    public void method_51502(class_1937 world) { this.world = world; }
    /**
     * Custom names are not kept here, so the type's name is always returned; Minecraft prefers a
     * custom name when one is set.
     */
    public class_2561 method_5477() { return type.method_5897(); }
    public class_2561 method_5476() { return method_5477(); }
    /**
     * Always false here; Minecraft compares the two entities' scoreboard teams.
     */
    public boolean method_5722(class_1297 other) { return false; }
    public boolean method_7325() { return false; }
    public class_8109 method_48923() { return class_8109.INSTANCE; }

    // ---- position / rotation ----
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public float method_17681() { return type.method_18386(); }
    public float method_17682() { return type.method_18387(); }
    public float method_5751() { return type.eyeHeight(); }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = field_6038 = x; field_6036 = field_5971 = y; field_5969 = field_5989 = z;
        method_36456(yaw); method_36457(pitch);
    }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    /**
     * tickDelta is ignored: the vector uses the current pitch and yaw, whereas Minecraft
     * interpolates them between the previous and current tick.
     */
    public class_243 method_5828(float tickDelta) { return rotationVector(pitch, yaw); }
    protected static class_243 rotationVector(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        double c = Math.cos(p);
        return new class_243(Math.sin(w) * c, -Math.sin(p), Math.cos(w) * c);
    }
    public void method_5848() { }                      // stop riding: no vehicles in the stand-in
    /** Moves to a teleport target; another world gets a copy of this entity (as Minecraft does). */
    public class_1297 method_5731(class_5454 target) {
        class_3218 dest = target.comp_2820();
        class_243 pos = target.comp_2821();
        if (dest != world && dest != null) {
            class_1297 copy = type.method_5883(dest);
            if (copy == null) return null;
            copy.method_5651(method_5647(new class_2487()));
            copy.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, target.comp_2823(), target.comp_2824());
            copy.method_18799(target.comp_2822());
            method_5650(class_5529.field_27002);
            dest.method_8649(copy);
            return copy;
        }
        method_5808(pos.field_1352, pos.field_1351, pos.field_1350, target.comp_2823(), target.comp_2824());
        method_18799(target.comp_2822());
        return this;
    }

    // ---- distances ----
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); }
    public double method_5649(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- velocity ----
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { this.velocity = v; }
    public void method_18800(double vx, double vy, double vz) { this.velocity = new class_243(vx, vy, vz); }
    public void method_5762(double dx, double dy, double dz) {
        method_18800(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz);
        field_6037 = true;
    }
    public void method_60491(class_243 v) { method_5762(v.field_1352, v.field_1351, v.field_1350); }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public class_5819 method_59922() { return field_5974; }
    /** Touching water: the stand-in host simulates no fluids, so entities are never in water. */
    public boolean method_5799() { return false; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    // ---- tags ----
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    // ---- life cycle ----
    public boolean method_5805() { return removalReason == null; }
    public boolean method_31481() { return removalReason != null; }
    public class_5529 method_35049() { return removalReason; }
    public void method_5650(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        for (class_3222 p : new ArrayList<>(trackedBy)) method_5742(p);
        trackedBy.clear();
    }
    public void method_5768() { method_5650(class_5529.field_26998); }
    public void method_31472() { method_5650(class_5529.field_26999); }

    public void method_5837(class_3222 player) { }
    public void method_5742(class_3222 player) { }
    public Set<class_3222> trackingPlayers() { return Collections.unmodifiableSet(trackedBy); }

    public void method_5773() { method_5670(); }

    /** Base tick: previous positions, age, void damage and tracking. */
    public void method_5670() {
        // No fire, water, lava or portal handling takes place here, unlike Minecraft's base tick.
        field_6014 = field_6038 = x; field_6036 = field_5971 = y; field_5969 = field_5989 = z;
        if (world != null && !world.method_8608()) {
            if (y < world.method_31607() - 64) method_5825();
            updateTracking();
        }
    }

    /**
     * Falling into the void counts as a kill here; Minecraft's base entity is discarded instead.
     */
    protected void method_5825() { method_5768(); }

    private void updateTracking() {
        if (!(world instanceof class_3218 server) || method_31481()) return;
        // Tracks players within the type's range in chunks times 16 blocks on x and z, at least
        // 16; e.g. range 10 gives ±160 blocks, height ignored. Minecraft also caps this by view
        // distance.
        double range = Math.max(1, type.method_18388()) * 16.0;
        Set<class_3222> now = new LinkedHashSet<>();
        for (class_3222 p : server.method_18456()) {
            if (p == this || p.method_31481()) continue;
            double dx = p.method_23317() - x, dz = p.method_23321() - z;
            if (Math.abs(dx) <= range && Math.abs(dz) <= range) now.add(p);
        }
        for (class_3222 p : new ArrayList<>(trackedBy)) if (!now.contains(p)) { trackedBy.remove(p); method_5742(p); }
        for (class_3222 p : now) if (trackedBy.add(p)) method_5837(p);
    }

    // ---- movement with block collision ----
    /** Moves by the given offset, stopping at solid blocks; updates ground/collision flags and fall distance. */
    public void move(double dx, double dy, double dz) {
        // No step-up: a solid cell stops that axis, while Minecraft lets entities with a step
        // height climb over it.
        double w = method_17681() / 2.0, h = method_17682();
        double[] b = {x - w, y, z - w, x + w, y + h, z + w};
        double ody = dy, odx = dx, odz = dz;
        dy = clip(b, 1, dy); b[1] += dy; b[4] += dy;
        dx = clip(b, 0, dx); b[0] += dx; b[3] += dx;
        dz = clip(b, 2, dz); b[2] += dz; b[5] += dz;
        method_5814(x + dx, y + dy, z + dz);
        field_5976 = Math.abs(odx - dx) > EPS || Math.abs(odz - dz) > EPS;
        field_5992 = Math.abs(ody - dy) > EPS;
        onGround = field_5992 && ody < 0.0;
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        if (Math.abs(odx - dx) > EPS) vx = 0;
        if (field_5992) vy = 0;
        if (Math.abs(odz - dz) > EPS) vz = 0;
        velocity = new class_243(vx, vy, vz);
        method_5623(dy, onGround);
        if (onGround && !silent) {
            stepDistance += Math.sqrt(dx * dx + dz * dz) * 0.6;
            if (stepDistance > nextStepDistance) {
                nextStepDistance = stepDistance + 1.0;
                class_2338 below = class_2338.method_49637(x, y - 0.2, z);
                class_2680 state = world.method_8320(below);
                if (!state.method_26215()) method_5712(below, state);
            }
        }
    }

    /** Fall bookkeeping after a move. */
    protected void method_5623(double heightDifference, boolean onGround) {
        if (onGround) {
            // The fall hook gets multiplier 1 and the fall source directly, as on Minecraft's
            // default blocks; blocks with their own landing, such as hay, are not asked.
            if (field_6017 > 0.0F) method_5747(field_6017, 1.0F, method_48923().method_48827());
            field_6017 = 0.0F;
        } else if (heightDifference < 0.0) {
            field_6017 -= (float) heightDifference;
        }
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    protected void method_5712(class_2338 pos, class_2680 state) { }

    /**
     * Any non-empty collision shape counts as a full cube here, while Minecraft collides with the
     * real shape, such as a slab's half height.
     */
    public boolean isSolidAt(int bx, int by, int bz) {
        if (world == null) return false;
        class_2338 pos = new class_2338(bx, by, bz);
        return !world.method_8320(pos).method_26220(world, pos).method_1110();
    }

    private double clip(double[] b, int axis, double d) {
        if (d == 0.0 || world == null) return d;
        int a1 = (axis + 1) % 3, a2 = (axis + 2) % 3;
        int lo1 = (int) Math.floor(b[a1] + EPS), hi1 = (int) Math.floor(b[a1 + 3] - EPS);
        int lo2 = (int) Math.floor(b[a2] + EPS), hi2 = (int) Math.floor(b[a2 + 3] - EPS);
        int start, end, step;
        if (d > 0) { start = (int) Math.floor(b[axis + 3] - EPS) + 1; end = (int) Math.floor(b[axis + 3] + d); step = 1; }
        else { start = (int) Math.floor(b[axis] + EPS) - 1; end = (int) Math.floor(b[axis] + d); step = -1; }
        for (int i = start; step > 0 ? i <= end : i >= end; i += step) {
            for (int j = lo1; j <= hi1; j++) {
                for (int k = lo2; k <= hi2; k++) {
                    int[] c = new int[3];
                    c[axis] = i; c[a1] = j; c[a2] = k;
                    if (isSolidAt(c[0], c[1], c[2])) {
                        return d > 0 ? Math.min(d, i - b[axis + 3]) : Math.max(d, (i + 1) - b[axis]);
                    }
                }
            }
        }
        return d;
    }

    // ---- sounds ----
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent && world != null) world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }
    public class_3419 method_5634() { return class_3419.field_15254; }

    // ---- ray casts ----
    /** Block ray cast along the look vector from the eyes. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // includeFluids and tickDelta do nothing here: the ray starts at the current eye position
        // and only solid cells stop it.
        class_243 start = method_33571();
        class_243 dir = method_5828(tickDelta);
        class_243 end = start.method_1019(dir.method_1021(maxDistance));
        return raycastBlocks(start, end);
    }

    /** Steps along the segment and reports the first solid block, or a miss at the end point. */
    public class_3965 raycastBlocks(class_243 start, class_243 end) {
        class_243 delta = end.method_1020(start);
        double len = delta.method_1033();
        // Samples the segment every 0.05 blocks, e.g. 100 steps for 5 blocks, where Minecraft
        // walks each crossed cell; a hit gives the sample point, not the exact face crossing.
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        int lx = Integer.MIN_VALUE, ly = 0, lz = 0;
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            double px = start.field_1352 + delta.field_1352 * t, py = start.field_1351 + delta.field_1351 * t, pz = start.field_1350 + delta.field_1350 * t;
            int bx = (int) Math.floor(px), by = (int) Math.floor(py), bz = (int) Math.floor(pz);
            if (bx == lx && by == ly && bz == lz) continue;
            class_2350 side = lx == Integer.MIN_VALUE ? class_2350.field_11036
                    : bx != lx ? (bx > lx ? class_2350.field_11039 : class_2350.field_11034)
                    : by != ly ? (by > ly ? class_2350.field_11033 : class_2350.field_11036)
                    : (bz > lz ? class_2350.field_11043 : class_2350.field_11035);
            lx = bx; ly = by; lz = bz;
            if (isSolidAt(bx, by, bz)) return new class_3965(new class_243(px, py, pz), side, new class_2338(bx, by, bz), false);
        }
        class_243 d = delta.method_1029();
        class_2350 side = Math.abs(d.field_1352) > Math.abs(d.field_1351) && Math.abs(d.field_1352) > Math.abs(d.field_1350)
                ? (d.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034)
                : Math.abs(d.field_1351) > Math.abs(d.field_1350) ? (d.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036)
                : (d.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035);
        return class_3965.method_17778(end, side, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    // ---- damage hooks (living entities override) ----
    public boolean method_5643(class_1282 source, float amount) { return false; }
    /**
     * Only removal makes an entity invulnerable here; Minecraft also honours the invulnerable flag
     * unless the source bypasses it.
     */
    public boolean method_5679(class_1282 source) { return method_31481(); }

    // ---- NBT ----
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10549("PosX", x); nbt.method_10549("PosY", y); nbt.method_10549("PosZ", z);
        nbt.method_10549("MotionX", velocity.field_1352); nbt.method_10549("MotionY", velocity.field_1351); nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw); nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Silent", silent);
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10582("Tags", String.join("\n", commandTags));
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        method_18800(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        field_6017 = nbt.method_10583("FallDistance");
        onGround = nbt.method_10577("OnGround");
        noGravity = nbt.method_10577("NoGravity");
        silent = nbt.method_10577("Silent");
        String id = nbt.method_10558("UUID");
        if (!id.isEmpty()) uuid = UUID.fromString(id);
        commandTags.clear();
        String tags = nbt.method_10558("Tags");
        if (!tags.isEmpty()) commandTags.addAll(Arrays.asList(tags.split("\n")));
        method_5749(nbt);
    }

    protected void method_5652(class_2487 nbt) { }
    protected void method_5749(class_2487 nbt) { }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + id + " " + String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
