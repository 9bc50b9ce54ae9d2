// Stand-in for Minecraft's Feature (intermediary class_3031).
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC extends class_3037> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> configCodec) { this.codec = configCodec; }

    /** Places the feature; true when something was placed. */
    public abstract boolean method_13151(class_5821<FC> context);

    /** host: decodes the config from JSON with the feature's codec and generates */
    public boolean generate(com.google.gson.JsonElement config, class_5281 world, class_5819 random, class_2338 origin) {
        FC fc = codec.parse(config == null ? new com.google.gson.JsonObject() : config);
        return method_13151(new class_5821<>(world, random, origin, fc));
    }
}
