// Stand-in for Minecraft's WorldChunk (intermediary class_2818).
package net.minecraft;

/** A 16x16 column of a world; the stand-in world keeps its blocks itself, so a chunk is a view on it. */
public class class_2818 {
    public class_2818(class_1937 world) {
    }
}
