// Stand-in for Fabric API's BiomeSelectionContext.
package net.fabricmc.fabric.api.biome.v1;

/** What a biome selector sees of one biome; the host fills it in. */
public final class BiomeSelectionContext {
    private final boolean overworld;

    public BiomeSelectionContext(boolean overworld) {
        this.overworld = overworld;
    }

    public boolean canGenerateInOverworld() { return overworld; }
}
