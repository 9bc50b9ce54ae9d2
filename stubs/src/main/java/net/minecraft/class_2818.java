// Stand-in for Minecraft's WorldChunk (intermediary class_2818).
package net.minecraft;

/** A 16x16 column of a world; the stand-in world keeps its blocks itself, so a chunk is a view on it. */
public class class_2818 {
    private final class_1937 world;
    private final int chunkX;
    private final int chunkZ;

    public class_2818(class_1937 world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public class_1937 method_12200() { return world; }

    public int chunkX() { return chunkX; }

    public int chunkZ() { return chunkZ; }

    public class_2680 method_8320(class_2338 pos) { return world.method_8320(pos); }
}
