// Stand-in for Minecraft's PlayerAbilities (intermediary class_1656).
package net.minecraft;

public class class_1656 {
    public boolean field_7480;   // invulnerable
    public boolean field_7478;   // allow flying
    public boolean field_7477;   // creative mode
}
