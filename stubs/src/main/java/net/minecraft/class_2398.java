// Stand-in for Minecraft's ParticleTypes (intermediary class_2398).
package net.minecraft;

/**
 * Registers only a subset of the particle types that Minecraft's ParticleTypes defines.
 */
public final class class_2398 {
    public static final class_2400 field_11203 = simple("poof", false);
    public static final class_2400 field_11205 = simple("cloud", false);
    public static final class_2400 field_11207 = simple("end_rod", false);
    public static final class_2400 field_11209 = simple("crit", false);
    public static final class_2400 field_11214 = simple("portal", false);
    public static final class_2400 field_11215 = simple("enchant", false);
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>(false) { });
    public static final class_2400 field_11221 = simple("explosion_emitter", true);
    public static final class_2400 field_11227 = simple("sweep_attack", true);
    public static final class_2400 field_11233 = simple("ash", false);
    public static final class_2400 field_11236 = simple("explosion", true);
    public static final class_2400 field_11237 = simple("large_smoke", false);
    public static final class_2400 field_11249 = simple("witch", false);
    public static final class_2400 field_11251 = simple("smoke", false);
    public static final class_2400 field_17909 = simple("flash", false);
    public static final class_2400 field_22247 = simple("soul", false);
    public static final class_2400 field_23190 = simple("reverse_portal", false);
    public static final class_2400 field_28479 = simple("glow", true);
    public static final class_2400 field_29644 = simple("electric_spark", true);
    public static final class_2400 field_38002 = simple("sculk_soul", false);
    public static final class_2400 field_38004 = simple("sculk_charge_pop", true);
    public static final class_2400 field_38908 = simple("sonic_boom", true);

    private class_2398() {
    }

    private static class_2400 simple(String id, boolean alwaysShow) { return register(id, new class_2400(alwaysShow)); }

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_2378.method_10230(class_7923.PARTICLE_TYPE, class_2960.method_60656(id), type);
    }
}
