// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): the stand-in only counts content syncs.
package net.minecraft;

public class class_1703 {
    private int updates;

    /** Sends changed slots to the client; here it only counts the syncs. */
    public void method_7623() { updates++; }
}
