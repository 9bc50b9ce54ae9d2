// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2370;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6796;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * The integrated server: the data-driven registries (biomes, placed features, structures), the worlds (overworld
 * plus every data/<ns>/dimension/*.json), the players, the advancements, game rules and difficulty, and the tick loop
 * that fires Fabric's tick events around each world's tick.
 */
public class MinecraftServer {
    public static final class_2960 PLAINS = class_2960.method_60656("plains");

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2989 advancementLoader = new class_2989();
    private final class_5455 registryManager = new class_5455();
    private final class_1928 gameRules = new class_1928();
    private final class_2370<class_1959> biomes = new class_2370<>(class_7924.BIOME);
    private final class_2370<class_3195> structures = new class_2370<>(class_7924.field_41246);
    private final class_2370<class_6796> placedFeatures = new class_2370<>(class_7924.field_41245);
    private final Map<class_2960, List<class_2960>> structureTags = new LinkedHashMap<>();
    private class_1267 difficulty = class_1267.field_5802;
    private int ticks;

    public MinecraftServer() {
        loadRegistries();
        createWorlds();
        applyBiomeModifications();
        findData("advancement").forEach(advancementLoader::load);
    }

    // ---- data ---------------------------------------------------------------------------------------------------

    private void loadRegistries() {
        Map<class_2960, JsonObject> biomeData = findData("worldgen/biome");
        // Minecraft ships plains as data; here a default biome is added only when no file supplies
        // one, so the overworld's plains source below always resolves.
        if (!biomeData.containsKey(PLAINS)) biomes.add(class_5321.method_29179(class_7924.BIOME, PLAINS), new class_1959());
        biomeData.forEach((id, json) -> biomes.add(class_5321.method_29179(class_7924.BIOME, id), class_1959.fromJson(json)));
        biomes.freeze();

        Map<class_2960, JsonObject> configured = findData("worldgen/configured_feature");
        findData("worldgen/placed_feature").forEach((id, json) -> {
            JsonElement feature = json.get("feature");
            class_2960 cfgId = null;
            JsonObject cfg = null;
            if (feature != null && feature.isJsonPrimitive()) {
                cfgId = class_2960.method_60654(feature.getAsString());
                cfg = configured.get(cfgId);
            } else if (feature != null && feature.isJsonObject()) {
                cfg = feature.getAsJsonObject();
            }
            class_2960 type = cfg != null && cfg.has("type") ? class_2960.method_60654(cfg.get("type").getAsString()) : null;
            JsonElement config = cfg != null ? cfg.get("config") : null;
            // Only the feature's type and config are kept: the placement list is dropped, and an
            // id with no configured_feature file leaves both null, where Minecraft fails to load
            // the data.
            placedFeatures.add(class_5321.method_29179(class_7924.field_41245, id), new class_6796(type, config));
        });
        placedFeatures.freeze();

        findData("tags/worldgen/structure").forEach((id, json) -> {
            List<class_2960> values = new ArrayList<>();
            if (json.has("values")) {
                for (JsonElement v : json.getAsJsonArray("values")) {
                    String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    // Nested tag references are dropped rather than expanded as in Minecraft, and
                    // an object entry is taken by its id whatever its required flag says.
                    if (!s.startsWith("#")) values.add(class_2960.method_60654(s));
                }
            }
            structureTags.put(id, values);
        });
        applyStructureTags();

        registryManager.put(biomes).put(structures).put(placedFeatures);
    }

    private void applyStructureTags() {
        structureTags.forEach((id, values) -> structures.setTag(class_6862.method_40092(class_7924.field_41246, id), values));
    }

    /** host: registers a structure type (as data would) and re-binds the structure tags */
    public <S extends class_3195> S registerStructure(class_2960 id, S structure) {
        // Minecraft freezes its registries after loading data; this structure registry is never
        // frozen, so entries can still be added here.
        structures.add(class_5321.method_29179(class_7924.field_41246, id), structure);
        applyStructureTags();
        return structure;
    }

    private void createWorlds() {
        // Only the overworld is built in, with one plains biome; Minecraft also creates the nether
        // and the end and gives the overworld a multi-noise source.
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, class_2874.OVERWORLD, class_1966.fixed(biome(PLAINS))));
        Map<class_2960, JsonObject> types = findData("dimension_type");
        findData("dimension").forEach((id, json) -> {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            if (worlds.containsKey(key)) return;
            class_2960 typeId = class_2960.method_60654(json.get("type").getAsString());
            // A type with no dimension_type file on the class path, Minecraft's own included,
            // falls back to the overworld type.
            class_2874 type = types.containsKey(typeId) ? class_2874.fromJson(types.get(typeId)) : class_2874.OVERWORLD;
            worlds.put(key, new class_3218(this, key, type, biomeSource(json)));
        });
    }

    /** Fabric's biome modifications: each biome gets the placed features whose selector takes it (overworld = in the overworld's source). */
    private void applyBiomeModifications() {
        List<class_1959> overworld = method_30002().biomeSource().biomes().stream().map(class_6880::comp_349).toList();
        for (class_2960 id : biomes.method_10235()) {
            class_1959 biome = biomes.method_10223(id);
            var context = new net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext(overworld.contains(biome));
            for (net.minecraft.class_2893.class_2895 step : net.minecraft.class_2893.class_2895.values()) {
                for (class_5321<class_6796> feature : net.fabricmc.fabric.api.biome.v1.BiomeModifications.featuresFor(context, step)) {
                    if (!biome.features(step).contains(feature.method_29177())) biome.features(step).add(feature.method_29177());
                }
            }
        }
    }

    private class_1966 biomeSource(JsonObject dimension) {
        JsonObject generator = dimension.has("generator") ? dimension.getAsJsonObject("generator") : new JsonObject();
        JsonObject source = generator.has("biome_source") ? generator.getAsJsonObject("biome_source") : new JsonObject();
        String type = source.has("type") ? source.get("type").getAsString() : "minecraft:fixed";
        List<class_6880<class_1959>> list = new ArrayList<>();
        if (source.has("biome")) list.add(biome(class_2960.method_60654(source.get("biome").getAsString())));
        if (source.has("biomes") && source.get("biomes").isJsonArray()) {
            for (JsonElement e : source.getAsJsonArray("biomes")) {
                String id = e.isJsonObject() ? e.getAsJsonObject().get("biome").getAsString() : e.getAsString();
                list.add(biome(class_2960.method_60654(id)));
            }
        }
        if (list.isEmpty()) list.add(biome(PLAINS));
        // Climate parameters of multi_noise entries are ignored, unlike Minecraft: any list of two
        // or more biomes becomes a checkerboard.
        if (type.endsWith("checkerboard") || list.size() > 1) {
            int scale = source.has("scale") ? source.get("scale").getAsInt() : 2;
            return class_1966.checkerboard(list, scale);
        }
        return class_1966.fixed(list.get(0));
    }

    private class_6880<class_1959> biome(class_2960 id) {
        return biomes.method_40264(class_5321.method_29179(class_7924.BIOME, id))
                .<class_6880<class_1959>>map(r -> r)
                .orElseThrow(() -> new IllegalStateException("Unknown biome " + id));
    }

    /** Every data/<ns>/<folder>/<path>.json on the class path, as ns:path -> JSON (sorted by id). */
    public static Map<class_2960, JsonObject> findData(String folder) {
        Map<class_2960, JsonObject> out = new TreeMap<>();
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        Set<String> seen = new LinkedHashSet<>();
        try {
            List<URL> roots = new ArrayList<>(Collections.list(loader.getResources("data")));
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                String s = mods.nextElement().toString();
                roots.add(new URL(s.substring(0, s.length() - "fabric.mod.json".length()) + "data"));
            }
            for (URL root : roots) {
                if (!seen.add(root.toString())) continue;
                if ("file".equals(root.getProtocol())) {
                    Path base = Paths.get(root.toURI());
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            String rel = base.relativize(p).toString().replace('\\', '/');
                            if (Files.isRegularFile(p)) accept(out, rel, folder, () -> Files.newInputStream(p));
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) root.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (entry.isDirectory() || !entry.getName().startsWith("data/")) continue;
                            accept(out, entry.getName().substring(5), folder, () -> jar.getInputStream(entry));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read data/*/" + folder, e);
        }
        return out;
    }

    private interface Opener { InputStream open() throws IOException; }

    private static void accept(Map<class_2960, JsonObject> out, String rel, String folder, Opener opener) throws IOException {
        int slash = rel.indexOf('/');
        if (slash < 0 || !rel.endsWith(".json")) return;
        String ns = rel.substring(0, slash);
        String rest = rel.substring(slash + 1);
        if (!rest.startsWith(folder + "/")) return;
        String path = rest.substring(folder.length() + 1, rest.length() - 5);
        class_2960 id = class_2960.method_60655(ns, path);
        // The first file found for an id wins, whereas Minecraft lets a higher-priority pack
        // replace it and merges tag files.
        if (out.containsKey(id)) return;
        try (Reader r = new InputStreamReader(opener.open(), StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(r);
            if (json.isJsonObject()) out.put(id, json.getAsJsonObject());
        }
    }

    // ---- state --------------------------------------------------------------------------------------------------

    public Iterable<class_3218> method_3738() { return Collections.unmodifiableCollection(worlds.values()); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    /** host: takes a world out of the server (as when a dimension is unloaded); returns it, or null */
    public class_3218 unloadWorld(class_5321<class_1937> key) { return worlds.remove(key); }

    /** host: puts a world (back) under its key */
    public void loadWorld(class_3218 world) { worlds.put(world.method_27983(), world); }

    public class_3324 method_3760() { return playerManager; }

    public class_2989 method_3851() { return advancementLoader; }

    public class_5455 method_30611() { return registryManager; }

    public class_1928 method_3767() { return gameRules; }

    public class_1267 difficulty() { return difficulty; }

    /**
     * Only stores the value; Minecraft's setter also applies it to the worlds and sends it to the
     * players.
     */
    public void setDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }

    // ---- lifecycle ----------------------------------------------------------------------------------------------

    /** host: fires SERVER_STARTING then SERVER_STARTED */
    public void start() {
        // The worlds already exist here, made in the constructor, whereas Minecraft fires
        // SERVER_STARTING before any world is loaded.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** host: one server tick: START_SERVER_TICK, each world (START_WORLD_TICK, tick, END_WORLD_TICK), END_SERVER_TICK */
    public void tick() {
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : new ArrayList<>(worlds.values())) {
            ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(world);
            world.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** host: fires SERVER_STOPPING then SERVER_STOPPED */
    public void stop() {
        // Nothing is saved and no world or player is removed between the two events, unlike
        // Minecraft's shutdown.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
