// Stand-in for Minecraft's DamageTypes (intermediary class_8111).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_8111 {
    class_5321<class_2378<class_8110>> DAMAGE_TYPE = class_5321.method_29180(class_2960.method_60656("damage_type"));
    class_5321<class_8110> field_42345 = Keys.of("fall");
    class_5321<class_8110> field_42347 = Keys.of("out_of_world");
    class_5321<class_8110> GENERIC = Keys.of("generic");
    class_5321<class_8110> GENERIC_KILL = Keys.of("generic_kill");
    class_5321<class_8110> MOB_ATTACK = Keys.of("mob_attack");
    class_5321<class_8110> PLAYER_ATTACK = Keys.of("player_attack");
    class_5321<class_8110> INDIRECT_MAGIC = Keys.of("indirect_magic");
    class_5321<class_8110> MAGIC = Keys.of("magic");

    /** The vanilla damage types the stand-in knows, by key. */
    final class Keys {
        /**
         * Types are kept in this map with only message id and exhaustion; Minecraft loads them
         * from data with scaling and effects too.
         */
        static final Map<class_5321<class_8110>, class_8110> TYPES = new LinkedHashMap<>();
        private Keys() { }
        static class_5321<class_8110> of(String path) {
            class_5321<class_8110> key = class_5321.method_29179(class_8111.DAMAGE_TYPE, class_2960.method_60656(path));
            String msg = switch (path) {
                case "out_of_world" -> "outOfWorld";
                case "generic_kill" -> "genericKill";
                case "mob_attack" -> "mob";
                case "player_attack" -> "player";
                case "indirect_magic" -> "indirectMagic";
                default -> path;
            };
            TYPES.put(key, new class_8110(msg, path.equals("out_of_world") || path.equals("generic_kill") ? 0.0F : 0.1F));
            return key;
        }
        public static class_8110 get(class_5321<class_8110> key) { return TYPES.get(key); }
    }
}
