// Stand-in for GeckoLib's AnimationController.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;
import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Chooses the animation one part of a model plays. Each pass, a triggered animation plays until its
 * play-once stages have run their length (loop/hold stages never end); otherwise the state handler
 * picks the animation, or stops the controller.
 */
public class AnimationController<T extends GeoAnimatable> {
    /**
     * Length used for an animation missing from the manager's lengths map.
     */
    static final double DEFAULT_LENGTH_TICKS = 20.0D;

    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private double triggerStartTick = Double.NaN;
    private String lastTriggeredName;
    private int triggerCount;
    private boolean stopped = true;

    /**
     * The animatable and transitionTicks are ignored, so nothing eases between animations, unlike
     * GeckoLib, which blends over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.stateHandler = handler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        triggerStartTick = Double.NaN;
        lastTriggeredName = animName;
        triggerCount++;
        return true;
    }

    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        currentAnimation = animation;
        stopped = false;
    }

    public void stop() {
        currentAnimation = null;
        stopped = true;
    }

    /** One animation pass at the given tick; lengthTicks gives each named animation's length. */
    public void process(AnimationState<T> state, double tick, ToDoubleFunction<String> lengthTicks) {
        state.withController(this);
        if (triggeredAnimation != null) {
            if (Double.isNaN(triggerStartTick)) triggerStartTick = tick;
            if (tick - triggerStartTick < lengthOf(triggeredAnimation, lengthTicks)) {
                setAnimation(triggeredAnimation);
                return;
            }
            triggeredAnimation = null;
            currentAnimation = null;
        }
        if (stateHandler.handle(state) == PlayState.STOP) {
            stop();
        }
    }

    private static double lengthOf(RawAnimation animation, ToDoubleFunction<String> lengthTicks) {
        double total = 0.0D;
        for (RawAnimation.Stage stage : animation.getAnimationStages()) {
            if (stage.loopType() != RawAnimation.LoopType.PLAY_ONCE) return Double.POSITIVE_INFINITY;
            total += lengthTicks.applyAsDouble(stage.animationName());
        }
        return total;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }
    public boolean isStopped() { return stopped; }
    public String getLastTriggeredAnimationName() { return lastTriggeredName; }
    public int getTriggerCount() { return triggerCount; }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
