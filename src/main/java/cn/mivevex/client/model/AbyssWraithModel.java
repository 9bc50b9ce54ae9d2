/*
 * Gives GeckoLib the abyssal wraith geometry and animation files and picks one of three textures
 * per entity from its texture variant. The texture identifiers are built once in static fields,
 * not on each call.
 */
package cn.mivevex.client.model;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.AbyssWraithEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class AbyssWraithModel extends GeoModel<AbyssWraithEntity> {
    private static final class_2960 DEFAULT_TEXTURE = MiveVex.id("textures/entity/abyssal_wraith.png");
    private static final class_2960 FADED_TEXTURE = MiveVex.id("textures/entity/abyssal_wraith_faded.png");
    private static final class_2960 RIFT_TEXTURE = MiveVex.id("textures/entity/abyssal_wraith_rift.png");

    @Override
    public class_2960 getModelResource(AbyssWraithEntity animatable) {
        return MiveVex.id("geo/abyssal_wraith.geo.json");
    }

    @Override
    public class_2960 getTextureResource(AbyssWraithEntity animatable) {
        // Variant 1 maps to the faded texture and 2 to the rift texture; 0 and any unexpected
        // value, negative or out of range, fall back to the default texture.
        return switch (animatable.getTextureVariant()) {
            case 1 -> FADED_TEXTURE;
            case 2 -> RIFT_TEXTURE;
            default -> DEFAULT_TEXTURE;
        };
    }

    @Override
    public class_2960 getAnimationResource(AbyssWraithEntity animatable) {
        return MiveVex.id("animations/abyssal_wraith.animation.json");
    }
}
