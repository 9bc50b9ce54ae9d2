/*
 * Implements a hostile creature that runs a small state machine of a melee strike and a ranged
 * pulse, plays GeckoLib animations, and moves by adjusting its own velocity toward 3D points. On
 * each method_5773 call the two cooldowns count down and the current Action advances its own
 * actionTick until finishAction resets it to NONE. WraithCombatGoal picks between a melee strike,
 * a cast or closing in on the target; WraithWanderGoal drifts to random nearby points when there
 * is no target. Both goals read the entity's private fields and steer through steerToward.
 * Server-side steps start animations by names that must match those registered in
 * registerControllers.
 */
package cn.mivevex.entity;

import java.util.EnumSet;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class AbyssWraithEntity extends class_1588 implements GeoEntity {
    private static final String MAIN_CONTROLLER = "main";

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.abyssal_wraith.idle");
    private static final RawAnimation MOVE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.abyssal_wraith.move");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.abyssal_wraith.attack");
    private static final RawAnimation CAST_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.abyssal_wraith.cast");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.abyssal_wraith.hurt");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlayAndHold("animation.abyssal_wraith.death");

    /**
     * The action lengths in ticks: the melee hit lands at tick 11 of 19, the pulse fires at tick
     * 19 of 28, and removal happens at tick 36 of the death counter.
     */
    private static final int ATTACK_DURATION = 19;
    private static final int CAST_DURATION = 28;
    private static final int DEATH_DURATION = 36;
    /**
     * Squared distances, compared with method_5858 results so no square root is taken: melee
     * reaches about 2.83 blocks (sqrt 8), and a cast needs 5 to 15 blocks (sqrt 25 to sqrt 225).
     */
    private static final double MELEE_DISTANCE_SQUARED = 8.0D;
    private static final double CAST_MIN_DISTANCE_SQUARED = 25.0D;
    private static final double CAST_MAX_DISTANCE_SQUARED = 225.0D;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Only one action runs at a time; actionTick counts ticks within it and is reset to 0 both
     * when an action starts and when it finishes.
     */
    private Action action = Action.NONE;
    private int actionTick;
    private int meleeCooldown;
    /**
     * Starts at 100 so a new wraith cannot cast during its first 100 ticks; method_5749 overwrites
     * it with the saved value.
     */
    private int castCooldown = 100;
    /**
     * The current wander point and the ticks left before WraithWanderGoal picks a new one; only
     * that goal reads or writes them.
     */
    private class_243 wanderTarget;
    private int wanderTicks;

    public AbyssWraithEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        field_6194 = 12;
        method_5875(true);
    }

    public static class_5132.class_5133 createWraithAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 24.0D)
                .method_26868(class_5134.field_23721, 5.0D)
                .method_26868(class_5134.field_23724, 2.0D)
                .method_26868(class_5134.field_23719, 0.24D)
                .method_26868(class_5134.field_23720, 0.26D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23718, 0.2D);
    }

    /**
     * Spawn reasons other than class_3730.field_16459 are always allowed; that reason is checked
     * against the world and nearby wraiths.
     */
    public static boolean canSpawn(
            class_1299<AbyssWraithEntity> type,
            class_5425 world,
            class_3730 reason,
            class_2338 pos,
            class_5819 random) {
        if (reason != class_3730.field_16459) {
            return true;
        }
        // Natural spawns are capped at a few wraiths per area and never happen on peaceful
        if (world instanceof class_3218 serverWorld && serverWorld.method_8407() != class_1267.field_5801) {
            // The search box is grown by 64 horizontally and 24 vertically around pos, and only
            // wraiths passing method_5805 are counted, so the spawn fails once 3 are already
            // there. A world that is not a class_3218 always fails.
            class_238 nearbyArea = new class_238(pos).method_1009(64.0D, 24.0D, 64.0D);
            return serverWorld.method_8390(AbyssWraithEntity.class, nearbyArea, class_1297::method_5805).size() < 3;
        }
        return false;
    }

    /**
     * Keyed on the hash of method_5667, so the variant stays the same for as long as that value
     * does; floorMod keeps it in 0 to 2 even for a negative hash, e.g. -7 gives 2.
     */
    public int getTextureVariant() {
        return Math.floorMod(method_5667().hashCode(), 3);
    }

    @Override
    protected void method_5959() {
        // The combat goal's priority of 2 sits ahead of wandering at 6. The two target goals are
        // what fill method_5968, which both custom goals read.
        field_6201.method_6277(2, new WraithCombatGoal(this));
        field_6201.method_6277(6, new WraithWanderGoal(this));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 12.0F));
        field_6201.method_6277(8, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        method_5875(true);
        field_6017 = 0.0F;
        super.method_5773();

        // Everything below runs only when method_8608 is false and the wraith is alive; the casts
        // to class_3218 in spawnParticles and releaseVoidPulse rely on this.
        if (method_37908().method_8608() || method_29504()) {
            return;
        }

        // Lift the wraith slightly right after it spawns
        if (field_6012 == 1) {
            method_5814(method_23317(), method_23318() + 0.75D, method_23321());
        }

        // Cooldowns fall by one per call and stop at 0, so the checks for 0 in startAttack,
        // startCast and WraithCombatGoal become true exactly when the wait ends.
        meleeCooldown = Math.max(0, meleeCooldown - 1);
        castCooldown = Math.max(0, castCooldown - 1);

        if (action == Action.ATTACKING) {
            tickAttack();
        } else if (action == Action.CASTING) {
            tickCast();
        } else if (field_6012 % 60 == 0 && field_5974.method_43048(3) == 0) {
            spawnParticles(class_2398.field_23190, 4, 0.45D, 0.75D, 0.45D, 0.015D);
        }
    }

    private void tickAttack() {
        actionTick++;
        // Velocity is scaled by 0.55 each tick during the strike, so momentum drops to about 9%
        // after four ticks and the wraith nearly stops for the swing.
        method_18799(method_18798().method_1021(0.55D));

        class_1309 target = method_5968();
        lookAtTarget(target);

        // The hit lands on the strike frame of the attack animation
        if (actionTick == 11
                && target != null
                && target.method_5805()
                && method_5858(target) <= MELEE_DISTANCE_SQUARED
                && method_6057(target)
                && super.method_6121(target)) {
            target.method_6092(new class_1293(class_1294.field_38092, 40, 0));
            spawnParticles(class_2398.field_11209, 6, 0.45D, 0.65D, 0.45D, 0.1D);
        }

        if (actionTick >= ATTACK_DURATION) {
            finishAction();
        }
    }

    private void tickCast() {
        actionTick++;
        method_18799(method_18798().method_1021(0.72D));

        class_1309 target = method_5968();
        lookAtTarget(target);

        // Charging particles appear at actionTick 6, 9, 12, 15 and 18, five bursts before the
        // pulse at 19.
        if (actionTick >= 6 && actionTick <= 18 && actionTick % 3 == 0) {
            spawnParticles(class_2398.field_11249, 3, 0.5D, 0.75D, 0.5D, 0.01D);
        }

        if (actionTick == 19) {
            releaseVoidPulse(target);
        }

        if (actionTick >= CAST_DURATION) {
            finishAction();
        }
    }

    /**
     * Recheck at release time: the target may have died, broken line of sight or moved beyond 15
     * blocks during the 19-tick windup, and the pulse is then silently skipped, while the cast
     * still runs to CAST_DURATION.
     */
    private void releaseVoidPulse(class_1309 target) {
        if (target == null
                || !target.method_5805()
                || !method_6057(target)
                || method_5858(target) > CAST_MAX_DISTANCE_SQUARED) {
            return;
        }

        class_3218 world = (class_3218) method_37908();
        class_243 start = method_19538().method_1031(0.0D, method_17682() * 0.72D, 0.0D);
        class_243 end = target.method_19538().method_1031(0.0D, target.method_17682() * 0.55D, 0.0D);
        // The beam runs from 72% of the wraith's height to 55% of the target's. With step at one
        // eighteenth of the offset, i from 0 to 18 places 19 particle points, with both endpoints
        // included.
        class_243 step = end.method_1020(start).method_1021(1.0D / 18.0D);

        for (int i = 0; i <= 18; i++) {
            class_243 point = start.method_1019(step.method_1021(i));
            world.method_14199(class_2398.field_23190, point.field_1352, point.field_1351, point.field_1350,
                    2, 0.04D, 0.04D, 0.04D, 0.01D);
        }

        // The two effects and the method_6005 call with 0.65 and the wraith-minus-target offsets
        // apply only when the damage call returns true. The impact particles and the sound play
        // either way.
        if (target.method_5643(method_48923().method_48812(this), 4.0F)) {
            target.method_6092(new class_1293(class_1294.field_38092, 70, 0));
            target.method_6092(new class_1293(class_1294.field_5909, 40, 0));
            target.method_6005(0.65D,
                    method_23317() - target.method_23317(),
                    method_23321() - target.method_23321());
        }

        world.method_14199(class_2398.field_11249, end.field_1352, end.field_1351, end.field_1350,
                14, 0.45D, 0.55D, 0.45D, 0.08D);
        world.method_14199(class_2398.field_11203, end.field_1352, end.field_1351, end.field_1350,
                10, 0.35D, 0.35D, 0.35D, 0.06D);
        method_5783(class_3417.field_14879, 0.75F, 0.72F);
    }

    private void startAttack() {
        // A request is ignored while another action runs or the cooldown is still counting.
        if (action != Action.NONE || meleeCooldown > 0) {
            return;
        }

        action = Action.ATTACKING;
        actionTick = 0;
        // The cooldown of 28 is longer than the 19-tick attack, so about 9 ticks pass after an
        // attack ends before another can start.
        meleeCooldown = 28;
        triggerAnim(MAIN_CONTROLLER, "attack");
        method_5783(class_3417.field_14898, 0.65F, 0.82F);
    }

    private void startCast() {
        if (action != Action.NONE || castCooldown > 0) {
            return;
        }

        action = Action.CASTING;
        actionTick = 0;
        // Gives a random wait of 180 to 260 ticks, since method_43048(81) yields 0 to 80.
        castCooldown = 180 + field_5974.method_43048(81);
        triggerAnim(MAIN_CONTROLLER, "cast");
        method_5783(class_3417.field_23116, 0.75F, 0.68F);
    }

    private void finishAction() {
        action = Action.NONE;
        actionTick = 0;
    }

    private void lookAtTarget(class_1309 target) {
        if (target == null || !target.method_5805()) {
            return;
        }

        method_5988().method_6226(target, 50.0F, 50.0F);
        // The body turns at most 20 degrees per call toward the target, while the head call uses
        // 50 and 50.
        faceDirection(target.method_19538().method_1020(method_19538()), 20.0F);
    }

    /**
     * Blends the current velocity toward a desired velocity of length maxSpeed aimed at
     * destination: new = v + (desired - v) * responsiveness. From rest with 0.18 and 0.24 the
     * first tick gives 0.0432, and later ticks close on 0.24. Below the 0.04 offset threshold it
     * only damps velocity by 0.8 and returns.
     */
    private void steerToward(class_243 destination, double responsiveness, double maxSpeed) {
        class_243 offset = destination.method_1020(method_19538());
        if (offset.method_1027() < 0.04D) {
            method_18799(method_18798().method_1021(0.8D));
            return;
        }

        class_243 desired = offset.method_1029().method_1021(maxSpeed);
        class_243 velocity = method_18798();
        method_18799(velocity.method_1019(desired.method_1020(velocity).method_1021(responsiveness)));
        faceDirection(offset, 12.0F);
        field_6037 = true;
    }

    private void faceDirection(class_243 direction, float maxTurn) {
        // A nearly vertical direction, with a horizontal part under 0.01, is skipped because its
        // yaw from atan2 would be meaningless.
        if (direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350 < 0.0001D) {
            return;
        }

        // Converts the horizontal direction to degrees and subtracts 90 to match the entity's yaw
        // convention. The difference from the current yaw is normalized with method_15393 and
        // clamped to plus or minus maxTurn, so a 30 degree gap with maxTurn 12 turns only 12 this
        // call.
        float targetYaw = (float) (class_3532.method_15349(direction.field_1350, direction.field_1352)
                * 180.0D / Math.PI) - 90.0F;
        float turn = class_3532.method_15363(
                class_3532.method_15393(targetYaw - method_36454()), -maxTurn, maxTurn);
        float yaw = method_36454() + turn;
        method_36456(yaw);
        // The same yaw is also written to field_6283 and field_6241 so that all three stay
        // aligned.
        field_6283 = yaw;
        field_6241 = yaw;
    }

    private void spawnParticles(
            class_2394 particle,
            int count,
            double spreadX,
            double spreadY,
            double spreadZ,
            double speed) {
        ((class_3218) method_37908()).method_14199(particle,
                method_23317(), method_23318() + method_17682() * 0.55D, method_23321(),
                count, spreadX, spreadY, spreadZ, speed);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean damaged = super.method_5643(source, amount);
        // The hurt animation and particles are only added on the server after damage was taken,
        // and a blow that leaves method_29504 true skips them.
        if (damaged && !method_37908().method_8608() && !method_29504()) {
            triggerAnim(MAIN_CONTROLLER, "hurt");
            spawnParticles(class_2398.field_23190, 6, 0.5D, 0.75D, 0.5D, 0.03D);
        }
        return damaged;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14812;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15072;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14964;
    }

    @Override
    protected void method_6108() {
        // field_6213 counts calls to this method. Particles come every third count, and at
        // DEATH_DURATION (36) the status byte 60 is sent and the entity is removed.
        field_6213++;
        if (!method_37908().method_8608() && field_6213 % 3 == 0) {
            spawnParticles(class_2398.field_23190, 5, 0.7D, 0.8D, 0.7D, 0.04D);
        }
        if (field_6213 >= DEATH_DURATION && !method_37908().method_8608()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the cooldowns are saved, under keys that method_5749 must read with the same names.
        nbt.method_10569("MeleeCooldown", meleeCooldown);
        nbt.method_10569("CastCooldown", castCooldown);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        meleeCooldown = nbt.method_10550("MeleeCooldown");
        castCooldown = nbt.method_10550("CastCooldown");
        // A loaded wraith always starts with no action, so an attack or cast in progress at save
        // time is dropped rather than resumed.
        action = Action.NONE;
        actionTick = 0;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The looping state chooses move or idle each frame with a 4-tick blend and stops on
        // death. The triggerable names "attack", "cast" and "hurt" must match the strings passed
        // to triggerAnim.
        AnimationController<AbyssWraithEntity> mainController = new AnimationController<>(
                this, MAIN_CONTROLLER, 4, state -> {
                    if (method_29504()) {
                        return PlayState.STOP;
                    }
                    return state.setAndContinue(state.isMoving() ? MOVE_ANIMATION : IDLE_ANIMATION);
                });
        mainController.triggerableAnim("attack", ATTACK_ANIMATION)
                .triggerableAnim("cast", CAST_ANIMATION)
                .triggerableAnim("hurt", HURT_ANIMATION);
        controllers.add(mainController);
        // A separate controller plays and holds the death animation only while method_29504 is
        // true, so it runs beside the main controller, which has stopped by then.
        controllers.add(new AnimationController<>(this, "death", 0, state ->
                method_29504() ? state.setAndContinue(DEATH_ANIMATION) : PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    private enum Action {
        NONE,
        ATTACKING,
        CASTING
    }

    private static final class WraithCombatGoal extends class_1352 {
        private final AbyssWraithEntity wraith;

        private WraithCombatGoal(AbyssWraithEntity wraith) {
            this.wraith = wraith;
            // Claims two control flags; the wander goal claims only the first of them, so the two
            // goals cannot move the wraith at the same time.
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = wraith.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public boolean method_6266() {
            class_1309 target = wraith.method_5968();
            // Unlike method_6264, continuing also requires that the wraith itself is not dead.
            return target != null && target.method_5805() && !wraith.method_29504();
        }

        @Override
        public void method_6268() {
            class_1309 target = wraith.method_5968();
            if (target == null || !target.method_5805()) {
                return;
            }

            // The wraith keeps facing the target during a running action, but no new decision is
            // made until finishAction resets action.
            wraith.lookAtTarget(target);
            if (wraith.action != Action.NONE) {
                return;
            }

            double distanceSquared = wraith.method_5858(target);
            // Melee takes precedence inside about 2.83 blocks. If startAttack refuses because of
            // its cooldown, this tick does nothing, including no movement.
            if (distanceSquared <= MELEE_DISTANCE_SQUARED) {
                wraith.startAttack();
                return;
            }

            if (wraith.castCooldown == 0
                    && distanceSquared >= CAST_MIN_DISTANCE_SQUARED
                    && distanceSquared <= CAST_MAX_DISTANCE_SQUARED
                    && wraith.method_6057(target)) {
                wraith.startCast();
                return;
            }

            // Outside melee, and when no cast is possible, the wraith closes in toward a point at
            // 70% of the target's height, faster than the wander steering.
            class_243 destination = target.method_19538().method_1031(0.0D, target.method_17682() * 0.7D, 0.0D);
            wraith.steerToward(destination, 0.18D, 0.24D);
        }
    }

    private static final class WraithWanderGoal extends class_1352 {
        private final AbyssWraithEntity wraith;

        private WraithWanderGoal(AbyssWraithEntity wraith) {
            this.wraith = wraith;
            method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // Wandering is admitted only with no target and no running action; no method_6266 is
            // defined here.
            return wraith.method_5968() == null && wraith.action == Action.NONE;
        }

        @Override
        public void method_6268() {
            // A new point is chosen when none exists, when the countdown has run out (the
            // post-decrement compares the old value), or when method_5707 to the point drops below
            // 1. The point is offset by the method_39332 calls with -7 to 7 horizontally and -2 to
            // 2 vertically, and the countdown is reset to 50 to 119 ticks.
            if (wraith.wanderTarget == null
                    || wraith.wanderTicks-- <= 0
                    || wraith.method_5707(wraith.wanderTarget) < 1.0D) {
                wraith.wanderTarget = wraith.method_19538().method_1031(
                        wraith.field_5974.method_39332(-7, 7),
                        wraith.field_5974.method_39332(-2, 2),
                        wraith.field_5974.method_39332(-7, 7));
                wraith.wanderTicks = 50 + wraith.field_5974.method_43048(70);
            }

            wraith.steerToward(wraith.wanderTarget, 0.08D, 0.09D);
        }
    }
}
