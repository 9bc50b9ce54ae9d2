// Stand-in for Fabric Loader's fabric.mod.json metadata reader.
package net.fabricmc.loader.impl.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One fabric.mod.json: id, version, entry points per kind, mixin configs, dependencies. */
public final class FabricModJson {
    public final String id, version;
    public final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
    /** Mixin config file names that apply on the client side (environment "*" or "client"). */
    public final List<String> mixins = new ArrayList<>();
    public final Map<String, String> depends = new LinkedHashMap<>();

    private FabricModJson(URL source, JsonObject o) {
        // Fabric Loader also reads schemaVersion 0, which is what a missing field means there, but
        // this stub accepts only 1.
        if (!o.has("schemaVersion") || o.get("schemaVersion").getAsInt() != 1)
            throw new IllegalArgumentException(source + ": only schemaVersion 1 is supported");
        id = str(o, "id", null);
        if (id == null) throw new IllegalArgumentException(source + ": no \"id\"");
        version = str(o, "version", "0");
        if (o.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("entrypoints").entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement v : e.getValue().getAsJsonArray())
                    values.add(v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString());
                entrypoints.put(e.getKey(), Collections.unmodifiableList(values));
            }
        }
        if (o.has("mixins")) {
            for (JsonElement m : o.getAsJsonArray("mixins")) {
                if (m.isJsonObject()) {
                    // Entries for "server" are always dropped, as if the game were running on the
                    // client, while Fabric Loader keeps whichever entries match the side it is
                    // actually running on.
                    String env = str(m.getAsJsonObject(), "environment", "*");
                    if (env.equals("*") || env.equals("client")) mixins.add(m.getAsJsonObject().get("config").getAsString());
                } else {
                    mixins.add(m.getAsString());
                }
            }
        }
        if (o.has("depends")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("depends").entrySet())
                depends.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    /** Entry point class names of one kind ("main", "client", ...), in file order; empty if none. */
    public List<String> entrypoints(String kind) {
        return entrypoints.getOrDefault(kind, Collections.emptyList());
    }

    public static FabricModJson read(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new FabricModJson(url, JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Every fabric.mod.json visible to the given class loader, in class path order. */
    public static List<FabricModJson> all(ClassLoader loader) {
        List<FabricModJson> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) mods.add(read(urls.nextElement()));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return mods;
    }

    public static List<FabricModJson> all() {
        return all(ClassLoader.getSystemClassLoader());
    }

    @Override
    public String toString() {
        return id + " " + version;
    }
}
