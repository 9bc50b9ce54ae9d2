// Stand-in for Minecraft's StateManager (intermediary class_2689).
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Holds every state of one owner: one state per combination of property values. */
public class class_2689<O, S extends class_4970.class_4971> {
    private final ImmutableList<S> states;

    @SuppressWarnings("unchecked")
    protected class_2689(O owner, Map<String, class_2769<?>> props, class_2691<O, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // Properties combine in the order they were added; Minecraft sorts them by name first, so
        // the states after the default can come in another order.
        for (class_2769<?> p : props.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, class_2680> table = new LinkedHashMap<>();
        List<S> built = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S state = factory.create(owner, ImmutableMap.copyOf(c));
            state.siblings = table;
            table.put(c, (class_2680) state);
            built.add(state);
        }
        this.states = ImmutableList.copyOf(built);
    }

    /** The state with every property at its first value. */
    public S method_11664() { return states.get(0); }

    // Stand-in for StateManager.Factory
    @FunctionalInterface
    public interface class_2691<O, S> {
        S create(O owner, ImmutableMap<class_2769<?>, Comparable<?>> properties);
    }

    // Stand-in for StateManager.Builder
    public static class class_2690<O, S extends class_4970.class_4971> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                // No name check here; Minecraft also rejects property names outside a-z, 0-9 and
                // underscore.
                if (p.method_11898().size() <= 1) {
                    throw new IllegalArgumentException(owner + " attempted use property " + p.method_11899() + " with <= 1 possible values");
                }
                if (properties.containsKey(p.method_11899())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.method_11899());
                }
                properties.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Function<O, S> defaultStateGetter, class_2691<O, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
