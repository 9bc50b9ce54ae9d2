// Stand-in for Minecraft's Registries (intermediary class_7923).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_7923 {
    /**
     * Only these registries exist in the stub; Minecraft's Registries holds many more, each
     * created with a bootstrap initializer.
     */
    private static final List<class_2370<?>> ALL = new ArrayList<>();
    public static final class_2378<class_2248> field_41175 = create(class_7924.BLOCK);
    public static final class_2378<class_1792> field_41178 = create(class_7924.ITEM);
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.ENTITY_TYPE);
    public static final class_2378<class_1291> field_41174 = create(class_7924.STATUS_EFFECT);
    public static final class_2378<class_3414> field_41172 = create(class_7924.SOUND_EVENT);
    public static final class_2378<class_3031<?>> field_41144 = create(class_7924.FEATURE);
    public static final class_2378<class_1761> field_44687 = create(class_7924.ITEM_GROUP);
    public static final class_2378<class_1741> field_48976 = create(class_7924.ARMOR_MATERIAL);
    public static final class_2378<class_2396<?>> PARTICLE_TYPE = create(class_7924.PARTICLE_TYPE);
    public static final class_2378<class_9331<?>> DATA_COMPONENT_TYPE = create(class_7924.DATA_COMPONENT_TYPE);

    private class_7923() {
    }

    private static <T> class_2378<T> create(class_5321<? extends class_2378<T>> key) {
        class_2370<T> registry = new class_2370<>(key);
        ALL.add(registry);
        return registry;
    }

    /** host: every static registry */
    public static List<class_2370<?>> all() { return Collections.unmodifiableList(ALL); }

    /** host: loads the vanilla content classes, so their entries are registered before any freeze */
    public static void bootstrap() {
        for (String name : new String[]{"class_3417", "class_2398", "class_9334", "class_2246", "class_1802", "class_1294", "class_1299"}) {
            try {
                Class.forName("net.minecraft." + name, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // not part of this host
            }
        }
    }

    /** host: freezes every static registry once mod initialisation is over */
    public static void freezeAll() { ALL.forEach(class_2370::freeze); }
}
