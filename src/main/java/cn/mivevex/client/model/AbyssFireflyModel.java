/*
 * Gives GeckoLib the geometry, texture and animation files of the mod namespace for
 * AbyssFireflyEntity. Each method returns a fixed path and ignores the instance, so every firefly
 * shares the same resources.
 */
package cn.mivevex.client.model;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.AbyssFireflyEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class AbyssFireflyModel extends GeoModel<AbyssFireflyEntity> {
    @Override
    public class_2960 getModelResource(AbyssFireflyEntity animatable) {
        return MiveVex.id("geo/abyss_firefly.geo.json");
    }

    @Override
    public class_2960 getTextureResource(AbyssFireflyEntity animatable) {
        return MiveVex.id("textures/entity/abyss_firefly.png");
    }

    @Override
    public class_2960 getAnimationResource(AbyssFireflyEntity animatable) {
        return MiveVex.id("animations/abyss_firefly.animation.json");
    }
}
