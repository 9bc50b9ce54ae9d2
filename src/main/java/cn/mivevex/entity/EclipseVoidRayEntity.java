/*
 * Drives a flying boss mob through a fixed set of timed attack actions, with a boss bar, sounds,
 * particles and animations tied to each action. On the server, each tick refreshes the boss bar,
 * counts down the attack cooldowns and then either advances the current action or, when idle,
 * checks for the half-health stagger. The inner combat goal starts new actions while the ray is
 * idle and otherwise steers it to hover above its target. Each start method sets its cooldown and
 * calls startAction, and its tick method runs until finishAt returns the ray to NONE. Phase two
 * begins once at half health and raises damage, speeds and attack frequency.
 */
package cn.mivevex.entity;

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
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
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

public final class EclipseVoidRayEntity extends class_1588 implements GeoEntity {
    /**
     * Key of the main animation controller; triggerAnim calls only play if this matches the name
     * registered in registerControllers, and each trigger key passed to startAction must match a
     * triggerableAnim registration.
     */
    private static final String CONTROLLER = "main";
    /**
     * Looping clips chosen by the main controller's predicate while no triggered clip is playing.
     */
    private static final RawAnimation IDLE_ANIMATION = loop("idle");
    private static final RawAnimation FLY_ANIMATION = loop("fly");
    /**
     * One-shot clips started by name through triggerAnim when an action begins.
     */
    private static final RawAnimation SPAWN_ANIMATION = play("spawn");
    private static final RawAnimation DIVE_ANIMATION = play("dive_attack");
    private static final RawAnimation TAIL_SWEEP_ANIMATION = play("tail_sweep");
    private static final RawAnimation WING_PRESSURE_ANIMATION = play("wing_pressure");
    private static final RawAnimation GRAVITY_CAST_ANIMATION = play("gravity_cast");
    private static final RawAnimation VOID_BEAM_ANIMATION = play("void_beam");
    private static final RawAnimation STAGGER_ANIMATION = play("stagger");
    /**
     * Death plays and holds its last frame on the separate death controller, so the pose stays
     * until the entity is removed.
     */
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlayAndHold("animation.eclipse_void_ray.death");

    /**
     * Action lengths in ticks. Because actionTick starts at -1 and is incremented before use, an
     * action runs for ticks 0 through duration, so SPAWN lasts 51 server ticks.
     */
    private static final int SPAWN_DURATION = 50;
    private static final int DIVE_DURATION = 25;
    private static final int TAIL_SWEEP_DURATION = 23;
    private static final int WING_PRESSURE_DURATION = 28;
    private static final int GRAVITY_CAST_DURATION = 44;
    private static final int VOID_BEAM_DURATION = 47;
    private static final int STAGGER_DURATION = 30;
    private static final int DEATH_DURATION = 80;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Shown to players only through the tracking hooks below; progress, name and colour are
     * rewritten every server tick.
     */
    private final class_3213 bossBar = new class_3213(this.method_5476(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5793);

    /**
     * A new ray starts in SPAWN at tick -1, so its first action tick is 0, which plays the intro.
     */
    private Action action = Action.SPAWN;
    private int actionTick = -1;
    /**
     * Cooldowns count down one per server tick to zero; an attack is only chosen at zero. The
     * starting values delay the first use of each attack by different amounts.
     */
    private int decisionCooldown = 35;
    private int diveCooldown = 70;
    private int tailCooldown = 45;
    private int wingCooldown = 90;
    private int gravityCooldown = 150;
    private int beamCooldown = 200;
    /**
     * Limits the idle flinch animation from method_5643 to once every 35 ticks.
     */
    private int hurtAnimationCooldown;
    private int flapSoundCooldown;
    /**
     * Set on the first spawn tick and saved, so a reloaded ray skips the intro.
     */
    private boolean awakened;
    /**
     * Set by startStagger or from saved data; raises damage, speed and turn rates and shortens
     * cooldowns.
     */
    private boolean phaseTwo;
    /**
     * Lets a dive damage players on only one tick of its charge.
     */
    private boolean diveHit;
    /**
     * Aim point fixed when a gravity cast or beam starts, so the player can step out of it;
     * cleared by finishAt.
     */
    private class_243 lockedTargetPos;
    /**
     * Fixed charge velocity computed in startDive and reapplied every charge tick.
     */
    private class_243 diveVelocity = class_243.field_1353;

    public EclipseVoidRayEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 180;
        this.method_5875(true);
        this.method_5971();
        this.bossBar.method_5406(true);
        this.bossBar.method_5411(true);
    }

    private static RawAnimation loop(String name) {
        return RawAnimation.begin().thenLoop("animation.eclipse_void_ray." + name);
    }

    private static RawAnimation play(String name) {
        return RawAnimation.begin().thenPlay("animation.eclipse_void_ray." + name);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 420.0D)
                .method_26868(class_5134.field_23721, 12.0D)
                .method_26868(class_5134.field_23724, 12.0D)
                .method_26868(class_5134.field_23725, 6.0D)
                .method_26868(class_5134.field_23719, 0.30D)
                .method_26868(class_5134.field_23720, 0.36D)
                .method_26868(class_5134.field_23717, 64.0D)
                .method_26868(class_5134.field_23718, 0.90D)
                .method_26868(class_5134.field_23722, 1.50D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(2, new RayCombatGoal(this));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 32.0F));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        // Reapplied before the parent update on every tick so the flag cannot stay cleared.
        this.method_5875(true);
        this.field_6017 = 0.0F;
        super.method_5773();
        // Everything below runs on the server only; the client just runs the parent update.
        if (this.method_37908().method_8608()) {
            return;
        }
        // Progress is current over maximum health, clamped to 0..1; for example 210 of 420 gives
        // 0.5.
        this.bossBar.method_5408(class_3532.method_15363(this.method_6032() / this.method_6063(), 0.0F, 1.0F));
        this.bossBar.method_5413(this.method_5476());
        this.bossBar.method_5416(this.phaseTwo ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5783);
        // A dead ray stops here; its fade-out runs in method_6108 instead.
        if (this.method_29504()) {
            return;
        }

        // Cooldowns keep counting while an action runs. A running action takes the whole tick, so
        // the stagger check and idle particles wait until it finishes.
        this.tickCooldowns();
        this.tickFlightSound();
        if (this.action != Action.NONE) {
            this.tickAction();
            return;
        }

        // Checked only while idle and only before phase two, so it fires at most once per ray
        // unless loaded state resets it. With 420 maximum health it triggers at 210 or less, even
        // if that hit landed mid-attack.
        if (!this.phaseTwo && this.method_6032() <= this.method_6063() * 0.5F) {
            this.startStagger();
            return;
        }

        // Idle aura every sixth tick, denser in phase two.
        if (this.field_6012 % 6 == 0) {
            this.spawnParticles(this.phaseTwo ? class_2398.field_11249 : class_2398.field_23190, this.phaseTwo ? 5 : 3, 2.2D, 0.8D, 2.2D, 0.015D);
        }
    }

    /**
     * Plays a flap only while idle, moving faster than 0.1 blocks per tick (squared speed above
     * 0.01) and off cooldown. Volume is 1.15 plus speed times 1.4, capped at 0.45: speed 0.2 gives
     * 1.43 and speed 0.5 gives 1.6. Afterwards it waits 28 ticks.
     */
    private void tickFlightSound() {
        this.flapSoundCooldown = Math.max(0, this.flapSoundCooldown - 1);
        double movementSquared = this.method_18798().method_37268();
        if (this.action != Action.NONE || movementSquared <= 0.01D || this.flapSoundCooldown != 0) {
            return;
        }

        float speedGain = class_3532.method_15363((float) Math.sqrt(movementSquared) * 1.4F, 0.0F, 0.45F);
        this.method_5783(ModSounds.ECLIPSE_VOID_RAY_FLAP, 1.15F + speedGain, this.phaseTwo ? 1.05F : 0.94F);
        this.flapSoundCooldown = 28;
    }

    private void tickCooldowns() {
        this.decisionCooldown = Math.max(0, this.decisionCooldown - 1);
        this.diveCooldown = Math.max(0, this.diveCooldown - 1);
        this.tailCooldown = Math.max(0, this.tailCooldown - 1);
        this.wingCooldown = Math.max(0, this.wingCooldown - 1);
        this.gravityCooldown = Math.max(0, this.gravityCooldown - 1);
        this.beamCooldown = Math.max(0, this.beamCooldown - 1);
        this.hurtAnimationCooldown = Math.max(0, this.hurtAnimationCooldown - 1);
    }

    /**
     * Increments first, so each tick method sees 0 on its first call. Only actions flagged
     * canTrackTarget keep turning toward the live target, up to 12 degrees a tick; dives, beams,
     * spawn and stagger keep their own heading.
     */
    private void tickAction() {
        this.actionTick++;

        class_1309 target = this.method_5968();
        if (target != null && target.method_5805() && this.action.canTrackTarget) {
            this.faceDirection(target.method_33571().method_1020(this.method_19538()), 12.0F);
        }

        switch (this.action) {
            case SPAWN -> this.tickSpawn();
            case DIVE -> this.tickDive();
            case TAIL_SWEEP -> this.tickTailSweep();
            case WING_PRESSURE -> this.tickWingPressure();
            case GRAVITY_CAST -> this.tickGravityCast();
            case VOID_BEAM -> this.tickVoidBeam();
            case STAGGER -> this.tickStagger();
            // NONE never reaches here because the caller only calls this while an action is
            // active.
            default -> {
            }
        }
    }

    /**
     * Brakes to 75% speed each tick while the intro plays. A ring appears every fifth tick and
     * widens as radius 2 + 0.06 × tick: 2.0 at tick 0, 3.5 at tick 25 and 5.0 at tick 50.
     */
    private void tickSpawn() {
        this.method_18799(this.method_18798().method_1021(0.75D));
        if (this.actionTick == 0) {
            this.awakened = true;
            this.triggerAnim(CONTROLLER, "spawn");
            this.method_5783(ModSounds.ECLIPSE_VOID_RAY_SPAWN, 1.0F, 1.0F);
        }

        if (this.actionTick % 5 == 0) {
            this.spawnRing(this.method_19538().method_1031(0.0D, 0.6D, 0.0D), 2.0D + this.actionTick * 0.06D, class_2398.field_23190, 36);
        }

        this.finishAt(SPAWN_DURATION);
    }

    /**
     * Three phases: ticks 0-6 brake and show a windup; ticks 7-18 force the fixed diveVelocity;
     * ticks 19-25 brake at 55% per tick. At 1.2 blocks per tick the 12 charge ticks cover about
     * 14.4 blocks, ignoring collisions.
     */
    private void tickDive() {
        if (this.actionTick < 7) {
            this.method_18799(this.method_18798().method_1021(0.62D));
            this.spawnParticles(class_2398.field_11249, 5, 1.8D, 0.45D, 1.8D, 0.02D);
        } else if (this.actionTick <= 18) {
            this.method_18799(this.diveVelocity);
            this.field_6037 = true;
            this.spawnParticles(class_2398.field_23190, 9, 2.6D, 0.5D, 2.6D, 0.04D);
            if (!this.diveHit) {
                // Uses the ray's box grown by one block. The first tick that finds any player
                // spends the dive's hit, even if each damage call is refused, and every player in
                // the box that tick is hit together.
                List<class_1657> hits = this.getAffectedPlayers(this.method_5829().method_1014(1.0D));
                if (!hits.isEmpty()) {
                    this.diveHit = true;
                    for (class_1657 player : hits) {
                        // The effect and knockback apply only when the damage is accepted.
                        // Knockback uses the ray-minus-player offset, which pushes players away
                        // from the ray.
                        if (player.method_5643(this.method_48923().method_48812(this), this.phaseTwo ? 17.0F : 14.0F)) {
                            player.method_6092(new class_1293(class_1294.field_38092, 80, 0));
                            player.method_6005(1.6D, this.method_23317() - player.method_23317(), this.method_23321() - player.method_23321());
                        }
                    }
                    this.method_5783(ModSounds.ECLIPSE_VOID_RAY_DIVE_HIT, 1.0F, 1.0F);
                }
            }
        } else {
            this.method_18799(this.method_18798().method_1021(0.55D));
        }

        this.finishAt(DIVE_DURATION);
    }

    /**
     * Single strike on tick 11 of 0-23: 10 damage, or 13 in phase two, within 5.8 blocks.
     */
    private void tickTailSweep() {
        this.method_18799(this.method_18798().method_1021(0.6D));
        if (this.actionTick == 11) {
            this.method_5783(ModSounds.ECLIPSE_VOID_RAY_TAIL_SWEEP, 0.95F, 1.0F);
            this.radialAttack(5.8D, this.phaseTwo ? 13.0F : 10.0F, 1.35D, 0.20D);
            this.spawnRing(this.method_19538(), 5.5D, class_2398.field_11249, 64);
        }
        this.finishAt(TAIL_SWEEP_DURATION);
    }

    private void tickWingPressure() {
        this.method_18799(this.method_18798().method_1021(0.55D));
        // Four charge rings on ticks 6, 8, 10 and 12, with radius 2 + (tick - 5) × 0.7, giving
        // 2.7, 4.1, 5.5 and 6.9, leading into the 9-block burst on tick 14.
        if (this.actionTick >= 6 && this.actionTick <= 13 && this.actionTick % 2 == 0) {
            this.spawnRing(this.method_19538(), 2.0D + (this.actionTick - 5) * 0.7D, class_2398.field_23190, 48);
        }
        if (this.actionTick == 14) {
            this.method_5783(ModSounds.ECLIPSE_VOID_RAY_WING_PRESSURE, 1.0F, 1.0F);
            this.radialAttack(9.0D, this.phaseTwo ? 10.0F : 8.0F, 2.1D, 0.65D);
            this.spawnRing(this.method_19538(), 9.0D, class_2398.field_38908, 48);
        }
        this.finishAt(WING_PRESSURE_DURATION);
    }

    /**
     * Centres on the locked target position, or on the ray's own position if none is set. The pull
     * runs every tick from 8 to 32, and the burst on tick 28 falls inside that window.
     */
    private void tickGravityCast() {
        this.method_18799(this.method_18798().method_1021(0.52D));
        class_243 center = this.lockedTargetPos == null ? this.method_19538() : this.lockedTargetPos;
        if (this.actionTick >= 8 && this.actionTick <= 32) {
            if (this.actionTick % 3 == 0) {
                // Ring shrinks from 8 at tick 8 by 0.25 per tick; at the last ring tick, 30, the
                // radius is 2.5, so the 1.0 floor is never reached inside this window.
                double radius = Math.max(1.0D, 8.0D - (this.actionTick - 8) * 0.25D);
                this.spawnRing(center, radius, class_2398.field_11249, 44);
            }
            // An axis-aligned box 18 wide and 10 tall around the centre, not a sphere, so corner
            // players are pulled too.
            for (class_1657 player : this.getAffectedPlayers(new class_238(center, center).method_1009(9.0D, 5.0D, 9.0D))) {
                class_243 pull = center.method_1020(player.method_19538());
                // Skips players already within about 0.45 blocks, squared 0.2, so a near-zero
                // offset is never normalised and players are not jittered at the centre.
                if (pull.method_1027() > 0.2D) {
                    double strength = this.phaseTwo ? 0.105D : 0.080D;
                    player.method_60491(pull.method_1029().method_1021(strength));
                    player.field_6037 = true;
                }
            }
        }

        if (this.actionTick == 28) {
            this.method_5783(ModSounds.ECLIPSE_VOID_RAY_GRAVITY_BURST, 1.0F, 1.0F);
            // The burst uses a smaller 13 × 8 × 13 box; both effects apply only if the damage is
            // accepted.
            for (class_1657 player : this.getAffectedPlayers(new class_238(center, center).method_1009(6.5D, 4.0D, 6.5D))) {
                if (player.method_5643(this.method_48923().method_48812(this), this.phaseTwo ? 11.0F : 8.0F)) {
                    player.method_6092(new class_1293(class_1294.field_5909, 70, 1));
                    player.method_6092(new class_1293(class_1294.field_38092, 100, 0));
                }
            }
            ((class_3218) this.method_37908()).method_14199(class_2398.field_17909, center.field_1352, center.field_1351 + 0.5D, center.field_1350, 2, 0.1D, 0.1D, 0.1D, 0.0D);
        }

        this.finishAt(GRAVITY_CAST_DURATION);
    }

    /**
     * The beam starts at 52% of the ray's height and ends at the locked point, or 30 blocks along
     * the look vector if none is set. Ticks 5-16 show charge particles, ticks 17-35 draw the beam,
     * and damage lands on ticks 22, 28 and 34, so a player can be hit at most three times.
     */
    private void tickVoidBeam() {
        this.method_18799(this.method_18798().method_1021(0.48D));
        class_243 start = this.method_19538().method_1031(0.0D, this.method_17682() * 0.52D, 0.0D);
        class_243 end = this.lockedTargetPos == null ? start.method_1019(this.method_5828(1.0F).method_1021(30.0D)) : this.lockedTargetPos;
        // Turns toward the beam end at up to 7 degrees a tick, independently of canTrackTarget.
        this.faceDirection(end.method_1020(start), 7.0F);

        if (this.actionTick >= 17 && this.actionTick <= 35) {
            this.spawnBeam(start, end);
            if (this.actionTick == 20) {
                this.method_5783(ModSounds.ECLIPSE_VOID_RAY_BEAM_FIRE, 1.0F, 1.0F);
            }
            if (this.actionTick == 22 || this.actionTick == 28 || this.actionTick == 34) {
                this.damageBeam(start, end, this.phaseTwo ? 6.0F : 5.0F);
            }
        } else if (this.actionTick >= 5 && this.actionTick < 17) {
            this.spawnParticles(class_2398.field_11249, 7, 0.8D, 0.35D, 0.8D, 0.01D);
        }

        this.finishAt(VOID_BEAM_DURATION);
    }

    /**
     * Heavy braking at 35% per tick with a burst every fourth tick; no attack happens during a
     * stagger.
     */
    private void tickStagger() {
        this.method_18799(this.method_18798().method_1021(0.35D));
        if (this.actionTick % 4 == 0) {
            this.spawnParticles(class_2398.field_11249, 10, 2.8D, 1.0D, 2.8D, 0.035D);
        }
        this.finishAt(STAGGER_DURATION);
    }

    private void startDive(class_1309 target) {
        class_243 destination = target.method_33571();
        class_243 direction = destination.method_1020(this.method_19538());
        // Normalised direction to the target's eye point times 1.2, or 1.45 in phase two. If the
        // target is within 0.1 blocks, squared 0.01, it falls back to the look vector at 1.2 to
        // avoid normalising a near-zero vector.
        this.diveVelocity = direction.method_1027() < 0.01D ? this.method_5828(1.0F).method_1021(1.20D) : direction.method_1029().method_1021(this.phaseTwo ? 1.45D : 1.20D);
        this.diveHit = false;
        this.diveCooldown = this.phaseTwo ? 90 : 125;
        // A decision hold of DIVE_DURATION - 3 = 22 ticks. The same shortening pattern applies to
        // the other starts, so finishAt's short floor decides the gap after each attack.
        this.startAction(Action.DIVE, "dive_attack", DIVE_DURATION - 3);
        this.method_5783(ModSounds.ECLIPSE_VOID_RAY_DIVE, 0.9F, 1.0F);
    }

    private void startTailSweep() {
        this.tailCooldown = this.phaseTwo ? 65 : 90;
        this.startAction(Action.TAIL_SWEEP, "tail_sweep", TAIL_SWEEP_DURATION - 5);
    }

    private void startWingPressure() {
        this.wingCooldown = this.phaseTwo ? 115 : 155;
        this.startAction(Action.WING_PRESSURE, "wing_pressure", WING_PRESSURE_DURATION - 4);
        this.method_5783(ModSounds.ECLIPSE_VOID_RAY_WING_CHARGE, 0.85F, 1.0F);
    }

    private void startGravityCast(class_1309 target) {
        // Locks the target's current position, not its eye point, as the pull centre for the whole
        // cast.
        this.lockedTargetPos = target.method_19538();
        this.gravityCooldown = this.phaseTwo ? 190 : 260;
        this.startAction(Action.GRAVITY_CAST, "gravity_cast", GRAVITY_CAST_DURATION - 8);
        this.method_5783(ModSounds.ECLIPSE_VOID_RAY_GRAVITY_CHARGE, 0.9F, 1.0F);
    }

    private void startVoidBeam(class_1309 target) {
        class_243 direction = target.method_33571().method_1020(this.method_19538());
        // Aims 6 blocks past the target's eye point, capped at 36 blocks from the ray's position:
        // a target 20 blocks away gives a 26-block line, and one 32 away gives 36.
        this.lockedTargetPos = this.method_19538().method_1019(direction.method_1029().method_1021(Math.min(36.0D, direction.method_1033() + 6.0D)));
        this.beamCooldown = this.phaseTwo ? 230 : 320;
        this.startAction(Action.VOID_BEAM, "void_beam", VOID_BEAM_DURATION - 7);
        this.method_5783(ModSounds.ECLIPSE_VOID_RAY_BEAM_CHARGE, 0.9F, 1.0F);
    }

    private void startStagger() {
        // phaseTwo is set before the action starts, so the stagger already uses phase-two turn
        // rates and the next cooldowns are the shorter ones. The decision hold is 45 ticks, longer
        // than the 30-tick stagger.
        this.phaseTwo = true;
        this.method_5783(ModSounds.ECLIPSE_VOID_RAY_STAGGER, 1.0F, 1.0F);
        this.startAction(Action.STAGGER, "stagger", 45);
    }

    /**
     * Using max means a start never shortens a decision wait that is already longer. Resetting to
     * -1 makes the next tickAction begin at 0.
     */
    private void startAction(Action next, String animation, int cooldown) {
        this.action = next;
        this.actionTick = -1;
        this.decisionCooldown = Math.max(this.decisionCooldown, cooldown);
        this.triggerAnim(CONTROLLER, animation);
    }

    /**
     * Returns the ray to idle. The decision floor of 12 ticks, or 8 in phase two, sets the pause
     * before the combat goal may pick again, because the start-time holds have mostly run out by
     * then.
     */
    private void finishAt(int duration) {
        if (this.actionTick >= duration) {
            this.action = Action.NONE;
            this.actionTick = 0;
            this.lockedTargetPos = null;
            this.decisionCooldown = Math.max(this.decisionCooldown, this.phaseTwo ? 8 : 12);
        }
    }

    /**
     * The box filter uses 60% vertical reach; the exact test then keeps players within the sphere
     * of that radius who are in line of sight. Knockback pushes away from the ray, and the lift is
     * added on top only when the damage is accepted.
     */
    private void radialAttack(double radius, float damage, double knockback, double lift) {
        for (class_1657 player : this.getAffectedPlayers(this.method_5829().method_1009(radius, radius * 0.6D, radius))) {
            if (this.method_5858(player) > radius * radius || !this.method_6057(player)) {
                continue;
            }
            if (player.method_5643(this.method_48923().method_48812(this), damage)) {
                player.method_6005(knockback, this.method_23317() - player.method_23317(), this.method_23321() - player.method_23321());
                player.method_5762(0.0D, lift, 0.0D);
                player.field_6037 = true;
            }
        }
    }

    /**
     * Samples 2.5 points per block, with at least 18; a 26-block beam gives 65 segments, or 66
     * bursts. Every third point uses the other particle type.
     */
    private void spawnBeam(class_243 start, class_243 end) {
        class_3218 world = (class_3218) this.method_37908();
        class_243 delta = end.method_1020(start);
        int points = Math.max(18, (int) (delta.method_1033() * 2.5D));
        for (int i = 0; i <= points; i++) {
            class_243 point = start.method_1019(delta.method_1021(i / (double) points));
            world.method_14199(i % 3 == 0 ? class_2398.field_11249 : class_2398.field_23190, point.field_1352, point.field_1351, point.field_1350, 2, 0.06D, 0.06D, 0.06D, 0.01D);
        }
    }

    /**
     * A coarse box around the segment grown by 2.2, then an exact test: the player's box centre
     * must lie within √3, about 1.73 blocks, of the segment, in line of sight, and take the damage
     * before the effect is added.
     */
    private void damageBeam(class_243 start, class_243 end, float damage) {
        class_238 search = new class_238(start, end).method_1014(2.2D);
        for (class_1657 player : this.getAffectedPlayers(search)) {
            class_243 center = player.method_5829().method_1005();
            if (distanceToSegmentSquared(center, start, end) <= 3.0D && this.method_6057(player) && player.method_5643(this.method_48923().method_48812(this), damage)) {
                player.method_6092(new class_1293(class_1294.field_38092, 60, 0));
            }
        }
    }

    /**
     * Projects the point onto the segment and clamps to its ends. For start (0,0,0), end (10,0,0)
     * and point (12,1,0), the progress is 1.2, clamped to 1, so the nearest point is (10,0,0) and
     * the result is 5. A segment shorter than 0.01 is treated as its start point.
     */
    private static double distanceToSegmentSquared(class_243 point, class_243 start, class_243 end) {
        class_243 segment = end.method_1020(start);
        double lengthSquared = segment.method_1027();
        if (lengthSquared < 1.0E-4D) {
            return point.method_1025(start);
        }
        double progress = class_3532.method_15350(point.method_1020(start).method_1026(segment) / lengthSquared, 0.0D, 1.0D);
        return point.method_1025(start.method_1019(segment.method_1021(progress)));
    }

    /**
     * Every damage, pull and knockback in this class goes through this filter, which keeps only
     * alive players that also fail both further player checks.
     */
    private List<class_1657> getAffectedPlayers(class_238 box) {
        return this.method_37908().method_8390(class_1657.class, box, player -> player.method_5805() && !player.method_7325() && !player.method_7337());
    }

    /**
     * Places points evenly around a flat circle at the centre's height, one particle each with a
     * small vertical spread.
     */
    private void spawnRing(class_243 center, double radius, class_2394 particle, int points) {
        class_3218 world = (class_3218) this.method_37908();
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2.0D * i / points;
            world.method_14199(particle, center.field_1352 + Math.cos(angle) * radius, center.field_1351, center.field_1350 + Math.sin(angle) * radius, 1, 0.0D, 0.02D, 0.0D, 0.0D);
        }
    }

    private void spawnParticles(class_2394 particle, int count, double spreadX, double spreadY, double spreadZ, double speed) {
        ((class_3218) this.method_37908()).method_14199(particle, this.method_23317(), this.method_23318() + this.method_17682() * 0.5D, this.method_23321(), count, spreadX, spreadY, spreadZ, speed);
    }

    /**
     * Moves velocity a fraction of the way toward the desired velocity each tick: starting at rest
     * with maxSpeed 0.38 and responsiveness 0.10, the first tick gives 0.038. Within 0.2 blocks,
     * squared 0.04, it only damps by 18% so the ray settles instead of orbiting.
     */
    private void steerTowards(class_243 destination, double responsiveness, double maxSpeed) {
        class_243 offset = destination.method_1020(this.method_19538());
        if (offset.method_1027() < 0.04D) {
            this.method_18799(this.method_18798().method_1021(0.82D));
            return;
        }
        class_243 desired = offset.method_1029().method_1021(maxSpeed);
        this.method_18799(this.method_18798().method_1019(desired.method_1020(this.method_18798()).method_1021(responsiveness)));
        this.faceDirection(offset, this.phaseTwo ? 10.0F : 7.0F);
        this.field_6037 = true;
    }

    /**
     * Turns yaw by at most maxTurn degrees and pitch by at most 60% of it, taking the shortest
     * wrapped way; from yaw 0 toward 90 with maxTurn 12 the new yaw is 12. Pitch is clamped to ±35
     * degrees. A purely vertical direction is ignored because its yaw is undefined. Body and head
     * yaw are set to match.
     */
    private void faceDirection(class_243 direction, float maxTurn) {
        double horizontal = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
        if (horizontal < 1.0E-4D) {
            return;
        }
        float targetYaw = (float) (class_3532.method_15349(direction.field_1350, direction.field_1352) * (180.0D / Math.PI)) - 90.0F;
        float yawTurn = class_3532.method_15363(class_3532.method_15393(targetYaw - this.method_36454()), -maxTurn, maxTurn);
        float yaw = this.method_36454() + yawTurn;
        float targetPitch = (float) -(class_3532.method_15349(direction.field_1351, horizontal) * (180.0D / Math.PI));
        float pitchTurn = class_3532.method_15363(class_3532.method_15393(targetPitch - this.method_36455()), -maxTurn * 0.60F, maxTurn * 0.60F);
        this.method_36456(yaw);
        this.method_36457(class_3532.method_15363(this.method_36455() + pitchTurn, -35.0F, 35.0F));
        this.field_6283 = yaw;
        this.field_6241 = yaw;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // During the intro the ray ignores every source that lacks this tag. Outside it, untagged
        // hits are capped at 36 damage each.
        if (this.action == Action.SPAWN && !source.method_48789(class_8103.field_42242)) {
            return false;
        }
        float adjusted = source.method_48789(class_8103.field_42242) ? amount : Math.min(amount, 36.0F);
        boolean damaged = super.method_5643(source, adjusted);
        // Plays a flinch only on accepted server-side hits while idle, alive and off cooldown, so
        // it never interrupts a running attack.
        if (damaged && !this.method_37908().method_8608() && !this.method_29504() && this.hurtAnimationCooldown == 0 && this.action == Action.NONE) {
            this.hurtAnimationCooldown = 35;
            this.triggerAnim(CONTROLLER, "stagger");
        }
        return damaged;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // A living target reached through this override while the ray is idle starts a dive
        // instead of a direct hit. Returning true only means the dive began.
        if (target instanceof class_1309 living && this.action == Action.NONE) {
            this.startDive(living);
            return true;
        }
        return false;
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.ECLIPSE_VOID_RAY_AMBIENT;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.ECLIPSE_VOID_RAY_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.ECLIPSE_VOID_RAY_DEATH;
    }

    @Override
    public int method_5970() {
        return 160;
    }

    @Override
    protected void method_6108() {
        // Counts death ticks, slows drift to 94% and sinks 0.018 per tick, with particles every
        // third tick on the server. The entity is removed after 80 ticks, matching the held death
        // clip.
        this.field_6213++;
        this.method_18799(this.method_18798().method_1021(0.94D).method_1031(0.0D, -0.018D, 0.0D));
        if (!this.method_37908().method_8608() && this.field_6213 % 3 == 0) {
            this.spawnParticles(class_2398.field_23190, 10, 3.0D, 1.0D, 3.0D, 0.045D);
        }
        if (this.field_6213 >= DEATH_DURATION && !this.method_37908().method_8608()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // Boss bar membership follows the start and stop of tracking for each player.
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
        // Saves the phase flags and the five attack cooldowns. The decision cooldown, the current
        // action and the locked aim point are not saved.
        super.method_5652(nbt);
        nbt.method_10556("Awakened", this.awakened);
        nbt.method_10556("PhaseTwo", this.phaseTwo);
        nbt.method_10569("DiveCooldown", this.diveCooldown);
        nbt.method_10569("TailCooldown", this.tailCooldown);
        nbt.method_10569("WingCooldown", this.wingCooldown);
        nbt.method_10569("GravityCooldown", this.gravityCooldown);
        nbt.method_10569("BeamCooldown", this.beamCooldown);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.awakened = nbt.method_10577("Awakened");
        this.phaseTwo = nbt.method_10577("PhaseTwo");
        this.diveCooldown = nbt.method_10550("DiveCooldown");
        this.tailCooldown = nbt.method_10550("TailCooldown");
        this.wingCooldown = nbt.method_10550("WingCooldown");
        this.gravityCooldown = nbt.method_10550("GravityCooldown");
        this.beamCooldown = nbt.method_10550("BeamCooldown");
        // A reloaded ray that has already awakened resumes idle at tick 0; otherwise it replays
        // the intro from -1. Cooldowns missing from the saved data load as 0, so those attacks are
        // ready at once.
        this.action = this.awakened ? Action.NONE : Action.SPAWN;
        this.actionTick = this.awakened ? 0 : -1;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A 4-tick blend between clips; fly or idle follows movement, and the controller stops on
        // death so the death controller's clip shows alone.
        AnimationController<EclipseVoidRayEntity> main = new AnimationController<>(this, CONTROLLER, 4, state -> {
            if (this.method_29504()) {
                return PlayState.STOP;
            }
            return state.setAndContinue(state.isMoving() ? FLY_ANIMATION : IDLE_ANIMATION);
        });
        main.triggerableAnim("spawn", SPAWN_ANIMATION);
        main.triggerableAnim("dive_attack", DIVE_ANIMATION);
        main.triggerableAnim("tail_sweep", TAIL_SWEEP_ANIMATION);
        main.triggerableAnim("wing_pressure", WING_PRESSURE_ANIMATION);
        main.triggerableAnim("gravity_cast", GRAVITY_CAST_ANIMATION);
        main.triggerableAnim("void_beam", VOID_BEAM_ANIMATION);
        main.triggerableAnim("stagger", STAGGER_ANIMATION);
        controllers.add(main);
        controllers.add(new AnimationController<>(this, "death", 0, state -> this.method_29504() ? state.setAndContinue(DEATH_ANIMATION) : PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    /**
     * canTrackTarget lets tickAction keep the ray facing its target during that action.
     */
    private enum Action {
        NONE(true),
        SPAWN(false),
        DIVE(false),
        TAIL_SWEEP(true),
        WING_PRESSURE(true),
        GRAVITY_CAST(true),
        VOID_BEAM(false),
        STAGGER(false);

        private final boolean canTrackTarget;

        Action(boolean canTrackTarget) {
            this.canTrackTarget = canTrackTarget;
        }
    }

    private static final class RayCombatGoal extends class_1352 {
        private final EclipseVoidRayEntity ray;

        private RayCombatGoal(EclipseVoidRayEntity ray) {
            this.ray = ray;
            // Claims both control flags, so lower-priority goals using them cannot run while this
            // goal holds the target.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = this.ray.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public boolean method_6266() {
            class_1309 target = this.ray.method_5968();
            return target != null && target.method_5805() && !this.ray.method_29504();
        }

        @Override
        public void method_6270() {
            // Leaving combat cuts momentum to 70% once.
            this.ray.method_18799(this.ray.method_18798().method_1021(0.70D));
        }

        /**
         * Runs only while idle, and tries attacks in a fixed priority: beam at 10 blocks or more
         * with line of sight; gravity between 6 and 18; wing pressure within 10 on a one-in-three
         * roll; tail within 7; dive within 25. For example, a target 8 blocks away (squared 64)
         * gets a gravity cast if it is ready, otherwise a possible wing pressure, then a dive.
         */
        @Override
        public void method_6268() {
            class_1309 target = this.ray.method_5968();
            if (target == null || !target.method_5805() || this.ray.action != Action.NONE) {
                return;
            }

            double distanceSquared = this.ray.method_5858(target);
            if (this.ray.decisionCooldown == 0 && this.ray.beamCooldown == 0 && distanceSquared >= 100.0D && this.ray.method_6057(target)) {
                this.ray.startVoidBeam(target);
                return;
            }
            if (this.ray.decisionCooldown == 0 && this.ray.gravityCooldown == 0 && distanceSquared >= 36.0D && distanceSquared <= 324.0D) {
                this.ray.startGravityCast(target);
                return;
            }
            if (this.ray.decisionCooldown == 0 && this.ray.wingCooldown == 0 && distanceSquared <= 100.0D && this.ray.field_5974.method_43048(3) == 0) {
                this.ray.startWingPressure();
                return;
            }
            if (this.ray.decisionCooldown == 0 && this.ray.tailCooldown == 0 && distanceSquared <= 49.0D) {
                this.ray.startTailSweep();
                return;
            }
            if (this.ray.decisionCooldown == 0 && this.ray.diveCooldown == 0 && distanceSquared <= 625.0D) {
                this.ray.startDive(target);
                return;
            }

            // No attack ready: hover above the target with a slow vertical bob
            class_243 hoverPoint = target.method_19538().method_1031(0.0D, 4.5D + Math.sin(this.ray.field_6012 * 0.045D) * 1.5D, 0.0D);
            // The existing hover height swings 4.5 ± 1.5 blocks, so 3 to 6 above the target,
            // repeating about every 140 ticks. Phase two hovers faster and steers harder.
            double speed = this.ray.phaseTwo ? 0.48D : 0.38D;
            this.ray.steerTowards(hoverPoint, this.ray.phaseTwo ? 0.13D : 0.10D, speed);
        }
    }
}
