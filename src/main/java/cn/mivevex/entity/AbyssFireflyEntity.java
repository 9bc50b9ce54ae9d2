/*
 * Drives a GeckoLib-animated creature that drifts through open air toward random nearby points,
 * flees from whatever damages it, and gives off glow particles. FireflyWanderGoal counts down
 * wanderTicks, calls chooseWanderTarget when a target is missing, expired or reached, and then
 * calls steerToward, which blends velocity toward the target and turns the body. method_5643
 * writes the same wanderTarget, wanderTicks and fleeTicks fields to start a flight, and fleeTicks
 * makes steerToward faster. Blink and hurt play through triggerable animations on the "main"
 * controller, and a separate controller plays the death animation.
 */
package cn.mivevex.entity;

import java.util.EnumSet;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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

public final class AbyssFireflyEntity extends class_1314 implements GeoEntity {
	/**
	 * The triggerAnim calls and registerControllers both look this name up, so it must match the
	 * registered controller.
	 */
	private static final String MAIN_CONTROLLER = "main";
	private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
			.thenLoop("animation.abyss_firefly.idle");
	private static final RawAnimation MOVE_ANIMATION = RawAnimation.begin()
			.thenLoop("animation.abyss_firefly.move");
	/**
	 * Blink and hurt use thenPlay so each trigger runs them once, while death uses thenPlayAndHold
	 * so its last frame stays up until removal.
	 */
	private static final RawAnimation BLINK_ANIMATION = RawAnimation.begin()
			.thenPlay("animation.abyss_firefly.blink");
	private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
			.thenPlay("animation.abyss_firefly.hurt");
	private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
			.thenPlayAndHold("animation.abyss_firefly.death");

	/**
	 * Number of method_6108 calls, counted in field_6213, before the body is removed.
	 */
	private static final int DEATH_DURATION = 24;

	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Null until the goal's first step, which treats null as needing a new target.
	 */
	private class_243 wanderTarget;
	private int wanderTicks;
	/**
	 * The first blink comes after 80 method_5773 calls, and later gaps are random.
	 */
	private int blinkCooldown = 80;
	/**
	 * Positive only after a hit; while above zero, steerToward uses the faster flee speed.
	 */
	private int fleeTicks;

	public AbyssFireflyEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
		super(entityType, world);
		this.field_6194 = 1;
		this.method_5875(true);
	}

	public static class_5132.class_5133 createFireflyAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 8)
				.method_26868(class_5134.field_23719, 0.18)
				.method_26868(class_5134.field_23720, 0.22)
				.method_26868(class_5134.field_23717, 12)
				.method_26868(class_5134.field_23718, 0.05);
	}

	public static boolean canSpawn(class_1299<AbyssFireflyEntity> type, class_5425 world, class_3730 reason, class_2338 pos,
			class_5819 random) {
		// Reasons other than field_16459 are always allowed, and only that reason gets the block
		// and crowding checks.
		if (reason != class_3730.field_16459) {
			return true;
		}
		if (!(world instanceof class_3218 serverWorld)) {
			return false;
		}
		if (!world.method_8320(pos).method_26215()
				|| !world.method_8320(pos.method_10084()).method_26215()
				|| !world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
			return false;
		}
		// Cap natural spawns by the number of living fireflies nearby
		class_238 nearbyArea = new class_238(pos).method_1009(40, 16, 40);
		// The box reaches 40 blocks horizontally and 16 vertically from pos; with 7 counted
		// fireflies the spawn passes, and with 8 it fails.
		return serverWorld.method_8390(AbyssFireflyEntity.class, nearbyArea, class_1297::method_5805).size() < 8;
	}

	@Override
	protected void method_5959() {
		this.field_6201.method_6277(4, new FireflyWanderGoal(this));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8));
	}

	@Override
	public void method_5773() {
		// Both values are reset before the superclass runs, on every call.
		this.method_5875(true);
		this.field_6017 = 0;
		super.method_5773();
		// spawnGlowParticles casts the world to class_3218, so particle code is only reached past
		// this check.
		if (this.method_37908().method_8608() || this.method_29504()) {
			return;
		}

		// Lift the firefly off the ground right after it spawns
		if (this.field_6012 == 1) {
			this.method_5814(this.method_23317(), this.method_23318() + 1.1D, this.method_23321());
		}

		this.blinkCooldown--;
		this.fleeTicks = Math.max(0, this.fleeTicks - 1);
		if (this.blinkCooldown <= 0) {
			this.blinkCooldown = 100 + this.field_5974.method_43048(141);
			this.triggerAnim(MAIN_CONTROLLER, "blink");
			this.spawnGlowParticles(4, 0.055D);
		} else if (this.field_6012 % 20 == 0) {
			this.spawnGlowParticles(1, 0.012D);
		}
	}

	/**
	 * Tries up to 8 random offsets and keeps the first whose block and the block above both pass
	 * method_26215. A candidate whose block Y is within 6 of method_31607 is skipped, and if every
	 * attempt fails the target falls back to one block above the current position for 30 steps.
	 */
	private void chooseWanderTarget() {
		for (int attempt = 0; attempt < 8; attempt++) {
			class_243 candidate = this.method_19538().method_1031(this.field_5974.method_39332(-6, 6),
					this.field_5974.method_39332(-2, 3), this.field_5974.method_39332(-6, 6));
			class_2338 candidatePos = class_2338.method_49638(candidate);
			if (candidatePos.method_10264() <= this.method_37908().method_31607() + 6) {
				continue;
			}
			if (this.method_37908().method_8320(candidatePos).method_26215()
					&& this.method_37908().method_8320(candidatePos.method_10084()).method_26215()) {
				this.wanderTarget = candidate;
				this.wanderTicks = 45 + this.field_5974.method_43048(76);
				return;
			}
		}
		this.wanderTarget = this.method_19538().method_1031(0, 1, 0);
		this.wanderTicks = 30;
	}

	private void steerToward(class_243 destination) {
		class_243 offset = destination.method_1020(this.method_19538());
		// Close to the target, velocity is scaled by 0.78 to damp it, and the body does not turn.
		if (offset.method_1027() < 0.2D) {
			this.method_18799(this.method_18798().method_1021(0.78D));
			return;
		}

		// Blend the current velocity toward the desired one; faster while fleeing
		class_243 desired = offset.method_1029().method_1021(this.fleeTicks > 0 ? 0.18D : 0.105D);
		class_243 velocity = this.method_18798();
		this.method_18799(velocity.method_1019(desired.method_1020(velocity).method_1021(0.10D)));
		this.faceDirection(offset);
		this.field_6037 = true;
	}

	private void faceDirection(class_243 direction) {
		// If the horizontal part is under 0.01 long, the heading is too unsteady to follow, so yaw
		// is left unchanged.
		if (direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350 < 1.0E-4D) {
			return;
		}

		// The atan2 result is turned from radians into degrees, then shifted by 90.
		float targetYaw = (float)(class_3532.method_15349(direction.field_1350, direction.field_1352) * 180.0 / Math.PI) - 90.0F;
		// Turning is limited to 10 degrees per call, so a 25-degree gap takes three calls to
		// close.
		float turn = class_3532.method_15363(class_3532.method_15393(targetYaw - this.method_36454()), -10.0F, 10.0F);
		float yaw = this.method_36454() + turn;
		this.method_36456(yaw);
		// The same yaw goes into all three fields so the body and head stay lined up with the
		// heading.
		this.field_6283 = yaw;
		this.field_6241 = yaw;
	}

	private void spawnGlowParticles(int count, double speed) {
		((class_3218) this.method_37908()).method_14199(class_2398.field_28479, this.method_23317(),
				this.method_23318() + 0.30D, this.method_23321(), count, 0.28D, 0.22D, 0.28D, speed);
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		boolean damaged = super.method_5643(source, amount);
		// Only damage the superclass accepted starts the hurt animation and flight.
		if (!damaged || this.method_37908().method_8608() || this.method_29504()) {
			return damaged;
		}

		this.triggerAnim(MAIN_CONTROLLER, "hurt");
		class_1297 attacker = source.method_5529();
		if (attacker != null) {
			// Flee away from the attacker
			class_243 away = this.method_19538().method_1020(attacker.method_19538());
			// A near-zero offset has no usable direction, so no flee target is set then.
			if (away.method_1027() > 0.01D) {
				// The target is 7 units directly away from the attacker and 1.5 higher, and it is
				// held for 45 goal steps at flee speed.
				this.wanderTarget = this.method_19538().method_1019(away.method_1029().method_1021(7.0D))
						.method_1031(0, 1.5D, 0);
				this.wanderTicks = 45;
				this.fleeTicks = 45;
			}
		}
		this.spawnGlowParticles(5, 0.06D);
		// damaged is already true on this path.
		return true;
	}

	@Override
	protected class_3414 method_5994() {
		return class_3417.field_38366;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_38369;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_38367;
	}

	@Override
	protected void method_6108() {
		// Particles come on every third count, and at DEATH_DURATION the status byte 60 is sent
		// before removal.
		this.field_6213++;
		if (!this.method_37908().method_8608() && this.field_6213 % 3 == 0) {
			this.spawnGlowParticles(3, 0.045D);
		}
		if (this.field_6213 >= DEATH_DURATION && !this.method_37908().method_8608()) {
			this.method_37908().method_8421(this, (byte) 60);
			this.method_5650(class_1297.class_5529.field_26998);
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// When method_29504 holds, this controller stops so the death controller plays alone;
		// otherwise isMoving picks the move loop or the idle loop, blending over 3.
		AnimationController<AbyssFireflyEntity> mainController =
				new AnimationController<>(this, MAIN_CONTROLLER, 3, state -> {
					if (this.method_29504()) {
						return PlayState.STOP;
					}
					return state.setAndContinue(state.isMoving() ? MOVE_ANIMATION : IDLE_ANIMATION);
				});
		mainController.triggerableAnim("blink", BLINK_ANIMATION);
		mainController.triggerableAnim("hurt", HURT_ANIMATION);
		controllers.add(mainController);

		// Has no transition time, so the death pose starts at once and is held by thenPlayAndHold.
		controllers.add(new AnimationController<>(this, "death", 0, state -> this.method_29504()
				? state.setAndContinue(DEATH_ANIMATION)
				: PlayState.STOP));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.animationCache;
	}

	private static final class FireflyWanderGoal extends class_1352 {
		private final AbyssFireflyEntity firefly;

		private FireflyWanderGoal(AbyssFireflyEntity firefly) {
			this.firefly = firefly;
			// Declares the single control flag field_18405 for this goal.
			this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
		}

		@Override
		public boolean method_6264() {
			return !this.firefly.method_29504();
		}

		@Override
		public boolean method_6266() {
			return !this.firefly.method_29504();
		}

		@Override
		public void method_6268() {
			// Bounce back on collision and pick a new target
			if (this.firefly.field_5976 || this.firefly.field_5992) {
				this.firefly.wanderTicks = 0;
				this.firefly.method_18799(this.firefly.method_18798().method_1021(-0.35D));
			}
			// Because of the post-decrement, a count of 0 still triggers a new target and leaves
			// -1, which chooseWanderTarget then overwrites.
			if (this.firefly.wanderTarget == null || this.firefly.wanderTicks-- <= 0
					|| this.firefly.method_5707(this.firefly.wanderTarget) < 0.8D) {
				this.firefly.chooseWanderTarget();
			}
			this.firefly.steerToward(this.firefly.wanderTarget);
		}
	}
}
