/*
 * Renders NamelessWatcherEntity through GeckoLib with NamelessWatcherModel. withScale doubles the
 * drawn model and field_4673 is set to 1.7. getDeathMaxRotation returns zero, so no death rotation
 * is applied.
 */
package cn.mivevex.client.renderer;

import cn.mivevex.client.model.NamelessWatcherModel;
import cn.mivevex.entity.NamelessWatcherEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class NamelessWatcherRenderer extends GeoEntityRenderer<NamelessWatcherEntity> {
    public NamelessWatcherRenderer(class_5617.class_5618 context) {
        super(context, new NamelessWatcherModel());
        this.withScale(2.0F);
        this.field_4673 = 1.7F;
    }

    @Override
    protected float getDeathMaxRotation(NamelessWatcherEntity animatable) {
        return 0.0F;
    }
}
