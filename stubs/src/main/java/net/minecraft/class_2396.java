// Stand-in for Minecraft's ParticleType (intermediary class_2396).
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    /**
     * Ignores alwaysShow, which Minecraft's ParticleType stores and reports.
     */
    protected class_2396(boolean alwaysShow) { }

    @Override public String toString() {
        class_2960 id = class_7923.PARTICLE_TYPE.method_10221(this);
        return id != null ? id.toString() : super.toString();
    }
}
