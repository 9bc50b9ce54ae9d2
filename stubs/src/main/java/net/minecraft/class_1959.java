// Stand-in for Minecraft's Biome (intermediary class_1959).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The placed features of each generation step (from data/<ns>/worldgen/biome/<path>.json). */
public final class class_1959 {
    private final Map<class_2893.class_2895, List<class_2960>> features = new EnumMap<>(class_2893.class_2895.class);

    public class_1959() {
        for (class_2893.class_2895 step : class_2893.class_2895.values()) features.put(step, new ArrayList<>());
    }

    public static class_1959 fromJson(JsonObject json) {
        class_1959 biome = new class_1959();
        if (json.has("features") && json.get("features").isJsonArray()) {
            JsonArray steps = json.getAsJsonArray("features");
            class_2893.class_2895[] all = class_2893.class_2895.values();
            for (int i = 0; i < steps.size() && i < all.length; i++) {
                JsonElement step = steps.get(i);
                if (step.isJsonArray()) for (JsonElement id : step.getAsJsonArray()) biome.features.get(all[i]).add(class_2960.method_60654(id.getAsString()));
                else if (step.isJsonPrimitive()) biome.features.get(all[i]).add(class_2960.method_60654(step.getAsString()));
            }
        }
        return biome;
    }

    /** host: the placed features of one step (mutable, so biome modifications can add to it) */
    public List<class_2960> features(class_2893.class_2895 step) { return features.get(step); }
}
