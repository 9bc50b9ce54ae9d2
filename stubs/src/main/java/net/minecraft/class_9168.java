// Stand-in for Minecraft's SpawnLocation (intermediary class_9168).
package net.minecraft;

public interface class_9168 {
    /** Whether an entity of the type may be placed at the position. */
    boolean isSpawnPositionOk(class_1937 world, class_2338 pos, class_1299<?> type);
}
