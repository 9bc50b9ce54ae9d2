// Stand-in for Minecraft's CustomPayload (intermediary class_8710).
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    // Stand-in for CustomPayload.Id
    public record class_9154<T extends class_8710>(class_2960 id) {
    }
}
