/*
 * Renders AbyssFireflyEntity through GeckoLib with AbyssFireflyModel and sets field_4673 to 0.18.
 * method_24087 returns 15 whatever the entity or position. getDeathMaxRotation returns zero, so
 * GeckoLib applies no rotation while the entity dies.
 */
package cn.mivevex.client.renderer;

import cn.mivevex.client.model.AbyssFireflyModel;
import cn.mivevex.entity.AbyssFireflyEntity;

import net.minecraft.class_2338;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class AbyssFireflyRenderer extends GeoEntityRenderer<AbyssFireflyEntity> {
    public AbyssFireflyRenderer(class_5617.class_5618 context) {
        super(context, new AbyssFireflyModel());
        this.field_4673 = 0.18F;
    }

    @Override
    protected int method_24087(AbyssFireflyEntity entity, class_2338 pos) {
        return 15;
    }

    @Override
    protected float getDeathMaxRotation(AbyssFireflyEntity animatable) {
        return 0.0F;
    }
}
