// Stand-in for GeckoLib's AnimatableManager.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

/** The controllers of one animatable instance, in registration order. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    private final Map<String, Double> animationLengths = new HashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        List<AnimationController<? extends GeoAnimatable>> registered = new ArrayList<>();
        animatable.registerControllers(new ControllerRegistrar(registered));
        for (AnimationController<? extends GeoAnimatable> controller : registered) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public AnimationController<T> getController(String name) {
        return controllers.get(name);
    }

    /** Triggers on the named controller, or on every controller knowing the animation when the name is null. */
    public boolean tryTriggerAnimation(String controllerName, String animName) {
        if (controllerName != null) {
            AnimationController<T> controller = controllers.get(controllerName);
            return controller != null && controller.tryTriggerAnimation(animName);
        }
        boolean any = false;
        for (AnimationController<T> controller : controllers.values()) any |= controller.tryTriggerAnimation(animName);
        return any;
    }

    /** Lengths in ticks of the animations named in the animation file, used to end play-once stages. */
    public void setAnimationLengths(Map<String, Double> lengthsInTicks) {
        animationLengths.clear();
        animationLengths.putAll(lengthsInTicks);
    }

    public double getAnimationLength(String animationName) {
        return animationLengths.getOrDefault(animationName, AnimationController.DEFAULT_LENGTH_TICKS);
    }

    /** Runs one animation pass of every controller at the given animation tick. */
    public void process(AnimationState<T> state, double tick) {
        for (AnimationController<T> controller : controllers.values()) controller.process(state, tick, this::getAnimationLength);
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        @SafeVarargs
        public final ControllerRegistrar add(AnimationController<? extends GeoAnimatable>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }
    }
}
