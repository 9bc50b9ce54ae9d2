// Stand-in for Minecraft's Biome (intermediary class_1959).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Climate, colours and the placed features of each generation step (from data/<ns>/worldgen/biome/<path>.json). */
public final class class_1959 {
    private final float temperature;
    private final float downfall;
    private final boolean precipitation;
    private final int fogColor;
    private final int skyColor;
    private final int waterColor;
    private final Map<class_2893.class_2895, List<class_2960>> features = new EnumMap<>(class_2893.class_2895.class);

    public class_1959(float temperature, float downfall, boolean precipitation, int fogColor, int skyColor, int waterColor) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.precipitation = precipitation;
        this.fogColor = fogColor;
        this.skyColor = skyColor;
        this.waterColor = waterColor;
        for (class_2893.class_2895 step : class_2893.class_2895.values()) features.put(step, new ArrayList<>());
    }

    public static class_1959 fromJson(JsonObject json) {
        JsonObject effects = json.has("effects") ? json.getAsJsonObject("effects") : new JsonObject();
        class_1959 biome = new class_1959(
                json.has("temperature") ? json.get("temperature").getAsFloat() : 0.5F,
                json.has("downfall") ? json.get("downfall").getAsFloat() : 0.5F,
                !json.has("has_precipitation") || json.get("has_precipitation").getAsBoolean(),
                effects.has("fog_color") ? effects.get("fog_color").getAsInt() : 0xC0D8FF,
                effects.has("sky_color") ? effects.get("sky_color").getAsInt() : 0x78A7FF,
                effects.has("water_color") ? effects.get("water_color").getAsInt() : 0x3F76E4);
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

    public float method_8712() { return temperature; }

    public boolean method_48163() { return precipitation; }

    public float downfall() { return downfall; }

    public int method_24376() { return fogColor; }

    public int method_8697() { return skyColor; }

    public int method_8687() { return waterColor; }

    /** host: the placed features of one step (mutable, so biome modifications can add to it) */
    public List<class_2960> features(class_2893.class_2895 step) { return features.get(step); }
}
