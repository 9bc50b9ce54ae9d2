// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634).
package net.minecraft;

public class class_634 {
    public class_634(class_310 client) {
    }
}
