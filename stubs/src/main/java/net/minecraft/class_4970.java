// Stand-in for Minecraft's AbstractBlock (intermediary class_4970).
package net.minecraft;

import com.google.common.collect.ImmutableMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 blockSettings;
    protected final boolean collidable; // collidable

    protected class_4970(class_2251 settings) {
        this.blockSettings = settings;
        this.collidable = settings.collidable;
    }

    /** Default use: nothing happens. */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Mining progress per tick: breaking speed / hardness / (30 if harvestable else 100); 0 for unbreakable. */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = state.method_26214(world, pos);
        if (hardness == -1.0F) return 0.0F;
        int divisor = player.method_7305(state) ? 30 : 100;
        return player.method_7351(state) / hardness / divisor;
    }

    /** Collision shape: a full cube for collidable blocks, empty otherwise. */
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos) {
        // A collidable block gets a full cube whatever its outline, whereas Minecraft returns the
        // block's outline shape for a collidable block.
        return collidable && !state.method_26215() ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    // Stand-in for AbstractBlock.Settings
    public static class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        float hardness;
        float resistance;
        boolean requiresTool;
        boolean collidable = true;
        boolean opaque = true;
        boolean isAir;
        boolean dropsNothing;
        boolean replaceable;
        class_2498 soundGroup = class_2498.field_11544;
        class_3619 pistonBehavior = class_3619.field_15974;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { this.mapColor = color; return this; }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_29292() { this.requiresTool = true; return this; }

        public class_2251 method_9626(class_2498 sounds) { this.soundGroup = sounds; return this; }

        public class_2251 method_50012(class_3619 behavior) { this.pistonBehavior = behavior; return this; }

        public class_2251 method_42327() { this.dropsNothing = true; return this; }

        public class_2251 method_22488() { this.opaque = false; return this; }

        public class_2251 method_9634() { this.collidable = false; this.opaque = false; return this; }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public class_2251 method_26250() { this.isAir = true; return this; }

        public class_2251 method_51371() { this.replaceable = true; return this; }
    }

    // Stand-in for AbstractBlock.AbstractBlockState
    public abstract static class class_4971 {
        protected final class_2248 owner;
        private final ImmutableMap<class_2769<?>, Comparable<?>> properties;
        /** All states of the owner, keyed by their property values (shared by the states of one block). */
        Map<Map<class_2769<?>, Comparable<?>>, class_2680> siblings;

        protected class_4971(class_2248 block, ImmutableMap<class_2769<?>, Comparable<?>> properties) {
            this.owner = block;
            this.properties = properties;
        }

        public class_2248 method_26204() { return owner; }

        public boolean method_27852(class_2248 block) { return owner == block; }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            Comparable<?> value = properties.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            }
            return (T) property.method_11902().cast(value);
        }

        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            Comparable<?> current = properties.get(property);
            if (current == null) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            }
            if (current.equals(value)) return (class_2680) this;
            if (!property.method_11898().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
            }
            Map<class_2769<?>, Comparable<?>> key = new java.util.LinkedHashMap<>(properties);
            key.put(property, value);
            return siblings.get(key);
        }

        public boolean method_26215() { return owner.blockSettings.isAir; }

        public float method_26214(class_1922 world, class_2338 pos) { return owner.blockSettings.hardness; }

        public int method_26213() { return owner.blockSettings.luminance.applyAsInt((class_2680) this); }

        public boolean method_29291() { return owner.blockSettings.requiresTool; }

        public class_265 method_26220(class_1922 world, class_2338 pos) { return owner.method_9549((class_2680) this, world, pos); }

        /** Solid: opaque full collision cube. */
        public boolean method_26212(class_1922 world, class_2338 pos) {
            return owner.blockSettings.opaque && !method_26220(world, pos).method_1110();
        }

        public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
            return owner.method_9594((class_2680) this, player, world, pos);
        }

        public class_1269 method_55780(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766((class_2680) this, world, hit.method_17777(), player, hit);
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder("Block{").append(owner.idString()).append('}');
            if (!properties.isEmpty()) {
                b.append('[');
                boolean first = true;
                for (Map.Entry<class_2769<?>, Comparable<?>> e : properties.entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    b.append(e.getKey().method_11899()).append('=').append(class_2769.valueName(e.getValue()));
                }
                b.append(']');
            }
            return b.toString();
        }
    }
}
