/*
 * Gives GeckoLib the geometry, texture and animation files of the mod namespace for
 * AbyssCrawlerEntity. Each method returns a fixed path and ignores the entity instance, so every
 * crawler shares the same resources.
 */
package cn.mivevex.client.model;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.AbyssCrawlerEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class AbyssCrawlerModel extends GeoModel<AbyssCrawlerEntity> {
    @Override
    public class_2960 getModelResource(AbyssCrawlerEntity animatable) {
        return MiveVex.id("geo/abyss_crawler.geo.json");
    }

    @Override
    public class_2960 getTextureResource(AbyssCrawlerEntity animatable) {
        return MiveVex.id("textures/entity/abyss_crawler.png");
    }

    @Override
    public class_2960 getAnimationResource(AbyssCrawlerEntity animatable) {
        return MiveVex.id("animations/abyss_crawler.animation.json");
    }
}
