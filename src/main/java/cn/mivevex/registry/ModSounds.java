/*
 * Registers the mod's sound events as static fields, one per path string, so all of them are
 * registered in declaration order the first time the class is initialized. Each field goes through
 * register, which builds an id with MiveVex.id and stores a class_3414 made from that same path in
 * class_7923.field_41172. The empty initialize lets startup code force that class initialization
 * at a chosen point. Nothing else in the class runs after that.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    /**
     * The path string, not the field name, becomes the registered id. Renaming a string changes
     * what is registered, while renaming a field does not.
     */
    public static final class_3414 ABYSS_TRANSITION = register("abyss_transition");
    public static final class_3414 ABYSS_AMBIENT = register("abyss_ambient");
    public static final class_3414 ABYSS_LANDING = register("abyss_landing");
    /**
     * The crawler group holds ten ids, running from ambient to death.
     */
    public static final class_3414 ABYSS_CRAWLER_AMBIENT = register("abyss_crawler_ambient");
    public static final class_3414 ABYSS_CRAWLER_EMERGE = register("abyss_crawler_emerge");
    public static final class_3414 ABYSS_CRAWLER_STEP = register("abyss_crawler_step");
    public static final class_3414 ABYSS_CRAWLER_MELEE = register("abyss_crawler_melee");
    public static final class_3414 ABYSS_CRAWLER_MELEE_HIT = register("abyss_crawler_melee_hit");
    public static final class_3414 ABYSS_CRAWLER_POUNCE_CHARGE = register("abyss_crawler_pounce_charge");
    public static final class_3414 ABYSS_CRAWLER_POUNCE_LAUNCH = register("abyss_crawler_pounce_launch");
    public static final class_3414 ABYSS_CRAWLER_POUNCE_HIT = register("abyss_crawler_pounce_hit");
    public static final class_3414 ABYSS_CRAWLER_HURT = register("abyss_crawler_hurt");
    public static final class_3414 ABYSS_CRAWLER_DEATH = register("abyss_crawler_death");
    /**
     * This group holds ten nameless watcher ids.
     */
    public static final class_3414 NAMELESS_WATCHER_AMBIENT = register("nameless_watcher_ambient");
    public static final class_3414 NAMELESS_WATCHER_STEP = register("nameless_watcher_step");
    public static final class_3414 NAMELESS_WATCHER_MELEE = register("nameless_watcher_melee");
    public static final class_3414 NAMELESS_WATCHER_HURT = register("nameless_watcher_hurt");
    public static final class_3414 NAMELESS_WATCHER_SLAM_CHARGE = register("nameless_watcher_slam_charge");
    public static final class_3414 NAMELESS_WATCHER_SLAM_IMPACT = register("nameless_watcher_slam_impact");
    public static final class_3414 NAMELESS_WATCHER_VOID_CHARGE = register("nameless_watcher_void_charge");
    public static final class_3414 NAMELESS_WATCHER_VOID_BURST = register("nameless_watcher_void_burst");
    public static final class_3414 NAMELESS_WATCHER_SPAWN = register("nameless_watcher_spawn");
    public static final class_3414 NAMELESS_WATCHER_DEATH = register("nameless_watcher_death");
    /**
     * This group holds nineteen worldfall titan ids, the largest group.
     */
    public static final class_3414 WORLDFALL_TITAN_AMBIENT = register("worldfall_titan_ambient");
    public static final class_3414 WORLDFALL_TITAN_AWAKEN = register("worldfall_titan_awaken");
    public static final class_3414 WORLDFALL_TITAN_STEP = register("worldfall_titan_step");
    public static final class_3414 WORLDFALL_TITAN_PUNCH = register("worldfall_titan_punch");
    public static final class_3414 WORLDFALL_TITAN_STOMP_CHARGE = register("worldfall_titan_stomp_charge");
    public static final class_3414 WORLDFALL_TITAN_STOMP_IMPACT = register("worldfall_titan_stomp_impact");
    public static final class_3414 WORLDFALL_TITAN_SWEEP = register("worldfall_titan_sweep");
    public static final class_3414 WORLDFALL_TITAN_CHAIN_BREAK = register("worldfall_titan_chain_break");
    public static final class_3414 WORLDFALL_TITAN_BOULDER_CHARGE = register("worldfall_titan_boulder_charge");
    public static final class_3414 WORLDFALL_TITAN_BOULDER_IMPACT = register("worldfall_titan_boulder_impact");
    public static final class_3414 WORLDFALL_TITAN_BEAM_CHARGE = register("worldfall_titan_beam_charge");
    public static final class_3414 WORLDFALL_TITAN_BEAM_FIRE = register("worldfall_titan_beam_fire");
    public static final class_3414 WORLDFALL_TITAN_SLAM_CHARGE = register("worldfall_titan_slam_charge");
    public static final class_3414 WORLDFALL_TITAN_SLAM_IMPACT = register("worldfall_titan_slam_impact");
    public static final class_3414 WORLDFALL_TITAN_OVERLOAD_CHARGE = register("worldfall_titan_overload_charge");
    public static final class_3414 WORLDFALL_TITAN_OVERLOAD_BURST = register("worldfall_titan_overload_burst");
    public static final class_3414 WORLDFALL_TITAN_PHASE = register("worldfall_titan_phase");
    public static final class_3414 WORLDFALL_TITAN_HURT = register("worldfall_titan_hurt");
    public static final class_3414 WORLDFALL_TITAN_DEATH = register("worldfall_titan_death");
    /**
     * Sixteen eclipse void ray ids close the list.
     */
    public static final class_3414 ECLIPSE_VOID_RAY_AMBIENT = register("eclipse_void_ray_ambient");
    public static final class_3414 ECLIPSE_VOID_RAY_SUMMON = register("eclipse_void_ray_summon");
    public static final class_3414 ECLIPSE_VOID_RAY_SPAWN = register("eclipse_void_ray_spawn");
    public static final class_3414 ECLIPSE_VOID_RAY_FLAP = register("eclipse_void_ray_flap");
    public static final class_3414 ECLIPSE_VOID_RAY_DIVE = register("eclipse_void_ray_dive");
    public static final class_3414 ECLIPSE_VOID_RAY_DIVE_HIT = register("eclipse_void_ray_dive_hit");
    public static final class_3414 ECLIPSE_VOID_RAY_TAIL_SWEEP = register("eclipse_void_ray_tail_sweep");
    public static final class_3414 ECLIPSE_VOID_RAY_WING_CHARGE = register("eclipse_void_ray_wing_charge");
    public static final class_3414 ECLIPSE_VOID_RAY_WING_PRESSURE = register("eclipse_void_ray_wing_pressure");
    public static final class_3414 ECLIPSE_VOID_RAY_GRAVITY_CHARGE = register("eclipse_void_ray_gravity_charge");
    public static final class_3414 ECLIPSE_VOID_RAY_GRAVITY_BURST = register("eclipse_void_ray_gravity_burst");
    public static final class_3414 ECLIPSE_VOID_RAY_BEAM_CHARGE = register("eclipse_void_ray_beam_charge");
    public static final class_3414 ECLIPSE_VOID_RAY_BEAM_FIRE = register("eclipse_void_ray_beam_fire");
    public static final class_3414 ECLIPSE_VOID_RAY_HURT = register("eclipse_void_ray_hurt");
    public static final class_3414 ECLIPSE_VOID_RAY_STAGGER = register("eclipse_void_ray_stagger");
    public static final class_3414 ECLIPSE_VOID_RAY_DEATH = register("eclipse_void_ray_death");

    /**
     * The constructor is private because the class holds only static fields.
     */
    private ModSounds() {
    }

    /**
     * MiveVex.id(path) is called twice, once for the registry key and once for
     * class_3414.method_47908, so both are built from the same path. Each path must differ from
     * every other field's, because each call registers a new entry under it.
     */
    private static class_3414 register(String path) {
        return class_2378.method_10230(class_7923.field_41172, MiveVex.id(path), class_3414.method_47908(MiveVex.id(path)));
    }

    /**
     * The body is empty, yet the first call still runs every static initializer above, which
     * registers all the sounds.
     */
    public static void initialize() {
    }
}
