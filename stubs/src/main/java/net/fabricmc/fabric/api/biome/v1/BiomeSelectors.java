// Stand-in for Fabric API's BiomeSelectors.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

public final class BiomeSelectors {
    private BiomeSelectors() {}

    public static Predicate<BiomeSelectionContext> all() { return ctx -> true; }

    public static Predicate<BiomeSelectionContext> foundInOverworld() { return BiomeSelectionContext::canGenerateInOverworld; }

    public static Predicate<BiomeSelectionContext> foundInTheNether() { return BiomeSelectionContext::canGenerateInNether; }

    public static Predicate<BiomeSelectionContext> foundInTheEnd() { return BiomeSelectionContext::canGenerateInEnd; }

    @SafeVarargs
    public static Predicate<BiomeSelectionContext> includeByKey(class_5321<class_1959>... keys) {
        Set<class_5321<class_1959>> set = Set.of(keys);
        return ctx -> set.contains(ctx.getBiomeKey());
    }
}
