// Stand-in for GeckoLib's GeoEntity.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    /**
     * Starts the triggerable animation registered as animName on the named controller (or on the
     * first controller that has it when controllerName is null).
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(System.identityHashCode(this))
                .tryTriggerAnimation(controllerName, animName);
    }

    @Override
    default double getTick(Object entity) {
        return ((class_1297) entity).field_6012;
    }
}
