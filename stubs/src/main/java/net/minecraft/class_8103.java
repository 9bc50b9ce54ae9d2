// Stand-in for Minecraft's DamageTypeTags (intermediary class_8103).
package net.minecraft;

import java.util.*;

public interface class_8103 {
    class_6862<class_8110> field_42242 = Tags.of("bypasses_invulnerability", class_8111.field_42347, class_8111.GENERIC_KILL);
    class_6862<class_8110> BYPASSES_ARMOR = Tags.of("bypasses_armor", class_8111.field_42345, class_8111.field_42347, class_8111.GENERIC_KILL, class_8111.MAGIC, class_8111.INDIRECT_MAGIC);
    class_6862<class_8110> BYPASSES_EFFECTS = Tags.of("bypasses_effects");
    class_6862<class_8110> BYPASSES_RESISTANCE = Tags.of("bypasses_resistance", class_8111.field_42347, class_8111.GENERIC_KILL);
    class_6862<class_8110> BYPASSES_COOLDOWN = Tags.of("bypasses_cooldown");
    class_6862<class_8110> NO_KNOCKBACK = Tags.of("no_knockback", class_8111.field_42345, class_8111.field_42347, class_8111.GENERIC_KILL);

    /** Vanilla tag contents (the data pack's damage_type tags), kept as key sets. */
    final class Tags {
        /**
         * Tag members are fixed in code here rather than loaded from data packs as in Minecraft,
         * so data pack changes to these tags have no effect.
         */
        static final Map<class_6862<class_8110>, Set<class_5321<class_8110>>> MEMBERS = new HashMap<>();
        private Tags() { }
        @SafeVarargs
        static class_6862<class_8110> of(String path, class_5321<class_8110>... keys) {
            class_6862<class_8110> tag = class_6862.method_40092(class_8111.DAMAGE_TYPE, class_2960.method_60656(path));
            MEMBERS.put(tag, new HashSet<>(Arrays.asList(keys)));
            return tag;
        }
        public static boolean contains(class_6862<class_8110> tag, class_5321<class_8110> key) {
            Set<class_5321<class_8110>> set = MEMBERS.get(tag);
            return set != null && set.contains(key);
        }
    }
}
