// Stand-in for Minecraft's BiomeSource (intermediary class_1966).
package net.minecraft;

import java.util.List;

/** Chooses the biome of a block position; fixed (one biome) or checkerboard (biomes alternating in squares). */
public abstract class class_1966 {
    public abstract class_6880<class_1959> biomeAt(int x, int y, int z);

    public abstract List<class_6880<class_1959>> biomes();

    public static class_1966 fixed(class_6880<class_1959> biome) {
        return new class_1966() {
            @Override public class_6880<class_1959> biomeAt(int x, int y, int z) { return biome; }

            @Override public List<class_6880<class_1959>> biomes() { return List.of(biome); }
        };
    }

    /** As Minecraft's checkerboard source: squares of 2^(scale+2) biome cells (4 blocks each), cycling through the list. */
    public static class_1966 checkerboard(List<class_6880<class_1959>> biomes, int scale) {
        List<class_6880<class_1959>> list = List.copyOf(biomes);
        int shift = scale + 4;
        return new class_1966() {
            @Override public class_6880<class_1959> biomeAt(int x, int y, int z) {
                return list.get(Math.floorMod((x >> shift) + (z >> shift), list.size()));
            }

            @Override public List<class_6880<class_1959>> biomes() { return list; }
        };
    }
}
