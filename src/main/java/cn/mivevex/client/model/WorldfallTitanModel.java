/*
 * Gives GeckoLib the geometry, texture and animation files of the mod namespace for
 * WorldfallTitanEntity. Each method returns a fixed path and ignores the entity instance, so every
 * titan shares the same resources.
 */
package cn.mivevex.client.model;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.WorldfallTitanEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class WorldfallTitanModel extends GeoModel<WorldfallTitanEntity> {
    @Override
    public class_2960 getModelResource(WorldfallTitanEntity animatable) {
        return MiveVex.id("geo/worldfall_titan.geo.json");
    }

    @Override
    public class_2960 getTextureResource(WorldfallTitanEntity animatable) {
        return MiveVex.id("textures/entity/worldfall_titan.png");
    }

    @Override
    public class_2960 getAnimationResource(WorldfallTitanEntity animatable) {
        return MiveVex.id("animations/worldfall_titan.animation.json");
    }
}
