// Stand-in for Minecraft's EntityData (intermediary class_1315).
package net.minecraft;

public interface class_1315 {
}
