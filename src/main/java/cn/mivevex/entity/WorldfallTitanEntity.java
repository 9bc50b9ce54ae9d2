/*
 * Runs a boss as a server-side state machine that steps through the Action enum. While an action
 * is active, tickAction raises actionTick once per tick, and the per-action tick method fires each
 * hit, ring or sound at a fixed tick. It calls finishAt when the action's duration is reached.
 * When idle, health thresholds start one-time scripted actions, and TitanCombatGoal picks attacks
 * from distance, random rolls and the shared cooldown fields. Every start method goes through
 * startAction or sets action and actionTick directly, and triggers a "main" controller animation
 * whose key must match a triggerableAnim name in registerControllers.
 */
package cn.mivevex.entity;

import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1259;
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
import net.minecraft.class_2388;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class WorldfallTitanEntity extends class_1588 implements GeoEntity {
	/**
	 * Shared by registerControllers and every triggerAnim call, so renaming it on one side stops
	 * all triggered animations.
	 */
	private static final String CONTROLLER = "main";
	/**
	 * loop and play prefix each name with "animation.worldfall_titan.", so these strings must
	 * match the animation keys of the entity's model.
	 */
	private static final RawAnimation IDLE_ANIMATION = loop("idle");
	private static final RawAnimation WALK_ANIMATION = loop("walk");
	private static final RawAnimation AWAKEN_ANIMATION = play("awaken");
	private static final RawAnimation RIGHT_PUNCH_ANIMATION = play("right_punch");
	private static final RawAnimation LEFT_PUNCH_ANIMATION = play("left_punch");
	private static final RawAnimation STOMP_ANIMATION = play("stomp");
	private static final RawAnimation SWEEP_ANIMATION = play("arm_sweep");
	private static final RawAnimation CHAIN_BREAK_ANIMATION = play("chain_break");
	private static final RawAnimation BOULDER_ANIMATION = play("boulder_throw");
	private static final RawAnimation BEAM_ANIMATION = play("core_beam");
	private static final RawAnimation SLAM_ANIMATION = play("worldfall_slam");
	private static final RawAnimation OVERLOAD_ANIMATION = play("core_overload");
	private static final RawAnimation HURT_ANIMATION = play("hurt");
	private static final RawAnimation PHASE_ANIMATION = play("phase_transition");
	private static final RawAnimation WEAKENED_ANIMATION = play("weakened");
	/**
	 * Held on its last frame and run on the separate "death" controller, so main-controller
	 * triggers cannot interrupt it.
	 */
	private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlayAndHold("animation.worldfall_titan.death");
	/**
	 * Durations are in ticks and compared against actionTick by finishAt. After startAction the
	 * first handled tick is 1, so an action lasts exactly its duration. AWAKEN starts at -1, so it
	 * runs 101 ticks.
	 */
	private static final int AWAKEN_DURATION = 100;
	private static final int PUNCH_DURATION = 44;
	private static final int STOMP_DURATION = 56;
	private static final int SWEEP_DURATION = 60;
	private static final int CHAIN_BREAK_DURATION = 80;
	private static final int BOULDER_DURATION = 68;
	private static final int BEAM_DURATION = 104;
	private static final int SLAM_DURATION = 92;
	private static final int OVERLOAD_DURATION = 160;
	private static final int HURT_DURATION = 16;
	private static final int PHASE_DURATION = 96;
	private static final int WEAKENED_DURATION = 48;
	/**
	 * Compared against field_6213 in method_6108, not against actionTick.
	 */
	private static final int DEATH_DURATION = 140;

	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Progress, name and color are rewritten on every server tick in method_5773. Players are
	 * added and removed in method_5837 and method_5742.
	 */
	private final class_3213 bossBar = new class_3213(method_5476(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5790);
	/**
	 * The -1 start matters: the first tickAction increment lands on 0, which is the only way
	 * tickAwaken's tick-0 branch can run.
	 */
	private Action action = Action.AWAKEN;
	private int actionTick = -1;
	/**
	 * Gates every special attack in TitanCombatGoal, but neither punching nor chasing. It counts
	 * down during actions too.
	 */
	private int decisionCooldown;
	private int punchCooldown;
	/**
	 * Non-zero starting values hold each special back after spawn, for example the slam for 260
	 * ticks. All are saved and restored through the tag methods.
	 */
	private int stompCooldown = 100;
	private int sweepCooldown = 80;
	private int boulderCooldown = 140;
	private int beamCooldown = 200;
	private int slamCooldown = 260;
	private int hurtAnimationCooldown;
	private boolean awakened;
	private boolean chainsBroken;
	private boolean phaseTwo;
	private boolean overloadUsed;
	/**
	 * Flipped before use, so the first punch after spawn is a left punch.
	 */
	private boolean nextPunchLeft;
	/**
	 * Set only by startBoulder and startBeam and cleared in finishAction. Readers null-check it
	 * because other actions run with it null.
	 */
	private class_243 lockedTargetPos;

	public WorldfallTitanEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
		super(entityType, world);
		this.field_6194 = 250;
		this.method_5971();
		this.bossBar.method_5406(true);
		this.bossBar.method_5411(true);
	}

	/**
	 * Starts from the base attribute builder and overrides eight values. This must be the builder
	 * registered for this entity type, because the health thresholds in method_5773 scale with
	 * method_6063.
	 */
	public static class_5132.class_5133 createTitanAttributes() {
		return class_1588.method_26918().method_26868(class_5134.field_23716, 600.0D).method_26868(class_5134.field_23721, 18.0D).method_26868(class_5134.field_23724, 18.0D).method_26868(class_5134.field_23725, 8.0D).method_26868(class_5134.field_23719, 0.2D).method_26868(class_5134.field_23717, 64.0D).method_26868(class_5134.field_23718, 1.0D).method_26868(class_5134.field_23722, 2.0D);
	}

	@Override
	protected void method_5959() {
		// The combat goal sits at priority 2, ahead of the 7 and 8 entries in the same selector.
		// It reads its target from method_5968, which the second selector's entries feed.
		this.field_6201.method_6277(2, new TitanCombatGoal(this));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 32.0F));
		this.field_6201.method_6277(8, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	@Override
	public void method_5773() {
		// Everything below runs only on the server side. Boss bar and particle calls cast the
		// world to class_3218, which would fail on the client.
		super.method_5773();
		if (this.method_37908().method_8608()) {
			return;
		}

		// Health over max, clamped to 0..1; for example, 300 of 600 gives 0.5.
		this.bossBar.method_5408(class_3532.method_15363(this.method_6032() / this.method_6063(), 0.0F, 1.0F));
		this.bossBar.method_5413(this.method_5476());
		this.bossBar.method_5416(this.phaseTwo ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5783);
		// After this check reports true, nothing past the bar update runs, and method_6108 drives
		// the death sequence instead.
		if (this.method_29504()) {
			return;
		}

		// Cooldowns fall even while an action plays, so a long action eats into the next attack's
		// wait.
		this.tickCooldowns();
		if (this.action != Action.NONE) {
			this.tickAction();
			return;
		}

		// Health thresholds trigger one-time scripted actions
		if (!this.chainsBroken && this.method_6032() <= this.method_6063() * 0.70F) {
			this.startChainBreak();
			return;
		}

		if (!this.phaseTwo && this.method_6032() <= this.method_6063() * 0.42F) {
			this.startPhaseTransition();
			return;
		}

		if (!this.overloadUsed && this.method_6032() <= this.method_6063() * 0.18F) {
			this.startOverload();
			return;
		}

		// Idle-only ambient particles every 8 ticks, with more in phase two.
		if (this.field_6012 % 8 == 0) {
			int count = this.phaseTwo ? 5 : 2;
			this.spawnParticles(class_2398.field_23190, count, 1.8, 5.0, 1.8, 0.015, 6.5);
		}
	}

	/**
	 * Each counter floors at zero; the goal and damage handling only test for exactly 0.
	 */
	private void tickCooldowns() {
		this.decisionCooldown = Math.max(0, this.decisionCooldown - 1);
		this.punchCooldown = Math.max(0, this.punchCooldown - 1);
		this.stompCooldown = Math.max(0, this.stompCooldown - 1);
		this.sweepCooldown = Math.max(0, this.sweepCooldown - 1);
		this.boulderCooldown = Math.max(0, this.boulderCooldown - 1);
		this.beamCooldown = Math.max(0, this.beamCooldown - 1);
		this.slamCooldown = Math.max(0, this.slamCooldown - 1);
		this.hurtAnimationCooldown = Math.max(0, this.hurtAnimationCooldown - 1);
	}

	private void tickAction() {
		this.actionTick++;
		// Stops navigation and zeroes horizontal velocity while keeping the vertical part, so the
		// titan stands still during any action but can still fall.
		this.method_5942().method_6340();
		class_243 velocity = this.method_18798();
		this.method_18800(0.0D, velocity.field_1351, 0.0D);
		class_1309 target = this.method_5968();
		// Only actions flagged canTrackTarget turn to face the target. BEAM, SLAM and OVERLOAD
		// keep their facing, so their aim stays as it was at the start.
		if (target != null && target.method_5805() && this.action.canTrackTarget) {
			this.method_5988().method_6226(target, 20.0F, 20.0F);
		}

		switch (this.action) {
			case AWAKEN -> this.tickAwaken();
			case RIGHT_PUNCH, LEFT_PUNCH -> this.tickPunch();
			case STOMP -> this.tickStomp();
			case SWEEP -> this.tickSweep();
			case CHAIN_BREAK -> this.tickChainBreak();
			case BOULDER -> this.tickBoulder();
			case BEAM -> this.tickBeam();
			case SLAM -> this.tickSlam();
			case OVERLOAD -> this.tickOverload();
			// HURT has no effects of its own and only waits out its duration.
			case HURT -> this.finishAt(HURT_DURATION);
			case PHASE_TRANSITION -> this.tickPhaseTransition();
			case WEAKENED -> this.tickWeakened();
			default -> {
			}
		}
	}

	private void tickAwaken() {
		// Reached only from the initial -1 state. The awakened flag is set here, so a save taken
		// during the animation already counts as awakened.
		if (this.actionTick == 0) {
			this.awakened = true;
			this.triggerAnim(CONTROLLER, "awaken");
			this.method_5783(ModSounds.WORLDFALL_TITAN_AWAKEN, 1.15F, 1.0F);
		}

		if (this.actionTick == 58) {
			this.spawnRings(this.method_19538(), 8.0, class_2398.field_38002, 4);
		}

		this.finishAt(AWAKEN_DURATION);
	}

	private void tickPunch() {
		// Hits at tick 22 of 44. A minimumDot of 0.35 is about 69.5 degrees either side of the
		// facing, roughly a 139-degree frontal cone within 8 blocks.
		if (this.actionTick == 22) {
			this.performFrontalAttack(8.0, 0.35, 18.0F, 1.8, 0.30);
			this.spawnParticles(class_2398.field_11209, 18, 2.0, 2.0, 2.0, 0.14, 7.0);
			this.method_5783(ModSounds.WORLDFALL_TITAN_PUNCH, 1.10F, 0.96F + this.field_5974.method_43057() * 0.08F);
		}

		this.finishAt(PUNCH_DURATION);
	}

	private void tickStomp() {
		if (this.actionTick == 26) {
			this.spawnRings(this.method_19538(), 7.5, class_2398.field_23190, 3);
		}

		if (this.actionTick == 38) {
			// Telegraphed by the ring at tick 26, 12 ticks earlier. The impact applies darkness
			// and uses distance falloff inside radiusAttack.
			this.radialAttack(this.method_19538(), 8.0, 16.0F, 1.5, 0.80, true);
			this.spawnRings(this.method_19538(), 8.0, this.blockParticle(), 5);
			this.spawnParticles(class_2398.field_11221, 1, 0.0, 0.0, 0.0, 0.0, 0.3);
			this.method_5783(ModSounds.WORLDFALL_TITAN_STOMP_IMPACT, 1.30F, 1.0F);
		}

		this.finishAt(STOMP_DURATION);
	}

	private void tickSweep() {
		if (this.actionTick == 24) {
			this.spawnParticles(class_2398.field_11227, 8, 3.0, 1.0, 3.0, 0.0, 7.0);
		}

		if (this.actionTick == 36) {
			// A negative minimumDot widens the arc to about 110.5 degrees either side, so only
			// players roughly behind the titan are spared. Knockback is stronger than the punch's.
			this.performFrontalAttack(10.0, -0.35, 20.0F, 2.6, 0.45);
			this.spawnRings(this.method_19538(), 9.0, class_2398.field_11227, 2);
			this.method_5783(ModSounds.WORLDFALL_TITAN_SWEEP, 1.15F, 1.0F);
		}

		this.finishAt(SWEEP_DURATION);
	}

	private void tickChainBreak() {
		// Particles fire at ticks 18, 24, 30, 36, 42 and 48, six bursts in all; 54 lies past the
		// 52 limit.
		if (this.actionTick >= 18 && this.actionTick <= 52 && this.actionTick % 6 == 0) {
			this.spawnParticles(class_2398.field_11205, 18, 3.5, 5.5, 3.5, 0.08, 6.0);
		}

		if (this.actionTick == 48) {
			// Only pushes and lifts players within 11 blocks, without damage. The whole action is
			// invulnerable through isTransitionInvulnerable.
			this.pushPlayers(11.0, 1.8, 0.35);
			this.spawnRings(this.method_19538(), 10.0, class_2398.field_38002, 5);
		}

		this.finishAt(CHAIN_BREAK_DURATION);
	}

	private void tickBoulder() {
		// Draws a warning ring at the locked spot on ticks 20, 24, up to 44; tick 18 is skipped
		// because it is not a multiple of 4.
		if (this.actionTick >= 18 && this.actionTick < 47 && this.actionTick % 4 == 0) {
			this.spawnTargetRing(this.lockedTargetPos, 3.5, class_2398.field_23190, 24);
		}

		if (this.actionTick == 47) {
			// Falls back to the titan's own position if no position was locked. The impact point
			// is where the target stood when the throw started, so moving away dodges it.
			class_243 impact = this.lockedTargetPos == null ? this.method_19538() : this.lockedTargetPos;
			this.spawnBoulderTrail(impact);
			this.radialAttack(impact, 4.5, 17.0F, 1.7, 0.50, false);
			this.spawnTargetRing(impact, 4.5, this.blockParticle(), 42);
			((class_3218) this.method_37908()).method_14199(class_2398.field_11236, impact.field_1352, impact.field_1351 + 0.5, impact.field_1350, 8, 1.2, 0.5, 1.2, 0.08);
			this.method_5783(ModSounds.WORLDFALL_TITAN_BOULDER_IMPACT, 1.25F, 1.0F);
		}

		this.finishAt(BOULDER_DURATION);
	}

	private void tickBeam() {
		// A harmless visual beam every other tick from 34 to 88 tracks the same locked end point
		// as the damaging shots.
		if (this.actionTick >= 34 && this.actionTick <= 88 && this.actionTick % 2 == 0) {
			this.spawnBeam(false);
		}

		// Four damaging shots 16 ticks apart. At 40, 56, 72 and 88 the even-tick branch above also
		// fires, so each shot draws the beam twice.
		if (this.actionTick == 40 || this.actionTick == 56 || this.actionTick == 72 || this.actionTick == 88) {
			this.spawnBeam(true);
			this.method_5783(ModSounds.WORLDFALL_TITAN_BEAM_FIRE, 1.05F, 0.96F + this.field_5974.method_43057() * 0.08F);
		}

		this.finishAt(BEAM_DURATION);
	}

	private void tickSlam() {
		if (this.actionTick == 34 || this.actionTick == 50) {
			// Warning rings grow from 7 to 12 blocks before the 14-block impact at tick 61.
			this.spawnRings(this.method_19538(), this.actionTick == 34 ? 7.0 : 12.0, class_2398.field_23190, 4);
		}

		if (this.actionTick == 61) {
			this.radialAttack(this.method_19538(), 14.0, 27.0F, 3.2, 1.15, true);
			this.spawnRings(this.method_19538(), 14.0, this.blockParticle(), 7);
			this.spawnRings(this.method_19538(), 13.0, class_2398.field_38002, 6);
			this.spawnParticles(class_2398.field_11221, 2, 1.0, 0.2, 1.0, 0.0, 0.4);
			this.method_5783(ModSounds.WORLDFALL_TITAN_SLAM_IMPACT, 1.40F, 1.0F);
		}

		this.finishAt(SLAM_DURATION);
	}

	private void tickOverload() {
		// Pulses grow outward every second before the final burst
		if (this.actionTick >= 40 && this.actionTick <= 120 && this.actionTick % 20 == 0) {
			// Pulses at ticks 40, 60, 80, 100 and 120 with radii 5.0, 6.7, 8.4, 10.1 and 11.8.
			// Their 6 base damage mostly hits the 55% floor in radialAttack (3.3 damage) once
			// players are more than 6 blocks out.
			double radius = 5.0 + (this.actionTick - 40) / 20.0 * 1.7;
			this.radialAttack(this.method_19538(), radius, 6.0F, 0.5, 0.12, false);
			this.spawnRings(this.method_19538(), radius, class_2398.field_29644, 3);
			this.spawnParticles(class_2398.field_23190, 40, 3.0, 6.0, 3.0, 0.08, 7.0);
		}

		// The final burst lands 24 ticks after the last pulse, and is the only overload hit that
		// applies darkness.
		if (this.actionTick == 144) {
			this.radialAttack(this.method_19538(), 16.0, 24.0F, 2.8, 0.80, true);
			this.spawnRings(this.method_19538(), 16.0, class_2398.field_11214, 8);
			this.spawnParticles(class_2398.field_11221, 3, 2.0, 2.0, 2.0, 0.0, 5.0);
			this.method_5783(ModSounds.WORLDFALL_TITAN_OVERLOAD_BURST, 1.35F, 1.0F);
		}

		// Goes straight into WEAKENED instead of finishAction, so the titan never returns to idle
		// between the two actions.
		if (this.actionTick >= OVERLOAD_DURATION) {
			this.startWeakened();
		}
	}

	private void tickPhaseTransition() {
		if (this.actionTick >= 24 && this.actionTick <= 66 && this.actionTick % 6 == 0) {
			this.spawnParticles(class_2398.field_38002, 20, 2.8, 6.0, 2.8, 0.04, 6.0);
		}

		if (this.actionTick == 60) {
			// Although the titan cannot be hurt during this action, it still damages players at
			// tick 60.
			this.radialAttack(this.method_19538(), 11.0, 10.0F, 2.0, 0.40, false);
			this.spawnRings(this.method_19538(), 11.0, class_2398.field_38908, 4);
		}

		this.finishAt(PHASE_DURATION);
	}

	private void tickWeakened() {
		// startWeakened resets actionTick to 0 and the next tick raises it to 1, so bursts come at
		// 8, 16, up to 48, the tick the action ends.
		if (this.actionTick % 8 == 0) {
			this.spawnParticles(class_2398.field_22247, 12, 2.2, 4.5, 2.2, 0.015, 5.0);
		}

		this.finishAt(WEAKENED_DURATION);
	}

	private void finishAt(int duration) {
		// Uses >= so an action still ends if actionTick ever skips past its exact duration.
		if (this.actionTick >= duration) {
			this.finishAction();
		}
	}

	private void performFrontalAttack(double radius, double minimumDot, float damage, double knockback, double lift) {
		// Flattens the look vector to the horizontal plane. When the titan looks nearly straight
		// up or down, that vector is close to zero, so +Z is used instead to avoid normalizing a
		// zero vector.
		class_243 forward = this.method_5828(1.0F).method_18805(1.0, 0.0, 1.0);
		if (forward.method_1027() < 0.001) {
			forward = new class_243(0.0, 0.0, 1.0);
		}

		forward = forward.method_1029();
		// The vertical reach is three quarters of the horizontal radius, so a punch reaches 6
		// blocks up or down.
		for (class_1657 player : this.getAffectedPlayers(this.method_19538(), radius, radius * 0.75)) {
			class_243 offset = player.method_19538().method_1020(this.method_19538()).method_18805(1.0, 0.0, 1.0);
			// Skip players outside the frontal cone
			if (offset.method_1027() > 0.01 && forward.method_1026(offset.method_1029()) < minimumDot) {
				continue;
			}

			// Knockback and lift are applied only when the damage call returns true, so a blocked
			// or ignored hit also skips the push.
			if (player.method_5643(this.method_48923().method_48812(this), damage)) {
				player.method_6005(knockback, this.method_23317() - player.method_23317(), this.method_23321() - player.method_23321());
				player.method_5762(0.0, lift, 0.0);
				player.field_6037 = true;
			}
		}
	}

	private void radialAttack(class_243 center, double radius, float baseDamage, double knockback, double lift, boolean darkness) {
		for (class_1657 player : this.getAffectedPlayers(center, radius, radius)) {
			// The 0.5 floor keeps a player standing on the center from producing a zero distance.
			double distance = Math.max(0.5, player.method_19538().method_1022(center));
			// Damage loses 0.45 per block but never drops below 55% of base; the floor only
			// applies once distance exceeds baseDamage. For example, a stomp at 8 blocks deals 16
			// - 3.6 = 12.4, and a slam at 14 blocks deals 27 - 6.3 = 20.7.
			float damage = (float) Math.max(baseDamage * 0.55, baseDamage - distance * 0.45);
			if (player.method_5643(this.method_48923().method_48812(this), damage)) {
				// Knockback points relative to the attack center, not the titan, which matters for
				// the boulder impact away from the titan.
				player.method_6005(knockback, center.field_1352 - player.method_23317(), center.field_1350 - player.method_23321());
				player.method_5762(0.0, lift, 0.0);
				player.field_6037 = true;
				if (darkness) {
					player.method_6092(new class_1293(class_1294.field_38092, 80, 0));
				}
			}
		}
	}

	private void pushPlayers(double radius, double strength, double lift) {
		// Unlike the attacks, it pushes every player that passes the filter, with no damage call
		// that could cancel it.
		for (class_1657 player : this.getAffectedPlayers(this.method_19538(), radius, radius)) {
			player.method_6005(strength, this.method_23317() - player.method_23317(), this.method_23321() - player.method_23321());
			player.method_5762(0.0, lift, 0.0);
			player.field_6037 = true;
		}
	}

	private List<class_1657> getAffectedPlayers(class_243 center, double horizontalRadius, double verticalRadius) {
		// The box query is only a coarse pass. The filter drops players that fail the life check,
		// players for which method_7337 or method_7325 is true, players with too great a height
		// gap, and players whose method_1025 distance exceeds horizontalRadius, which trims the
		// box's corners.
		return this.method_37908().method_8390(class_1657.class, new class_238(center.field_1352 - horizontalRadius, center.field_1351 - verticalRadius, center.field_1350 - horizontalRadius, center.field_1352 + horizontalRadius, center.field_1351 + verticalRadius, center.field_1350 + horizontalRadius), player -> player.method_5805() && !player.method_7337() && !player.method_7325() && Math.abs(player.method_23318() - center.field_1351) <= verticalRadius && player.method_19538().method_1025(center) <= horizontalRadius * horizontalRadius);
	}

	private void spawnBeam(boolean damagePlayers) {
		// Fires from 11.2 blocks above the titan's position. Without a locked spot it aims 28
		// blocks along the current look vector.
		class_243 origin = this.method_19538().method_1031(0.0, 11.2, 0.0);
		class_243 desired = this.lockedTargetPos == null ? origin.method_1019(this.method_5828(1.0F).method_1021(28.0)) : this.lockedTargetPos;
		class_243 delta = desired.method_1020(origin);
		if (delta.method_1027() < 0.01) {
			return;
		}

		// Clips the beam to at most 28 blocks, so a target further away is out of reach.
		class_243 end = origin.method_1019(delta.method_1029().method_1021(Math.min(28.0, delta.method_1033())));
		class_3218 world = (class_3218) this.method_37908();
		// About 3 particles per block with at least 8; a 20-block beam draws 61 points, since the
		// loop includes both ends.
		int points = Math.max(8, (int) (origin.method_1022(end) * 3.0));
		for (int index = 0; index <= points; index++) {
			class_243 point = origin.method_35590(end, index / (double) points);
			world.method_14199(index % 3 == 0 ? class_2398.field_29644 : class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 1, 0.08, 0.08, 0.08, 0.01);
		}

		if (!damagePlayers) {
			return;
		}

		// The query box is centered on the beam's midpoint and sized to cover its 14-block
		// half-length. The exact hit test is distance from the player's mid-height point to the
		// segment, within 1.5 blocks.
		for (class_1657 player : this.getAffectedPlayers(origin.method_35590(end, 0.5), 18.0, 16.0)) {
			class_243 playerCenter = player.method_19538().method_1031(0.0, player.method_17682() * 0.5, 0.0);
			if (distanceToSegmentSquared(playerCenter, origin, end) <= 1.5 * 1.5 && player.method_5643(this.method_48923().method_48815(this, this), 8.0F)) {
				player.method_6092(new class_1293(class_1294.field_38092, 60, 0));
			}
		}
	}

	// Squared distance from a point to the closest point on the segment start-end
	private static double distanceToSegmentSquared(class_243 point, class_243 start, class_243 end) {
		class_243 segment = end.method_1020(start);
		double lengthSquared = segment.method_1027();
		if (lengthSquared < 0.0001) {
			return point.method_1025(start);
		}

		double progress = class_3532.method_15350(point.method_1020(start).method_1026(segment) / lengthSquared, 0.0, 1.0);
		return point.method_1025(start.method_1019(segment.method_1021(progress)));
	}

	private void spawnBoulderTrail(class_243 impact) {
		class_243 origin = this.method_19538().method_1031(0.0, 10.5, 0.0);
		class_3218 world = (class_3218) this.method_37908();
		// 2.2 points per block with at least 10, running from 10.5 blocks above the titan down to
		// 0.5 above the impact.
		int points = Math.max(10, (int) (origin.method_1022(impact) * 2.2));
		for (int index = 0; index <= points; index++) {
			class_243 point = origin.method_35590(impact.method_1031(0.0, 0.5, 0.0), index / (double) points);
			world.method_14199(this.blockParticle(), point.field_1352, point.field_1351, point.field_1350, 3, 0.22, 0.22, 0.22, 0.025);
		}
	}

	/**
	 * Builds a new block-particle effect on each call from the ABYSSAL_STONE default state.
	 */
	private class_2388 blockParticle() {
		return new class_2388(class_2398.field_11217, ModBlocks.ABYSSAL_STONE.method_9564());
	}

	private void spawnRings(class_243 center, double maximumRadius, class_2394 particle, int rings) {
		class_3218 world = (class_3218) this.method_37908();
		for (int ring = 1; ring <= rings; ring++) {
			// Rings are evenly spaced up to the maximum radius, and the point count grows with
			// radius but never drops below 18. For a maximum of 8 with 4 rings, the radii are 2,
			// 4, 6 and 8 with 18, 28, 42 and 56 points.
			double radius = maximumRadius * ring / rings;
			int points = Math.max(18, (int) (radius * 7.0));
			spawnParticleRing(world, center, particle, radius, points);
		}
	}

	private void spawnTargetRing(class_243 center, double radius, class_2394 particle, int points) {
		// Ignores a null center, which is the case whenever no position has been locked.
		if (center != null) {
			spawnParticleRing((class_3218) this.method_37908(), center, particle, radius, points);
		}
	}

	private void spawnParticleRing(class_3218 world, class_243 center, class_2394 particle, double radius, int points) {
		for (int index = 0; index < points; index++) {
			double angle = Math.PI * 2.0 * index / points;
			// Raised 0.18 above the center so ground rings are not drawn inside the floor block.
			world.method_14199(particle, center.field_1352 + Math.cos(angle) * radius, center.field_1351 + 0.18, center.field_1350 + Math.sin(angle) * radius, 1, 0.03, 0.03, 0.03, 0.0);
		}
	}

	/**
	 * The height is measured from the titan's feet, and the spread is split per axis.
	 */
	private void spawnParticles(class_2394 particle, int count, double spreadX, double spreadY, double spreadZ, double speed, double height) {
		((class_3218) this.method_37908()).method_14199(particle, this.method_23317(), this.method_23318() + height, this.method_23321(), count, spreadX, spreadY, spreadZ, speed);
	}

	private void startPunch() {
		// Called from both TitanCombatGoal and method_6121, so the busy and cooldown guards here
		// make duplicate calls in one tick do nothing.
		if (this.action != Action.NONE || this.punchCooldown > 0) {
			return;
		}

		this.nextPunchLeft = !this.nextPunchLeft;
		this.punchCooldown = this.phaseTwo ? 34 : 46;
		this.startAction(this.nextPunchLeft ? Action.LEFT_PUNCH : Action.RIGHT_PUNCH, this.nextPunchLeft ? "left_punch" : "right_punch", 8);
	}

	private void startStomp() {
		// Each special shortens its own cooldown in phase two. Because decisionCooldown keeps
		// counting down during the action, values like 22 run out before the 56-tick stomp ends,
		// and the 8 from finishAction is what usually remains.
		this.stompCooldown = this.phaseTwo ? 125 : 175;
		this.startAction(Action.STOMP, "stomp", 22);
		this.method_5783(ModSounds.WORLDFALL_TITAN_STOMP_CHARGE, 1.05F, 1.0F);
	}

	private void startSweep() {
		this.sweepCooldown = this.phaseTwo ? 100 : 145;
		this.startAction(Action.SWEEP, "sweep", 20);
	}

	private void startChainBreak() {
		this.chainsBroken = true;
		this.startAction(Action.CHAIN_BREAK, "chain_break", 32);
		this.method_5783(ModSounds.WORLDFALL_TITAN_CHAIN_BREAK, 1.15F, 1.0F);
	}

	private void startBoulder(class_1309 target) {
		this.boulderCooldown = this.phaseTwo ? 145 : 205;
		// Locks the target's position now, so the boulder lands where the target was standing when
		// the throw started.
		this.lockedTargetPos = target.method_19538();
		this.startAction(Action.BOULDER, "boulder", 24);
		this.method_5783(ModSounds.WORLDFALL_TITAN_BOULDER_CHARGE, 1.0F, 1.0F);
	}

	private void startBeam(class_1309 target) {
		this.beamCooldown = this.phaseTwo ? 190 : 270;
		// Locks a different target position than the boulder does, taken from method_33571. The
		// beam aims there for all four shots.
		this.lockedTargetPos = target.method_33571();
		this.startAction(Action.BEAM, "beam", 30);
		this.method_5783(ModSounds.WORLDFALL_TITAN_BEAM_CHARGE, 1.0F, 1.0F);
	}

	private void startSlam() {
		this.slamCooldown = this.phaseTwo ? 220 : 300;
		this.startAction(Action.SLAM, "slam", 34);
		this.method_5783(ModSounds.WORLDFALL_TITAN_SLAM_CHARGE, 1.05F, 1.0F);
	}

	private void startPhaseTransition() {
		// Sets phaseTwo before the animation plays, so shorter cooldowns, the slam option and
		// faster chasing all apply as soon as the transition starts.
		this.phaseTwo = true;
		this.startAction(Action.PHASE_TRANSITION, "phase", 36);
		this.method_5783(ModSounds.WORLDFALL_TITAN_PHASE, 1.15F, 1.0F);
	}

	private void startOverload() {
		this.overloadUsed = true;
		this.startAction(Action.OVERLOAD, "overload", 40);
		this.method_5783(ModSounds.WORLDFALL_TITAN_OVERLOAD_CHARGE, 1.10F, 1.0F);
	}

	private void startWeakened() {
		// Skips startAction, so decisionCooldown is overwritten with 80 rather than raised. The
		// titan stays idle for at least 80 ticks after the 48-tick weakened window.
		this.action = Action.WEAKENED;
		this.actionTick = 0;
		this.decisionCooldown = 80;
		this.triggerAnim(CONTROLLER, "weakened");
	}

	private void startHurt() {
		// The 50-tick lockout outlasts the 16-tick hurt action, so hurt reactions come at most
		// about every 50 ticks.
		this.hurtAnimationCooldown = 50;
		this.startAction(Action.HURT, "hurt", 6);
	}

	private void startAction(Action nextAction, String trigger, int cooldown) {
		this.action = nextAction;
		this.actionTick = 0;
		// max keeps a longer pending wait instead of shortening it.
		this.decisionCooldown = Math.max(this.decisionCooldown, cooldown);
		this.triggerAnim(CONTROLLER, trigger);
	}

	private void finishAction() {
		this.action = Action.NONE;
		this.actionTick = 0;
		// Clears the locked aim so a later action cannot reuse a stale target position.
		this.lockedTargetPos = null;
		this.decisionCooldown = Math.max(this.decisionCooldown, 8);
	}

	private boolean isBusy() {
		return this.action != Action.NONE;
	}

	private boolean isTransitionInvulnerable() {
		// Covers the three scripted transitions. OVERLOAD and WEAKENED stay vulnerable.
		return this.action == Action.AWAKEN || this.action == Action.CHAIN_BREAK || this.action == Action.PHASE_TRANSITION;
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		// Only sources tagged field_42242 get through these transitions. The same tag also skips
		// the 50 cap below.
		if (this.isTransitionInvulnerable() && !source.method_48789(class_8103.field_42242)) {
			return false;
		}

		// The weakened multiplier is applied before the cap. A 40-damage hit during WEAKENED
		// becomes 60 and is then capped to 50.
		float adjusted = this.action == Action.WEAKENED ? amount * 1.50F : amount;
		// Cap single hits unless the source bypasses invulnerability
		if (!source.method_48789(class_8103.field_42242)) {
			adjusted = Math.min(adjusted, 50.0F);
		}

		boolean damaged = super.method_5643(source, adjusted);
		// The hurt reaction starts only after damage is applied, while the titan is idle and
		// alive, so it never cuts into an attack or a scripted action.
		if (damaged && !this.method_37908().method_8608() && !this.method_29504() && this.action == Action.NONE && this.hurtAnimationCooldown == 0) {
			this.startHurt();
		}

		return damaged;
	}

	@Override
	public boolean method_6121(class_1297 target) {
		// Returns true even when startPunch does nothing because of its cooldown. The actual
		// damage comes later from performFrontalAttack at tick 22, not from this call.
		if (!(target instanceof class_1309) || this.isBusy()) {
			return false;
		}

		this.startPunch();
		return true;
	}

	@Override
	protected class_3414 method_5994() {
		return ModSounds.WORLDFALL_TITAN_AMBIENT;
	}

	@Override
	protected class_3414 method_6011(class_1282 damageSource) {
		return ModSounds.WORLDFALL_TITAN_HURT;
	}

	@Override
	protected class_3414 method_6002() {
		return ModSounds.WORLDFALL_TITAN_DEATH;
	}

	@Override
	protected void method_5712(class_2338 pos, class_2680 state) {
		this.method_5783(ModSounds.WORLDFALL_TITAN_STEP, 0.95F, 0.96F + this.field_5974.method_43057() * 0.08F);
	}

	@Override
	public int method_5970() {
		return 180;
	}

	@Override
	protected void method_6108() {
		// Counts up one per call. Particles come every 4th count and rings every 20th, and only on
		// the server.
		this.field_6213++;
		if (!this.method_37908().method_8608() && this.field_6213 % 4 == 0) {
			this.spawnParticles(class_2398.field_23190, 12, 2.8, 6.0, 2.8, 0.025, 6.0);
			if (this.field_6213 % 20 == 0) {
				this.spawnRings(this.method_19538(), 9.0, class_2398.field_38002, 3);
			}
		}

		// After 140 counts the server sends status byte 60 and removes the entity, which also
		// matches the length of the held death animation.
		if (this.field_6213 >= DEATH_DURATION && !this.method_37908().method_8608()) {
			this.method_37908().method_8421(this, (byte) 60);
			this.method_5650(class_1297.class_5529.field_26998);
		}
	}

	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);
		this.bossBar.method_14088(player);
	}

	@Override
	public void method_5742(class_3222 player) {
		super.method_5742(player);
		this.bossBar.method_14089(player);
	}

	@Override
	public boolean method_5974(double distanceSquared) {
		return false;
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		nbt.method_10556("Awakened", this.awakened);
		nbt.method_10556("ChainsBroken", this.chainsBroken);
		nbt.method_10556("PhaseTwo", this.phaseTwo);
		nbt.method_10556("OverloadUsed", this.overloadUsed);
		nbt.method_10569("PunchCooldown", this.punchCooldown);
		nbt.method_10569("StompCooldown", this.stompCooldown);
		nbt.method_10569("SweepCooldown", this.sweepCooldown);
		nbt.method_10569("BoulderCooldown", this.boulderCooldown);
		nbt.method_10569("BeamCooldown", this.beamCooldown);
		nbt.method_10569("SlamCooldown", this.slamCooldown);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		this.awakened = nbt.method_10577("Awakened");
		this.chainsBroken = nbt.method_10577("ChainsBroken");
		this.phaseTwo = nbt.method_10577("PhaseTwo");
		this.overloadUsed = nbt.method_10577("OverloadUsed");
		this.punchCooldown = nbt.method_10550("PunchCooldown");
		this.stompCooldown = nbt.method_10550("StompCooldown");
		this.sweepCooldown = nbt.method_10550("SweepCooldown");
		this.boulderCooldown = nbt.method_10550("BoulderCooldown");
		this.beamCooldown = nbt.method_10550("BeamCooldown");
		this.slamCooldown = nbt.method_10550("SlamCooldown");
		// An awakened titan resumes idle. Otherwise it goes back to AWAKEN at -1 so the awaken
		// script replays from its tick-0 branch.
		this.action = this.awakened ? Action.NONE : Action.AWAKEN;
		this.actionTick = this.awakened ? 0 : -1;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The 4-tick blend smooths the switch between walk and idle. Returning STOP on death hands
		// control to the "death" controller.
		AnimationController<WorldfallTitanEntity> main = new AnimationController<>(this, CONTROLLER, 4, state -> {
			if (this.method_29504()) {
				return PlayState.STOP;
			}

			return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
		});
		// These keys are the trigger strings passed to startAction. Some differ from the animation
		// names, such as "sweep" for arm_sweep and "phase" for phase_transition.
		main.triggerableAnim("awaken", AWAKEN_ANIMATION)
			.triggerableAnim("right_punch", RIGHT_PUNCH_ANIMATION)
			.triggerableAnim("left_punch", LEFT_PUNCH_ANIMATION)
			.triggerableAnim("stomp", STOMP_ANIMATION)
			.triggerableAnim("sweep", SWEEP_ANIMATION)
			.triggerableAnim("chain_break", CHAIN_BREAK_ANIMATION)
			.triggerableAnim("boulder", BOULDER_ANIMATION)
			.triggerableAnim("beam", BEAM_ANIMATION)
			.triggerableAnim("slam", SLAM_ANIMATION)
			.triggerableAnim("overload", OVERLOAD_ANIMATION)
			.triggerableAnim("hurt", HURT_ANIMATION)
			.triggerableAnim("phase", PHASE_ANIMATION)
			.triggerableAnim("weakened", WEAKENED_ANIMATION);
		controllers.add(main);
		controllers.add(new AnimationController<>(this, "death", 0, state -> this.method_29504() ? state.setAndContinue(DEATH_ANIMATION) : PlayState.STOP));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.animationCache;
	}

	private static RawAnimation loop(String name) {
		return RawAnimation.begin().thenLoop("animation.worldfall_titan." + name);
	}

	private static RawAnimation play(String name) {
		return RawAnimation.begin().thenPlay("animation.worldfall_titan." + name);
	}

	private enum Action {
		/**
		 * canTrackTarget decides whether tickAction keeps turning the head toward the target
		 * during that action.
		 */
		NONE(true),
		AWAKEN(false),
		RIGHT_PUNCH(true),
		LEFT_PUNCH(true),
		STOMP(true),
		SWEEP(true),
		CHAIN_BREAK(false),
		BOULDER(true),
		BEAM(false),
		SLAM(false),
		OVERLOAD(false),
		HURT(false),
		PHASE_TRANSITION(false),
		WEAKENED(false);

		private final boolean canTrackTarget;

		Action(boolean canTrackTarget) {
			this.canTrackTarget = canTrackTarget;
		}
	}

	private static final class TitanCombatGoal extends class_1352 {
		private final WorldfallTitanEntity titan;

		private TitanCombatGoal(WorldfallTitanEntity titan) {
			this.titan = titan;
			// Claims two control flags so lower-priority goals that need them cannot run alongside
			// this one.
			this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
		}

		@Override
		public boolean method_6264() {
			class_1309 target = this.titan.method_5968();
			return target != null && target.method_5805();
		}

		@Override
		public boolean method_6266() {
			class_1309 target = this.titan.method_5968();
			// Unlike method_6264, this also stops the goal once the titan is dead.
			return target != null && target.method_5805() && !this.titan.method_29504();
		}

		@Override
		public void method_6270() {
			this.titan.method_5942().method_6340();
		}

		@Override
		public void method_6268() {
			class_1309 target = this.titan.method_5968();
			if (target == null || !target.method_5805()) {
				return;
			}

			this.titan.method_5988().method_6226(target, 20.0F, 20.0F);
			// While any action runs, the goal only keeps navigation stopped; tickAction drives the
			// action itself.
			if (this.titan.isBusy()) {
				this.titan.method_5942().method_6340();
				return;
			}

			// Squared distance, compared below against squared thresholds to avoid a square root.
			double distanceSquared = this.titan.method_5858(target);
			// Checks run in a fixed priority order: slam, beam, boulder, stomp, sweep, then punch,
			// otherwise chase. For example, at 11 blocks (121) in phase one with cooldowns ready,
			// the beam gets a 1-in-5 roll, then the boulder starts because 121 > 81. Stomp and
			// sweep need 10 blocks or less.
			if (this.titan.decisionCooldown == 0 && this.titan.phaseTwo && this.titan.slamCooldown == 0 && distanceSquared <= 14.0 * 14.0 && this.titan.field_5974.method_43048(3) == 0) {
				this.titan.startSlam();
				return;
			}

			// The beam is certain beyond 12 blocks and only a 1-in-5 chance closer in. The random
			// draw happens only when the distance test fails.
			if (this.titan.decisionCooldown == 0 && this.titan.beamCooldown == 0 && (distanceSquared > 12.0 * 12.0 || this.titan.field_5974.method_43048(5) == 0)) {
				this.titan.startBeam(target);
				return;
			}

			if (this.titan.decisionCooldown == 0 && this.titan.boulderCooldown == 0 && distanceSquared > 9.0 * 9.0) {
				this.titan.startBoulder(target);
				return;
			}

			if (this.titan.decisionCooldown == 0 && this.titan.stompCooldown == 0 && distanceSquared <= 10.0 * 10.0 && this.titan.field_5974.method_43048(3) == 0) {
				this.titan.startStomp();
				return;
			}

			if (this.titan.decisionCooldown == 0 && this.titan.sweepCooldown == 0 && distanceSquared <= 10.0 * 10.0) {
				this.titan.startSweep();
				return;
			}

			// Punch skips decisionCooldown and relies only on punchCooldown inside startPunch.
			// When that is not ready, this branch still returns, so the titan neither moves nor
			// attacks.
			if (distanceSquared <= 8.0 * 8.0) {
				this.titan.method_5942().method_6340();
				this.titan.startPunch();
				return;
			}

			// Moves straight toward the target, faster in phase two.
			double speed = this.titan.phaseTwo ? 1.12 : 0.92;
			this.titan.method_5942().method_6335(target, speed);
		}
	}
}
