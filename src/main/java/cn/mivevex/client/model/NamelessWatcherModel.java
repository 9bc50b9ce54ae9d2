/*
 * Gives GeckoLib the geometry, texture and animation files of the mod namespace for
 * NamelessWatcherEntity. Each method returns a fixed path and ignores the entity passed in, so
 * every watcher shares the same resources.
 */
package cn.mivevex.client.model;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.NamelessWatcherEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class NamelessWatcherModel extends GeoModel<NamelessWatcherEntity> {
    @Override
    public class_2960 getModelResource(NamelessWatcherEntity animatable) {
        return MiveVex.id("geo/nameless_watcher.geo.json");
    }

    @Override
    public class_2960 getTextureResource(NamelessWatcherEntity animatable) {
        return MiveVex.id("textures/entity/nameless_watcher.png");
    }

    @Override
    public class_2960 getAnimationResource(NamelessWatcherEntity animatable) {
        return MiveVex.id("animations/nameless_watcher.animation.json");
    }
}
