// Stand-in for Minecraft's DamageSources (intermediary class_8109).
package net.minecraft;

public class class_8109 {
    /**
     * A single shared instance here; Minecraft builds DamageSources from the world's registries.
     */
    public static final class_8109 INSTANCE = new class_8109();

    public class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(key); }
    public class_1282 method_48827() { return method_48795(class_8111.field_42345); }
    public class_1282 method_48829() { return method_48795(class_8111.field_42347); }
    public class_1282 method_48830() { return method_48795(class_8111.GENERIC); }
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(class_8111.MOB_ATTACK, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return new class_1282(class_8111.PLAYER_ATTACK, attacker); }
    public class_1282 method_48815(class_1297 source, class_1297 attacker) { return new class_1282(class_8111.INDIRECT_MAGIC, source, attacker); }
}
