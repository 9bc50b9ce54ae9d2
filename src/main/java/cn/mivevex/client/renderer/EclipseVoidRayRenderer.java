/*
 * Renders EclipseVoidRayEntity through GeckoLib with EclipseVoidRayModel. withScale draws the
 * model at 1.5 times its size and field_4673 is set to 4.5. getDeathMaxRotation returns zero, so
 * no death rotation is applied.
 */
package cn.mivevex.client.renderer;

import cn.mivevex.client.model.EclipseVoidRayModel;
import cn.mivevex.entity.EclipseVoidRayEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class EclipseVoidRayRenderer extends GeoEntityRenderer<EclipseVoidRayEntity> {
    public EclipseVoidRayRenderer(class_5617.class_5618 context) {
        super(context, new EclipseVoidRayModel());
        this.withScale(1.5F);
        this.field_4673 = 4.5F;
    }

    @Override
    protected float getDeathMaxRotation(EclipseVoidRayEntity animatable) {
        return 0.0F;
    }
}
