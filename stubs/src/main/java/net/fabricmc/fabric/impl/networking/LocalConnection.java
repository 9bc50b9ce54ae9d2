// Stand-in for Fabric API's connection state: the one local client <-> server player link the host sets up.
package net.fabricmc.fabric.impl.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

public final class LocalConnection {
    private static class_3222 serverPlayer;
    private static class_3244 serverHandler;
    private static class_634 clientHandler;

    private LocalConnection() {}

    /** The server player connected for the local client, or null when not connected. */
    public static synchronized class_3222 serverPlayer() { return serverPlayer; }

    public static synchronized class_3244 serverHandler() { return serverHandler; }

    public static synchronized class_634 clientHandler() { return clientHandler; }

    /** Links the local client to this server player without firing events. */
    public static synchronized void set(class_3222 player, class_310 client) {
        serverPlayer = player;
        serverHandler = player == null ? null : new class_3244(player);
        clientHandler = player == null ? null : new class_634(client);
    }

    /** Links the player and fires the server JOIN, then the client JOIN event. */
    public static void join(class_3222 player, MinecraftServer server, class_310 client) {
        set(player, client);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(serverHandler(), payload -> ServerPlayNetworking.send(player, payload), server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(clientHandler(), ClientPlayNetworking::send, client);
    }

    /** Fires the server DISCONNECT, then the client DISCONNECT event, and drops the link. */
    public static void disconnect(MinecraftServer server, class_310 client) {
        class_3244 sh = serverHandler();
        class_634 ch = clientHandler();
        if (sh != null) ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(sh, server);
        if (ch != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(ch, client);
        set(null, null);
    }
}
