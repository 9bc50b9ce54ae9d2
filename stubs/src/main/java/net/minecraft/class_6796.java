// Stand-in for Minecraft's PlacedFeature (intermediary class_6796).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A placed feature from data: the feature type and config of the configured feature it places (the host does not run placement). */
public final class class_6796 {
    private final class_2960 featureType;
    private final JsonElement config;

    public class_6796(class_2960 featureType, JsonElement config) {
        this.featureType = featureType;
        this.config = config;
    }

    /** Runs the configured feature at pos; false when its feature type is not registered (vanilla types are not modelled). */
    public boolean method_39644(class_5281 world, class_5819 random, class_2338 pos) {
        class_3031<?> feature = featureType == null ? null : class_7923.field_41144.method_10223(featureType);
        return feature != null && feature.generate(config == null ? new JsonObject() : config, world, random, pos);
    }
}
