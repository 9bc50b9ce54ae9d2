// Stand-in for Fabric API's ServerEntityEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    private ServerEntityEvents() {}

    /** Fired when a world tick drops a removed entity, whatever its removal reason. */
    public static final Event<Unload> ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class,
            listeners -> (entity, world) -> { for (Unload l : listeners) l.onUnload(entity, world); });

    @FunctionalInterface
    public interface Unload { void onUnload(class_1297 entity, class_3218 world); }
}
