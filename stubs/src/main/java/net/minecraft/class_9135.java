// Stand-in for Minecraft's PacketCodecs (intermediary class_9135).
package net.minecraft;

public interface class_9135 {
    /**
     * Bound to the stub buffer, not ByteBuf.
     */
    class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::writeVarInt, class_9129::readVarInt);
    class_9139<class_9129, Long> field_48551 = class_9139.of(class_9129::writeVarLong, class_9129::readVarLong);
    class_9139<class_9129, Double> field_48553 = class_9139.of(class_9129::writeDouble, class_9129::readDouble);
}
