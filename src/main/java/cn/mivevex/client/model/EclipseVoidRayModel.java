/*
 * Gives GeckoLib the geometry, texture and animation files of the mod namespace for
 * EclipseVoidRayEntity. Each method returns a fixed path and ignores the entity instance, so every
 * void ray shares the same resources.
 */
package cn.mivevex.client.model;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.EclipseVoidRayEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class EclipseVoidRayModel extends GeoModel<EclipseVoidRayEntity> {
    @Override
    public class_2960 getModelResource(EclipseVoidRayEntity animatable) {
        return MiveVex.id("geo/eclipse_void_ray.geo.json");
    }

    @Override
    public class_2960 getTextureResource(EclipseVoidRayEntity animatable) {
        return MiveVex.id("textures/entity/eclipse_void_ray.png");
    }

    @Override
    public class_2960 getAnimationResource(EclipseVoidRayEntity animatable) {
        return MiveVex.id("animations/eclipse_void_ray.animation.json");
    }
}
