/*
 * A boss-style hostile mob that runs a small action state machine. Each AI tick its combat goal
 * picks a void skill, a slam, a melee swing or a chase, and the chosen start method sets the
 * action and resets actionTick. The server tick then steps that action through fixed tick timings:
 * it holds the entity in place, applies damage, pulls and particles at set ticks, and calls
 * finishAction to return to idle. Shared cooldown counters gate which action may start, and a
 * half-health enraged state shortens skill cooldowns and speeds up chasing. Health also drives a
 * boss bar for tracking players, and GeckoLib controllers play animations triggered under the same
 * names.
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
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class NamelessWatcherEntity extends class_1588 implements GeoEntity {
    /**
     * Name of the main animation controller; every triggerAnim call in the start methods passes
     * this name, so it must match the controller built in registerControllers.
     */
    private static final String ANIMATION_CONTROLLER = "main";
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.nameless_watcher.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.nameless_watcher.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.nameless_watcher.attack");
    private static final RawAnimation SLAM_ANIMATION = RawAnimation.begin().thenPlay("animation.nameless_watcher.skill_slam");
    private static final RawAnimation VOID_ANIMATION = RawAnimation.begin().thenPlay("animation.nameless_watcher.skill_void");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin().thenPlayAndHold("animation.nameless_watcher.death");

    /**
     * Action lengths in ticks, compared against actionTick in tickAction; DEATH_DURATION instead
     * counts the death timer before removal.
     */
    private static final int MELEE_DURATION = 20;
    private static final int SLAM_DURATION = 36;
    private static final int VOID_DURATION = 50;
    private static final int DEATH_DURATION = 110;

    /**
     * Horizontal reach for player effects; getAffectedPlayers also applies a spherical
     * squared-distance filter, so 5.0 means players within 5 blocks in any direction.
     */
    private static final double SLAM_RADIUS = 5.0;
    private static final double VOID_RADIUS = 9.0;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-side boss bar whose progress and name are refreshed every tick, with players added
     * and removed as they start or stop tracking this entity.
     */
    private final class_3213 bossBar = new class_3213(this.method_5476(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5791);
    /**
     * NONE means idle; any other value makes tickAction run, and actionTick counts the ticks since
     * the matching start method reset it to 0.
     */
    private Action action = Action.NONE;
    private int actionTick;
    private int meleeCooldown;
    /**
     * Non-zero starting values delay the first slam by 80 ticks and the first void skill by 180
     * ticks after the entity is created.
     */
    private int slamCooldown = 80;
    private int voidCooldown = 180;
    /**
     * Minimum gap before another slam or void skill may begin; melee ignores it.
     */
    private int decisionCooldown;

    public NamelessWatcherEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 100;
        this.method_5971();
        this.bossBar.method_5406(true);
        this.bossBar.method_5411(true);
    }

    /**
     * The 300 max health is the reference for the boss bar fraction and for isEnraged, which
     * triggers at 150 health.
     */
    public static class_5132.class_5133 createWatcherAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 300.0)
                .method_26868(class_5134.field_23721, 14.0)
                .method_26868(class_5134.field_23724, 12.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23718, 0.8);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence; the combat goal at 2 claims movement and look control, so
        // the wander and look goals at 6 to 8 only run when it is not active.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new WatcherCombatGoal());
        this.field_6201.method_6277(6, new class_1394(this, 0.8));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 16.0f));
        this.field_6201.method_6277(8, new class_1376(this));
        // Targeting first answers whoever hurt the entity, then falls back to the nearest player.
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below uses the server world and game state, so the client only runs the base
        // tick.
        if (this.method_37908().method_8608()) {
            return;
        }

        // Health over max health, clamped to 0..1; at 150 of 300 health the bar shows 0.5.
        this.bossBar.method_5408(class_3532.method_15363(this.method_6032() / this.method_6063(), 0.0f, 1.0f));
        this.bossBar.method_5413(this.method_5476());

        // A dying entity still updates its boss bar above but no longer counts down cooldowns or
        // runs actions.
        if (this.method_29504()) {
            return;
        }

        // Each counter drops by one per tick and stops at zero, which is the value the combat goal
        // tests for.
        this.meleeCooldown = Math.max(0, this.meleeCooldown - 1);
        this.slamCooldown = Math.max(0, this.slamCooldown - 1);
        this.voidCooldown = Math.max(0, this.voidCooldown - 1);
        this.decisionCooldown = Math.max(0, this.decisionCooldown - 1);

        if (this.action != Action.NONE) {
            this.tickAction();
        } else if (this.isEnraged() && this.field_6012 % 8 == 0) {
            this.spawnParticles(class_2398.field_23190, 2, 0.65, 1.2, 0.65, 0.01);
        }

        // Every 160 ticks there is a 1-in-3 chance of an extra ambient sound on top of the base
        // ambient timing.
        if (this.field_6012 % 160 == 0 && this.field_5974.method_43048(3) == 0) {
            this.method_5783(ModSounds.NAMELESS_WATCHER_AMBIENT, 0.65f, 0.95f);
        }
    }

    private void tickAction() {
        // actionTick is incremented before the switch, so the first call sees 1 and an event
        // checked at tick 10 fires on the tenth tick after the start method.
        this.actionTick++;
        // Keep the watcher rooted in place while an action plays.
        this.method_5942().method_6340();
        class_243 velocity = this.method_18798();
        // Only horizontal velocity is cleared, so gravity and falling still work while the entity
        // is rooted.
        this.method_18800(0.0, velocity.field_1351, 0.0);

        class_1309 target = this.method_5968();
        if (target != null && target.method_5805()) {
            this.method_5988().method_6226(target, 30.0f, 30.0f);
        }

        switch (this.action) {
            case MELEE -> {
                // The swing lands at tick 10, partway into the 20-tick melee animation.
                if (this.actionTick == 10) {
                    this.performMeleeHit(target);
                }
                if (this.actionTick >= MELEE_DURATION) {
                    this.finishAction();
                }
            }
            case SLAM -> {
                // Warning particles at tick 10 give players nine ticks to react before the slam
                // lands at tick 19.
                if (this.actionTick == 10) {
                    this.spawnParticles(class_2398.field_38002, 16, 1.5, 0.5, 1.5, 0.015);
                }
                if (this.actionTick == 19) {
                    this.performSlam();
                }
                if (this.actionTick >= SLAM_DURATION) {
                    this.finishAction();
                }
            }
            case VOID -> {
                // Pulls run on even ticks from 8 to 34, fourteen pulls in all, before the burst at
                // tick 36 and the end at tick 50.
                if (this.actionTick >= 8 && this.actionTick < 36 && this.actionTick % 2 == 0) {
                    this.pullPlayersIntoVoid();
                    this.spawnParticles(class_2398.field_23190, 10, 2.2, 1.4, 2.2, 0.04);
                }
                if (this.actionTick == 36) {
                    this.performVoidBurst();
                }
                if (this.actionTick >= VOID_DURATION) {
                    this.finishAction();
                }
            }
            default -> {
            }
        }
    }

    /**
     * Misses if the target has died or moved more than 4 blocks away (squared distance over 16)
     * during the windup. The actual damage comes from the inherited attack, because this class's
     * own override only starts the melee action.
     */
    private void performMeleeHit(class_1309 target) {
        if (target == null || !target.method_5805() || this.method_5858(target) > 16.0) {
            return;
        }
        if (this.method_6057(target) && super.method_6121(target)) {
            target.method_6005(0.8, this.method_23317() - target.method_23317(), this.method_23321() - target.method_23321());
            this.spawnParticles(class_2398.field_11209, 8, 0.55, 0.8, 0.55, 0.12);
        }
    }

    private void performSlam() {
        class_3218 world = (class_3218) this.method_37908();
        for (class_1657 player : this.getAffectedPlayers(SLAM_RADIUS)) {
            // Distance is floored at 0.5 and damage falls by 0.65 per block, capped at a 4-point
            // reduction. At 2 blocks, 12 minus 1.3 gives 10.7; at the 5-block edge it is 8.75.
            double distance = Math.max(0.5, this.method_5739(player));
            float damage = (float) (12.0 - Math.min(4.0, distance * 0.65));
            // Knockback and lift are applied only when the damage call reports that the hit was
            // accepted.
            if (player.method_5643(this.method_48923().method_48812(this), damage)) {
                player.method_6005(1.65, this.method_23317() - player.method_23317(), this.method_23321() - player.method_23321());
                player.method_5762(0.0, 0.42, 0.0);
            }
        }

        // Concentric rings drawn from radius 1 outward in 0.8-block steps up to the slam radius.
        for (double radius = 1.0; radius <= SLAM_RADIUS; radius += 0.8) {
            this.spawnParticleRing(world, class_2398.field_38002, radius, 24);
        }
        this.spawnParticles(class_2398.field_11203, 34, 3.4, 0.25, 3.4, 0.06);
        this.method_5783(ModSounds.NAMELESS_WATCHER_SLAM_IMPACT, 0.95f, 1.0f);
    }

    private void pullPlayersIntoVoid() {
        for (class_1657 player : this.getAffectedPlayers(VOID_RADIUS)) {
            // The pull aims 2.6 blocks above the entity's feet, and delta points from the player
            // toward that spot.
            class_243 delta = this.method_19538().method_1031(0.0, 2.6, 0.0).method_1020(player.method_19538());
            double distance = Math.max(1.0, delta.method_1033());
            // Closer players are pulled harder: at distance 1 strength is 0.055 + 8 × 0.008 =
            // 0.119, and at 9 or more it is 0.055. The distance floor of 1 also keeps the division
            // below from blowing up.
            double strength = 0.055 + (VOID_RADIUS - Math.min(VOID_RADIUS, distance)) * 0.008;
            player.method_5762(
                    delta.field_1352 / distance * strength,
                    0.018,
                    delta.field_1350 / distance * strength
            );
            // Marks the velocity changed so the client gets the pull, as after the burst push.
            player.field_6037 = true;
        }
    }

    private void performVoidBurst() {
        for (class_1657 player : this.getAffectedPlayers(VOID_RADIUS)) {
            // Every player in range takes a flat 10 damage and two timed effects lasting 120 and
            // 90 ticks, the second at amplifier 1, whether or not the damage is accepted.
            player.method_5643(this.method_48923().method_48815(this, this), 10.0f);
            player.method_6092(new class_1293(class_1294.field_38092, 120, 0));
            player.method_6092(new class_1293(class_1294.field_5909, 90, 1));

            class_243 delta = player.method_19538().method_1020(this.method_19538());
            // Players less than about 0.1 blocks from the entity get no push, since normalizing a
            // near-zero vector gives no usable direction.
            if (delta.method_1027() > 0.01) {
                // The push uses the x and z of the normalized 3D offset scaled to 0.55, plus a
                // fixed 0.28 upward.
                class_243 push = delta.method_1029().method_1021(0.55);
                player.method_5762(push.field_1352, 0.28, push.field_1350);
                player.field_6037 = true;
            }
        }
        this.spawnParticles(class_2398.field_11214, 90, 4.2, 2.0, 4.2, 0.25);
        this.spawnParticles(class_2398.field_38002, 46, 3.0, 1.4, 3.0, 0.1);
        this.spawnParticles(class_2398.field_38908, 1, 0.0, 0.0, 0.0, 0.0);
        this.method_5783(ModSounds.NAMELESS_WATCHER_VOID_BURST, 0.9f, 1.0f);
    }

    /**
     * The box is shorter vertically (0.65 of the radius), and the predicate then keeps only living
     * players who are not in creative or spectator mode and lie within the true radius.
     */
    private List<class_1657> getAffectedPlayers(double radius) {
        return this.method_37908().method_8390(
                class_1657.class,
                this.method_5829().method_1009(radius, radius * 0.65, radius),
                player -> player.method_5805()
                        && !player.method_7337()
                        && !player.method_7325()
                        && this.method_5858(player) <= radius * radius
        );
    }

    private void spawnParticleRing(class_3218 world, class_2394 particle, double radius, int points) {
        for (int index = 0; index < points; index++) {
            // Points are evenly spaced around the circle; with 24 points they sit 15 degrees
            // apart, just above the entity's feet.
            double angle = Math.PI * 2.0 * index / points;
            double x = this.method_23317() + Math.cos(angle) * radius;
            double z = this.method_23321() + Math.sin(angle) * radius;
            world.method_14199(particle, x, this.method_23318() + 0.18, z, 1, 0.03, 0.03, 0.03, 0.0);
        }
    }

    /**
     * All burst particles are centred 3 blocks above the feet. The cast to the server world means
     * callers must run server-side, which the early return in the tick ensures.
     */
    private void spawnParticles(class_2394 particle, int count, double spreadX, double spreadY, double spreadZ, double speed) {
        ((class_3218) this.method_37908()).method_14199(particle, this.method_23317(), this.method_23318() + 3.0, this.method_23321(), count, spreadX, spreadY, spreadZ, speed);
    }

    /**
     * Unlike the slam and void starters, this one guards itself, because it is also reached
     * through the attack override from other AI code.
     */
    private void startMelee() {
        if (this.action != Action.NONE || this.meleeCooldown > 0) {
            return;
        }
        this.action = Action.MELEE;
        this.actionTick = 0;
        this.meleeCooldown = 30;
        this.triggerAnim(ANIMATION_CONTROLLER, "attack");
        this.method_5783(ModSounds.NAMELESS_WATCHER_MELEE, 0.8f, 1.0f);
    }

    private void startSlam() {
        this.action = Action.SLAM;
        this.actionTick = 0;
        // Enraged shortens the slam cooldown from 160 to 120 ticks. The 24-tick decision cooldown
        // has run out before the 36-tick slam ends, so finishAction's floor of 10 then applies.
        this.slamCooldown = this.isEnraged() ? 120 : 160;
        this.decisionCooldown = 24;
        this.triggerAnim(ANIMATION_CONTROLLER, "slam");
        this.method_5783(ModSounds.NAMELESS_WATCHER_SLAM_CHARGE, 0.75f, 1.25f);
    }

    private void startVoidSkill() {
        this.action = Action.VOID;
        this.actionTick = 0;
        // The 32-tick decision cooldown has likewise run out before the 50-tick void skill ends.
        this.voidCooldown = this.isEnraged() ? 200 : 280;
        this.decisionCooldown = 32;
        this.triggerAnim(ANIMATION_CONTROLLER, "void");
        this.method_5783(ModSounds.NAMELESS_WATCHER_VOID_CHARGE, 0.8f, 1.15f);
    }

    private void finishAction() {
        this.action = Action.NONE;
        this.actionTick = 0;
        // Guarantees at least 10 idle ticks after any action before another skill may start,
        // keeping a larger value if one is still pending.
        this.decisionCooldown = Math.max(this.decisionCooldown, 10);
    }

    private boolean isEnraged() {
        // True at or below half of max health, which is 150 with the default attributes.
        return this.method_6032() <= this.method_6063() * 0.5f;
    }

    private boolean isBusy() {
        return this.action != Action.NONE;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Returns true whenever the target is living and the entity is idle, even if the melee
        // cooldown stops startMelee from starting anything. Damage is dealt later, at tick 10 of
        // the action.
        if (target instanceof class_1309 && !this.isBusy()) {
            this.startMelee();
            return true;
        }
        return false;
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.NAMELESS_WATCHER_AMBIENT;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.NAMELESS_WATCHER_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.NAMELESS_WATCHER_DEATH;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(ModSounds.NAMELESS_WATCHER_STEP, 0.45f, 0.92f + this.field_5974.method_43057() * 0.12f);
    }

    @Override
    public int method_5970() {
        return 140;
    }

    @Override
    protected void method_6108() {
        // Replaces the base death countdown so the 110-tick death animation can finish. Particles
        // are emitted every 4th tick, and at the end a status byte is broadcast and the entity is
        // removed, only on the server.
        this.field_6213++;
        if (!this.method_37908().method_8608() && this.field_6213 % 4 == 0) {
            this.spawnParticles(class_2398.field_23190, 5, 0.8, 1.4, 0.8, 0.02);
        }
        if (this.field_6213 >= DEATH_DURATION && !this.method_37908().method_8608()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // Pairs with the stop-tracking override below, so the boss bar is shown exactly to players
        // who currently track this entity.
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        // Returning false for every distance keeps the distance-based despawn check from removing
        // the boss.
        return false;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the three skill cooldowns are saved; decisionCooldown and any running action are
        // not.
        nbt.method_10569("MeleeCooldown", this.meleeCooldown);
        nbt.method_10569("SlamCooldown", this.slamCooldown);
        nbt.method_10569("VoidCooldown", this.voidCooldown);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.meleeCooldown = nbt.method_10550("MeleeCooldown");
        this.slamCooldown = nbt.method_10550("SlamCooldown");
        this.voidCooldown = nbt.method_10550("VoidCooldown");
        // A reload in the middle of an action drops it rather than resuming partway through its
        // timings.
        this.action = Action.NONE;
        this.actionTick = 0;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Uses a 5-tick blend between walk and idle loops; the one-shot animations are layered on
        // through the trigger names the start methods pass.
        AnimationController<NamelessWatcherEntity> mainController = new AnimationController<>(this, ANIMATION_CONTROLLER, 5, state -> {
            if (this.method_29504()) {
                return PlayState.STOP;
            }
            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        });
        mainController
                .triggerableAnim("attack", ATTACK_ANIMATION)
                .triggerableAnim("slam", SLAM_ANIMATION)
                .triggerableAnim("void", VOID_ANIMATION);
        controllers.add(mainController);
        // A separate zero-transition controller plays the death animation once death begins and
        // holds its last frame until removal.
        controllers.add(new AnimationController<>(this, "death", 0, state -> this.method_29504()
                ? state.setAndContinue(DEATH_ANIMATION)
                : PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    private enum Action {
        NONE,
        MELEE,
        SLAM,
        VOID
    }

    private final class WatcherCombatGoal extends class_1352 {
        private WatcherCombatGoal() {
            // Claims movement and look control, which blocks lower-priority goals using the same
            // controls while this goal runs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = NamelessWatcherEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public boolean method_6266() {
            class_1309 target = NamelessWatcherEntity.this.method_5968();
            // Unlike the start check, continuing also requires the entity itself to be alive, so
            // the goal ends once the death sequence begins.
            return target != null && target.method_5805() && !NamelessWatcherEntity.this.method_29504();
        }

        @Override
        public void method_6270() {
            // Stops any path in progress so the entity does not keep walking after losing its
            // target.
            NamelessWatcherEntity.this.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            class_1309 target = NamelessWatcherEntity.this.method_5968();
            if (target == null || !target.method_5805()) {
                return;
            }

            NamelessWatcherEntity.this.method_5988().method_6226(target, 30.0f, 30.0f);
            // While an action runs, the goal only keeps facing the target and halts navigation;
            // tickAction does the rest.
            if (NamelessWatcherEntity.this.isBusy()) {
                NamelessWatcherEntity.this.method_5942().method_6340();
                return;
            }

            double distanceSquared = NamelessWatcherEntity.this.method_5858(target);
            // The void skill is checked first. It needs both cooldowns at zero and either a target
            // farther than about 4.47 blocks (squared 20) or a 1-in-4 roll.
            if (NamelessWatcherEntity.this.decisionCooldown == 0 && NamelessWatcherEntity.this.voidCooldown == 0 && (distanceSquared > 20.0 || NamelessWatcherEntity.this.field_5974.method_43048(4) == 0)) {
                NamelessWatcherEntity.this.startVoidSkill();
                return;
            }
            // A slam needs the same decision gate and a target within about 6.48 blocks (squared
            // 42).
            if (NamelessWatcherEntity.this.decisionCooldown == 0 && NamelessWatcherEntity.this.slamCooldown == 0 && distanceSquared <= 42.0) {
                NamelessWatcherEntity.this.startSlam();
                return;
            }
            // Melee starts within 3.5 blocks; the 4-block reach in performMeleeHit leaves room for
            // the target to move during the windup.
            if (distanceSquared <= 12.25) {
                NamelessWatcherEntity.this.method_5942().method_6340();
                NamelessWatcherEntity.this.startMelee();
                return;
            }
            // Otherwise the entity chases the target, faster when enraged (1.18 instead of 1.05).
            NamelessWatcherEntity.this.method_5942().method_6335(target, NamelessWatcherEntity.this.isEnraged() ? 1.18 : 1.05);
        }
    }
}
