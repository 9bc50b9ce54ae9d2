// Stand-in for Minecraft's ComponentType (intermediary class_9331).
package net.minecraft;

public interface class_9331<T> {
    /** host: a plain component type (its id comes from the registry it is registered in) */
    static <T> class_9331<T> create() {
        return new class_9331<>() {
            @Override public String toString() {
                class_2960 id = class_7923.DATA_COMPONENT_TYPE.method_10221(this);
                return id != null ? id.toString() : super.toString();
            }
        };
    }
}
