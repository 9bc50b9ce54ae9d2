/*
 * Registers a single AbyssSceneryFeature, built with class_3111.field_24893, under
 * MiveVex.id("abyss_scenery") in class_7923.field_41144 during class initialization, which the
 * empty initialize() triggers when called.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;
import cn.mivevex.world.feature.AbyssSceneryFeature;

import net.minecraft.class_2378;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_7923;

public final class ModFeatures {
    public static final class_3031<class_3111> ABYSS_SCENERY = class_2378.method_10230(
        class_7923.field_41144,
        MiveVex.id("abyss_scenery"),
        new AbyssSceneryFeature(class_3111.field_24893)
    );

    private ModFeatures() {
    }

    public static void initialize() {
    }
}
