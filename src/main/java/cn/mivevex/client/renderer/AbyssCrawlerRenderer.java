/*
 * Renders AbyssCrawlerEntity through GeckoLib with AbyssCrawlerModel. The constructor sets
 * field_4673 to 0.72, and getDeathMaxRotation returns zero, so GeckoLib applies no rotation while
 * the entity dies.
 */
package cn.mivevex.client.renderer;

import cn.mivevex.client.model.AbyssCrawlerModel;
import cn.mivevex.entity.AbyssCrawlerEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class AbyssCrawlerRenderer extends GeoEntityRenderer<AbyssCrawlerEntity> {
    public AbyssCrawlerRenderer(class_5617.class_5618 context) {
        super(context, new AbyssCrawlerModel());
        this.field_4673 = 0.72F;
    }

    @Override
    protected float getDeathMaxRotation(AbyssCrawlerEntity animatable) {
        return 0.0F;
    }
}
