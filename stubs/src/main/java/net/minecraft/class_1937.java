// Stand-in for Minecraft's World (intermediary class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * A world: block states kept per position (air where nothing is stored), the height range of its dimension,
 * a biome source, an entity list, a clock, and records of the particles, sounds and entity statuses it emitted.
 */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld");

    public final class_5819 field_9229 = class_5819.method_43047();

    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    private final class_1966 biomeSource;
    private final boolean isClient;
    private final Map<Long, TreeMap<Integer, class_2680>> columns = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private final class_1928 ownGameRules = new class_1928();
    private class_1267 ownDifficulty = class_1267.field_5802;
    protected long time;
    protected long timeOfDay;

    private final List<ParticleRecord> particles = new ArrayList<>();
    private final List<SoundRecord> sounds = new ArrayList<>();
    private final List<StatusRecord> statuses = new ArrayList<>();

    /** One particle emitted (addParticle) or sent to clients (spawnParticles: count/offsets/speed as given). */
    public record ParticleRecord(class_2394 particle, double x, double y, double z, int count,
                                 double dx, double dy, double dz, double speed) {}

    public record SoundRecord(class_1657 except, class_3414 sound, class_3419 category, double x, double y, double z,
                              float volume, float pitch) {}

    public record StatusRecord(class_1297 entity, byte status) {}

    protected class_1937(class_5321<class_1937> registryKey, class_2874 dimension, class_1966 biomeSource, boolean isClient) {
        this.registryKey = registryKey;
        this.dimension = dimension;
        this.biomeSource = biomeSource;
        this.isClient = isClient;
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(path));
    }

    // ---- identity --------------------------------------------------------------------------------------------

    public class_5321<class_1937> method_27983() { return registryKey; }

    public class_2874 method_8597() { return dimension; }

    public class_1966 biomeSource() { return biomeSource; }

    @Override public boolean method_8608() { return isClient; }

    @Override public class_5819 method_8409() { return field_9229; }

    @Override public int method_31607() { return dimension.minY(); }

    @Override public int method_31600() { return dimension.minY() + dimension.height(); }

    public long method_8510() { return time; }

    public long method_8532() { return dimension.fixedTime().orElse(timeOfDay); }

    @Override public class_1267 method_8407() { return ownDifficulty; }

    public class_1928 method_8450() { return ownGameRules; }

    public class_2784 method_8621() { return border; }

    /** Registries this world sees; a world without a server sees the static registries only. */
    public class_5455 method_30349() { return class_5455.STATIC; }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biomeSource.biomeAt(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private class_2680[] flatLayers = new class_2680[0];
    private final java.util.Set<Long> generatedChunks = new java.util.HashSet<>();

    /** host: superflat generation; each chunk gets these layers from the bottom up when first loaded (getChunk). */
    public void setFlatLayers(class_2680... layersFromBottom) { flatLayers = layersFromBottom; }

    /** getChunk: loads the chunk, generating its flat layers the first time. */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        if (flatLayers.length > 0 && generatedChunks.add(column(chunkX, chunkZ))) {
            for (int i = 0; i < flatLayers.length; i++) {
                for (int dx = 0; dx < 16; dx++) {
                    for (int dz = 0; dz < 16; dz++) method_8652(new class_2338(chunkX * 16 + dx, method_31607() + i, chunkZ * 16 + dz), flatLayers[i], 2);
                }
            }
        }
        return new class_2818(this);
    }

    // ---- blocks -------------------------------------------------------------------------------------------------

    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        TreeMap<Integer, class_2680> col = columns.get(column(pos.method_10263(), pos.method_10260()));
        class_2680 state = col == null ? null : col.get(pos.method_10264());
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31601(pos.method_10264())) return false;
        if (method_8320(pos) == state) return false;
        long key = column(pos.method_10263(), pos.method_10260());
        if (state.method_26215()) {
            TreeMap<Integer, class_2680> col = columns.get(key);
            if (col != null) {
                col.remove(pos.method_10264());
                if (col.isEmpty()) columns.remove(key);
            }
        } else {
            columns.computeIfAbsent(key, k -> new TreeMap<>()).put(pos.method_10264(), state);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }

    /** Breaks the block (replaces it with air); false when it already was air. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        if (method_8320(pos).method_26215()) return false;
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        TreeMap<Integer, class_2680> col = columns.get(column(x, z));
        if (col != null) {
            for (Map.Entry<Integer, class_2680> e : col.descendingMap().entrySet()) {
                if (heightmap.method_16402().test(e.getValue())) return e.getKey() + 1;
            }
        }
        return method_31607();
    }

    /** No block collision shape overlaps the box. */
    public boolean method_18026(class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.ceil(box.field_1320) - 1;
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.ceil(box.field_1325) - 1;
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.ceil(box.field_1324) - 1;
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                TreeMap<Integer, class_2680> col = columns.get(column(x, z));
                if (col == null) continue;
                for (Map.Entry<Integer, class_2680> e : col.subMap(y0, true, y1, true).entrySet()) {
                    class_2338 p = new class_2338(x, e.getKey(), z);
                    class_265 shape = e.getValue().method_26220(this, p);
                    if (!shape.method_1110() && shape.method_1107().method_989(x, e.getKey(), z).method_994(box)) return false;
                }
            }
        }
        return true;
    }

    /** host: every non-air block stored in this world, by position */
    public Map<class_2338, class_2680> storedBlocks() {
        Map<class_2338, class_2680> out = new java.util.LinkedHashMap<>();
        columns.forEach((key, col) -> {
            int x = (int) (key >> 32), z = (int) (long) key;
            col.forEach((y, state) -> out.put(new class_2338(x, y, z), state));
        });
        return out;
    }

    /** host: the stored states of column (x, z), by y */

    // ---- entities -----------------------------------------------------------------------------------------------

    /** host: every entity in the world that has not been removed, in the order they were added */
    public List<class_1297> entities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
        return out;
    }

    /** host: puts an entity in this world's list (no-op if already there) */
    public boolean addEntity(class_1297 entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** host: takes an entity out of this world's list */
    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) return false;
        for (class_1297 e : entities) {
            if (e == entity || e.method_5667().equals(entity.method_5667())) return false;
        }
        entities.add(entity);
        return true;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities()) {
            if (type.isInstance(e) && e.method_5829().method_994(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities()) {
            if (e != except && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8333(except, box, e -> !e.method_7325());
    }

    // ---- effects ------------------------------------------------------------------------------------------------

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new ParticleRecord(particle, x, y, z, 0, vx, vy, vz, 1.0));
    }

    protected void recordParticle(ParticleRecord record) { particles.add(record); }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new SoundRecord(except, sound, category, x, y, z, volume, pitch));
    }

    public void method_8421(class_1297 entity, byte status) {
        statuses.add(new StatusRecord(entity, status));
    }

    /** host: particles in the order they were emitted */
    public List<ParticleRecord> particles() { return Collections.unmodifiableList(particles); }

    /** host: sounds in the order they were played */
    public List<SoundRecord> sounds() { return Collections.unmodifiableList(sounds); }

    /** host: entity statuses in the order they were sent */
    public List<StatusRecord> entityStatuses() { return Collections.unmodifiableList(statuses); }

    /** host: forgets recorded particles, sounds and statuses */
    public void clearRecords() {
        particles.clear();
        sounds.clear();
        statuses.clear();
    }

    // ---- ticking ------------------------------------------------------------------------------------------------

    /** host: advances the clock by one tick and ticks every entity (age + tick), dropping removed ones */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || !entities.contains(e)) continue;
            e.field_6012++;
            e.method_5773();
        }
        List<class_1297> removed = new ArrayList<>();
        entities.removeIf(e -> e.method_31481() && removed.add(e));
        removed.forEach(this::onEntityRemoved);
    }

    /** host: called for each removed entity that a tick drops from this world */
    protected void onEntityRemoved(class_1297 entity) { }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + registryKey.method_29177() + "]"; }
}
