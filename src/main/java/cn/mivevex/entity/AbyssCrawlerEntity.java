/*
 * Drives a hostile mob that runs one timed action at a time: an emerge when it first exists, a
 * melee swing, or a leaping pounce. CrawlerCombatGoal chooses each tick which action to start from
 * target distance and cooldowns. method_5773 then advances the current action through actionTick
 * until finishAction sets it back to NONE. The goal and the tick methods share the action,
 * cooldown and hit fields, and only NONE lets a new action start. GeckoLib controllers loop walk
 * or idle from movement, play named clips fired by the action starters, and hold a death clip.
 */
package cn.mivevex.entity;

import cn.mivevex.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.class_1267;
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
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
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

public final class AbyssCrawlerEntity extends class_1588 implements GeoEntity {
    private static final String MAIN_CONTROLLER = "main";
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.abyss_crawler.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.abyss_crawler.walk");
    private static final RawAnimation POUNCE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.abyss_crawler.pounce");
    private static final RawAnimation HURT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.abyss_crawler.hurt");
    private static final RawAnimation EMERGE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.abyss_crawler.emerge");
    private static final RawAnimation DEATH_ANIMATION = RawAnimation.begin()
            .thenPlayAndHold("animation.abyss_crawler.death");

    /**
     * Durations are in ticks of actionTick, except DEATH_DURATION, which is compared against
     * field_6213 in method_6108.
     */
    private static final int EMERGE_DURATION = 32;
    private static final int MELEE_DURATION = 18;
    private static final int POUNCE_DURATION = 23;
    private static final int DEATH_DURATION = 44;
    /**
     * Squared distances, so a pounce is allowed from 3 to 10 blocks.
     */
    private static final double POUNCE_MIN_DISTANCE_SQUARED = 9.0;
    private static final double POUNCE_MAX_DISTANCE_SQUARED = 100.0;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * A new entity begins in EMERGING. method_5749 replaces this from the saved flag.
     */
    private Action action = Action.EMERGING;
    private int actionTick;
    private int meleeCooldown;
    /**
     * Starts at 80, so no pounce can begin during the first 80 server ticks, even after the
     * 32-tick emerge ends.
     */
    private int pounceCooldown = 80;
    private boolean pounceHit;

    public AbyssCrawlerEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 8;
    }

    public static class_5132.class_5133 createCrawlerAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23721, 4.0)
                .method_26868(class_5134.field_23724, 2.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 28.0)
                .method_26868(class_5134.field_23718, 0.1);
    }

    public static boolean canSpawn(
        class_1299<AbyssCrawlerEntity> type,
        class_5425 world,
        class_3730 reason,
        class_2338 pos,
        class_5819 random) {
        // Only natural spawns are limited. They need a server world, a difficulty other than
        // peaceful, and fewer than 3 living crawlers in the box grown by 48, 16, 48 around pos.
        if (reason != class_3730.field_16459) {
            return true;
        }
        if (world instanceof class_3218 serverWorld && serverWorld.method_8407() != class_1267.field_5801) {
            class_238 nearbyArea = new class_238(pos).method_1009(48.0, 16.0, 48.0);
            return serverWorld.method_8390(AbyssCrawlerEntity.class, nearbyArea, class_1297::method_5805).size() < 3;
        }
        return false;
    }

    @Override
    protected void method_5959() {
        // CrawlerCombatGoal at priority 2 outranks the wandering and looking goals below it.
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new CrawlerCombatGoal(this));
        field_6201.method_6277(6, new class_1394(this, 0.85));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 12.0F));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Action logic runs only on the server and stops once method_29504 is true. Death is then
        // handled by method_6108.
        if (method_37908().method_8608() || method_29504()) {
            return;
        }

        // Both cooldowns fall by one per server tick, whatever action is running, and never go
        // below 0.
        pounceCooldown = Math.max(0, pounceCooldown - 1);
        meleeCooldown = Math.max(0, meleeCooldown - 1);
        // Fires the emerge clip and sound once, on the entity's second tick, and only if it is
        // still emerging.
        if (field_6012 == 1 && action == Action.EMERGING) {
            triggerAnim(MAIN_CONTROLLER, "emerge");
            method_5783(ModSounds.ABYSS_CRAWLER_EMERGE, 0.85F, 1.0F);
        }

        if (action == Action.EMERGING) {
            tickEmerging();
        } else if (action == Action.MELEE) {
            tickMelee();
        } else if (action == Action.POUNCING) {
            tickPounce();
        } else if (field_6012 % 80 == 0 && field_5974.method_43048(3) == 0) {
            spawnParticles(class_2398.field_23190, 3, 0.7, 0.45, 0.7, 0.01);
        }
    }

    /**
     * Navigation is stopped on every tick of the swing, so the crawler stands still for 18 ticks.
     * The hit is checked only on tick 9.
     */
    private void tickMelee() {
        actionTick++;
        method_5942().method_6340();
        class_1309 target = method_5968();
        if (target != null && target.method_5805()) {
            method_5988().method_6226(target, 45.0F, 45.0F);
        }
        // The actual hit lands midway through the swing animation.
        if (actionTick == 9
                && target != null
                && target.method_5805()
                && method_5858(target) <= 7.0
                && method_6057(target)
                && super.method_6121(target)) {
            // These effects follow only a hit that super.method_6121 accepts. The override in this
            // class would not deal damage. The 7.0 squared-distance limit is looser than the 6.25
            // the goal uses to start the swing, so a target that steps back a little can still be
            // hit.
            spawnParticles(class_2398.field_11209, 5, 0.45, 0.5, 0.45, 0.1);
            method_5783(ModSounds.ABYSS_CRAWLER_MELEE_HIT, 0.85F, 0.96F + field_5974.method_43057() * 0.08F);
        }
        if (actionTick >= MELEE_DURATION) {
            finishAction();
        }
    }

    /**
     * The crawler is held in place for 32 ticks, with velocity zeroed each tick. Bursts come on
     * even ticks up to 24, which gives 12 bursts.
     */
    private void tickEmerging() {
        actionTick++;
        method_5942().method_6340();
        method_18799(class_243.field_1353);
        if (actionTick <= 24 && actionTick % 2 == 0) {
            spawnParticles(class_2398.field_22247, 7, 0.8, 0.15, 0.8, 0.025);
            spawnParticles(class_2398.field_23190, 4, 0.65, 0.3, 0.65, 0.02);
        }
        if (actionTick >= EMERGE_DURATION) {
            finishAction();
        }
    }

    /**
     * Phases by actionTick: 1 to 7 wind up in place, 8 launches, 9 to 18 check for a hit, and 23
     * ends the action.
     */
    private void tickPounce() {
        actionTick++;
        class_1309 target = method_5968();
        // Horizontal velocity is cleared but vertical velocity is kept, so the crawler can still
        // fall during the wind-up.
        if (actionTick < 8) {
            method_5942().method_6340();
            method_18800(0.0, method_18798().field_1351, 0.0);
            if (target != null && target.method_5805()) {
                method_5988().method_6226(target, 45.0F, 45.0F);
            }
            if (actionTick % 2 == 0) {
                spawnParticles(class_2398.field_23190, 6, 0.75, 0.4, 0.75, 0.04);
            }
        }
        // The launch happens only if the target is alive on tick 8. Otherwise the action still
        // runs to tick 23 without moving.
        if (actionTick == 8 && target != null && target.method_5805()) {
            class_243 direction = target.method_19538().method_1020(method_19538());
            class_243 horizontal = new class_243(direction.field_1352, 0.0, direction.field_1350);
            // If the horizontal offset is tiny (squared length 0.01 or less), no velocity is set,
            // but the launch sound still plays.
            if (horizontal.method_1027() > 0.01) {
                // Speed grows with horizontal distance d as 0.82 + 0.075d and is capped at 1.45.
                // Example: d = 6 gives 1.27, and at d = 8.4 or more the speed is 1.45.
                double speed = Math.min(1.45, 0.82 + Math.sqrt(horizontal.method_1027()) * 0.075);
                class_243 launch = horizontal.method_1029().method_1021(speed);
                method_18800(launch.field_1352, 0.36, launch.field_1350);
                field_6037 = true;
            }
            method_5783(ModSounds.ABYSS_CRAWLER_POUNCE_LAUNCH, 0.8F, 0.96F + field_5974.method_43057() * 0.08F);
        }
        // pounceHit limits the hit to one per pounce, even though the window spans 10 ticks.
        if (!pounceHit && actionTick >= 9 && actionTick <= 18) {
            tryPounceHit(target);
        }
        if (actionTick >= POUNCE_DURATION) {
            finishAction();
        }
    }

    /**
     * A contact range of 6.25 squared distance, or 2.5 blocks, is checked against the target's
     * current position on each tick of the window.
     */
    private void tryPounceHit(class_1309 target) {
        if (target == null || !target.method_5805() || method_5858(target) > 6.25) {
            return;
        }

        // The flag is set before damage is tried, so a hit the target refuses still uses up the
        // pounce.
        pounceHit = true;
        // The effect lasts 50 ticks at amplifier 0. That effect and the second call, with strength
        // 1.15 along the offset from target to crawler, apply only when damage is accepted.
        if (target.method_5643(method_48923().method_48812(this), 6.0F)) {
            target.method_6092(new class_1293(class_1294.field_38092, 50, 0));
            target.method_6005(1.15, method_23317() - target.method_23317(), method_23321() - target.method_23321());
        }
        // Particles and sound play even when the damage was refused.
        spawnParticles(class_2398.field_11209, 9, 0.55, 0.65, 0.55, 0.16);
        spawnParticles(class_2398.field_11203, 14, 0.7, 0.5, 0.7, 0.1);
        method_5783(ModSounds.ABYSS_CRAWLER_POUNCE_HIT, 0.75F, 0.96F + field_5974.method_43057() * 0.08F);
    }

    /**
     * Called only from the goal. Silently does nothing while another action runs or the cooldown
     * is still counting.
     */
    private void startPounce() {
        if (action != Action.NONE || pounceCooldown > 0) {
            return;
        }
        action = Action.POUNCING;
        actionTick = 0;
        pounceHit = false;
        // method_43048(61) gives 0 to 60, so the next pounce waits 140 to 200 ticks. This counts
        // from the start of the pounce, not its end.
        pounceCooldown = 140 + field_5974.method_43048(61);
        triggerAnim(MAIN_CONTROLLER, "pounce");
        method_5783(ModSounds.ABYSS_CRAWLER_POUNCE_CHARGE, 0.8F, 1.0F);
    }

    private void startMelee() {
        if (action != Action.NONE || meleeCooldown > 0) {
            return;
        }
        action = Action.MELEE;
        actionTick = 0;
        // The cooldown of 24 is longer than the 18-tick swing, so at least 6 idle ticks pass after
        // a swing ends before another can start.
        meleeCooldown = 24;
        // The swing reuses the pounce clip. There is no separate melee clip.
        triggerAnim(MAIN_CONTROLLER, "pounce");
        method_5783(ModSounds.ABYSS_CRAWLER_MELEE, 0.75F, 0.96F + field_5974.method_43057() * 0.08F);
    }

    /**
     * Clears every per-action field so the next start begins from tick 0 with no hit recorded.
     */
    private void finishAction() {
        action = Action.NONE;
        actionTick = 0;
        pounceHit = false;
    }

    private boolean isBusy() {
        return action != Action.NONE;
    }

    /**
     * Every caller runs only past a server check: method_5773's early return, or the method_8608
     * tests in method_5643 and method_6108. The cast relies on that.
     */
    private void spawnParticles(class_2394 particle, int count, double spreadX, double spreadY, double spreadZ, double speed) {
        ((class_3218) method_37908()).method_14199(
            particle,
            method_23317(),
            method_23318() + 0.55,
            method_23321(),
            count,
            spreadX,
            spreadY,
            spreadZ,
            speed);
    }

    // Starts the melee action instead of hitting immediately; damage is dealt in tickMelee.
    @Override
    public boolean method_6121(class_1297 target) {
        // Returns false while another action runs, so callers never start a second action on top
        // of one in progress.
        if (target instanceof class_1309 && !isBusy()) {
            startMelee();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean damaged = super.method_5643(source, amount);
        // No hurt clip or particles are triggered during EMERGING, so the emerge clip keeps
        // playing.
        if (damaged && !method_37908().method_8608() && !method_29504() && action != Action.EMERGING) {
            triggerAnim(MAIN_CONTROLLER, "hurt");
            spawnParticles(class_2398.field_23190, 5, 0.55, 0.55, 0.55, 0.035);
        }
        return damaged;
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.ABYSS_CRAWLER_AMBIENT;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.ABYSS_CRAWLER_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.ABYSS_CRAWLER_DEATH;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        method_5783(ModSounds.ABYSS_CRAWLER_STEP, 0.38F, 0.96F + field_5974.method_43057() * 0.08F);
    }

    @Override
    protected void method_6108() {
        // field_6213 counts death ticks. Bursts come every third tick, 14 of them before the count
        // reaches 44.
        field_6213++;
        if (!method_37908().method_8608() && field_6213 % 3 == 0) {
            spawnParticles(class_2398.field_23190, 4, 0.75, 0.45, 0.75, 0.035);
        }
        // At 44 ticks the byte 60 is sent through method_8421 and the entity is removed on the
        // server.
        if (field_6213 >= DEATH_DURATION && !method_37908().method_8608()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("PounceCooldown", pounceCooldown);
        nbt.method_10569("MeleeCooldown", meleeCooldown);
        // Only whether emerging is over is saved. The running action and actionTick are not.
        nbt.method_10556("FinishedEmerging", action != Action.EMERGING);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        pounceCooldown = nbt.method_10550("PounceCooldown");
        meleeCooldown = nbt.method_10550("MeleeCooldown");
        // A crawler saved mid-swing or mid-pounce reloads in NONE with its cooldowns. One saved
        // mid-emerge restarts the 32-tick emerge from 0.
        action = nbt.method_10577("FinishedEmerging") ? Action.NONE : Action.EMERGING;
        actionTick = 0;
        pounceHit = false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 4 is the transition length for this controller. The state handler picks walk or idle
        // from movement and stops once dead, which lets the separate death controller take over.
        AnimationController<AbyssCrawlerEntity> mainController = new AnimationController<>(
                this,
                MAIN_CONTROLLER,
                4,
                state -> {
                    if (method_29504()) {
                        return PlayState.STOP;
                    }
                    return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
                });
        // These names are the keys that triggerAnim uses in startMelee, startPounce, method_5773
        // and method_5643. Renaming one here breaks those calls.
        mainController
                .triggerableAnim("pounce", POUNCE_ANIMATION)
                .triggerableAnim("hurt", HURT_ANIMATION)
                .triggerableAnim("emerge", EMERGE_ANIMATION);

        controllers.add(mainController);
        // This controller has a zero transition. It plays the held death clip only while
        // method_29504 is true.
        controllers.add(new AnimationController<>(
                this,
                "death",
                0,
                state -> method_29504() ? state.setAndContinue(DEATH_ANIMATION) : PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    /**
     * Only NONE lets startMelee or startPounce begin. Every other state, EMERGING included, ends
     * through finishAction.
     */
    private enum Action {
        NONE,
        EMERGING,
        MELEE,
        POUNCING
    }

    /**
     * Claims the two goal flags passed to method_6265, so other goals that need them cannot run at
     * the same time.
     */
    private static final class CrawlerCombatGoal extends class_1352 {
        private final AbyssCrawlerEntity crawler;

        private CrawlerCombatGoal(AbyssCrawlerEntity crawler) {
            this.crawler = crawler;
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = crawler.method_5968();
            return target != null && target.method_5805();
        }

        /**
         * Unlike method_6264, staying active also requires that the crawler itself is not dead.
         */
        @Override
        public boolean method_6266() {
            class_1309 target = crawler.method_5968();
            return target != null && target.method_5805() && !crawler.method_29504();
        }

        /**
         * Stops the path when the goal ends, so the crawler does not keep chasing a lost target.
         */
        @Override
        public void method_6270() {
            crawler.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            class_1309 target = crawler.method_5968();
            if (target == null || !target.method_5805()) {
                return;
            }

            crawler.method_5988().method_6226(target, 40.0F, 40.0F);
            // While an action runs, the goal only keeps facing the target and holding still. The
            // tick methods control movement.
            if (crawler.isBusy()) {
                crawler.method_5942().method_6340();
                return;
            }

            // The order of choice is a pounce at 9 to 100 squared distance with line of sight,
            // then a melee within 6.25, then a chase. Example: at squared distance 8, too near to
            // pounce and too far to swing, the crawler moves in at speed 1.05.
            double distanceSquared = crawler.method_5858(target);
            if (crawler.pounceCooldown == 0
                    && distanceSquared >= POUNCE_MIN_DISTANCE_SQUARED
                    && distanceSquared <= POUNCE_MAX_DISTANCE_SQUARED
                    && crawler.method_6057(target)) {
                crawler.startPounce();
            } else if (distanceSquared <= 6.25) {
                crawler.startMelee();
            } else {
                crawler.method_5942().method_6335(target, 1.05);
            }
        }
    }
}
