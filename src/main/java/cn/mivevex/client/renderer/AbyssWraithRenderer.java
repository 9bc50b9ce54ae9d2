/*
 * Renders AbyssWraithEntity through GeckoLib with AbyssWraithModel. The constructor sets
 * field_4673 to 0.45, and getDeathMaxRotation returns zero, so GeckoLib applies no rotation while
 * the entity dies.
 */
package cn.mivevex.client.renderer;

import cn.mivevex.client.model.AbyssWraithModel;
import cn.mivevex.entity.AbyssWraithEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class AbyssWraithRenderer extends GeoEntityRenderer<AbyssWraithEntity> {
    public AbyssWraithRenderer(class_5617.class_5618 context) {
        super(context, new AbyssWraithModel());
        this.field_4673 = 0.45F;
    }

    @Override
    protected float getDeathMaxRotation(AbyssWraithEntity animatable) {
        return 0.0F;
    }
}
