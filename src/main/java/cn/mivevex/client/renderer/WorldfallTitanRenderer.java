/*
 * Renders WorldfallTitanEntity through GeckoLib with WorldfallTitanModel at its unscaled size. The
 * constructor sets field_4673 to 3.2, and getDeathMaxRotation returns zero, so GeckoLib applies no
 * rotation while the entity dies.
 */
package cn.mivevex.client.renderer;

import cn.mivevex.client.model.WorldfallTitanModel;
import cn.mivevex.entity.WorldfallTitanEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class WorldfallTitanRenderer extends GeoEntityRenderer<WorldfallTitanEntity> {
    public WorldfallTitanRenderer(class_5617.class_5618 context) {
        super(context, new WorldfallTitanModel());
        this.field_4673 = 3.2F;
    }

    @Override
    protected float getDeathMaxRotation(WorldfallTitanEntity animatable) {
        return 0.0F;
    }
}
