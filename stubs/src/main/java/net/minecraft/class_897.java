// Stand-in for Minecraft's EntityRenderer (intermediary class_897).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    /** getBlockLight: the host has no light engine, so no block light reaches an entity. */
    protected int method_24087(T entity, class_2338 pos) {
        return 0;
    }

    /** The packed-free light level the entity is drawn with at its block position. */
    public int getLight(T entity) {
        return method_24087(entity, entity.method_24515());
    }

    public abstract class_2960 getTexture(T entity);

    public abstract void render(T entity, float tickDelta, class_4587 matrices);
}
