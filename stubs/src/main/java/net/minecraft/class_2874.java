// Stand-in for Minecraft's DimensionType (intermediary class_2874).
package net.minecraft;

/** Height range and effects id of a dimension (from data/<ns>/dimension_type/<path>.json). */
public record class_2874(int minY, int height, class_2960 effects, boolean hasSkyLight, boolean hasCeiling, java.util.OptionalLong fixedTime) {
    public static final class_2960 OVERWORLD_ID = class_2960.method_60656("overworld");
    public static final class_2874 OVERWORLD = new class_2874(-64, 384, OVERWORLD_ID, true, false, java.util.OptionalLong.empty());

    public static class_2874 fromJson(com.google.gson.JsonObject json) {
        // Missing min_y, height, has_skylight or has_ceiling take defaults here; Minecraft's codec
        // requires them.
        int minY = json.has("min_y") ? json.get("min_y").getAsInt() : -64;
        int height = json.has("height") ? json.get("height").getAsInt() : 384;
        class_2960 effects = json.has("effects") ? class_2960.method_60654(json.get("effects").getAsString()) : OVERWORLD_ID;
        boolean sky = !json.has("has_skylight") || json.get("has_skylight").getAsBoolean();
        boolean ceiling = json.has("has_ceiling") && json.get("has_ceiling").getAsBoolean();
        java.util.OptionalLong fixed = json.has("fixed_time") ? java.util.OptionalLong.of(json.get("fixed_time").getAsLong()) : java.util.OptionalLong.empty();
        return new class_2874(minY, height, effects, sky, ceiling, fixed);
    }
}
