/*
 * Adds the mod's placed feature abyssal_relic_ore, by registry key, to every biome selected as
 * overworld, at generation step class_2893.class_2895.field_13176.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7924;

/**
 * 向原版主世界生物群系添加自定义生成。
 */
public final class ModWorldGeneration {
    /**
     * This is only a key; the feature itself must be registered under this id for the addition to
     * place anything.
     */
    private static final class_5321<class_6796> ABYSSAL_RELIC_ORE_PLACED =
        class_5321.method_29179(class_7924.field_41245, MiveVex.id("abyssal_relic_ore"));

    private ModWorldGeneration() {
    }

    public static void initialize() {
        // Fabric 生物群系修改 API 直接接收放置的地物注册表键。
        BiomeModifications.addFeature(
            BiomeSelectors.foundInOverworld(),
            class_2893.class_2895.field_13176,
            ABYSSAL_RELIC_ORE_PLACED);
    }
}
