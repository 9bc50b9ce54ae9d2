// Stand-in for Fabric API's BiomeSelectionContext.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_5321;

/** What a biome selector sees of one biome; the host fills it in. */
public final class BiomeSelectionContext {
    private final class_5321<class_1959> biomeKey;
    private final boolean overworld;
    private final boolean nether;
    private final boolean end;

    public BiomeSelectionContext(class_5321<class_1959> biomeKey, boolean overworld, boolean nether, boolean end) {
        this.biomeKey = biomeKey;
        this.overworld = overworld;
        this.nether = nether;
        this.end = end;
    }

    public class_5321<class_1959> getBiomeKey() { return biomeKey; }

    public boolean canGenerateInOverworld() { return overworld; }

    public boolean canGenerateInNether() { return nether; }

    public boolean canGenerateInEnd() { return end; }
}
