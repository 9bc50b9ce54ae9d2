// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** The registries a server sees: the static ones plus those loaded from data (biomes, structures, features). */
public class class_5455 {
    /** Sees the static registries (class_7923) only. */
    public static final class_5455 STATIC = new class_5455();

    private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

    public class_5455() {
        for (class_2378<?> r : class_7923.all()) registries.put(r.method_30517(), r);
    }

    /** host: adds (or replaces) a registry */
    public <E> class_5455 put(class_2378<E> registry) {
        registries.put(registry.method_30517(), registry);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
        return Optional.ofNullable((class_2378<E>) registries.get(key));
    }

    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
}
