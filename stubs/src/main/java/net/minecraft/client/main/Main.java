// Stand-in for Minecraft's client main: the host's part of a single-player start (mods, integrated server, client, player).
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.fabricmc.loader.impl.agent.FabricModJson;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2477;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_434;
import net.minecraft.class_4970;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static boolean modsLoaded;

    public final MinecraftServer server;
    public final class_310 client;
    public final class_3222 player;

    private Main(MinecraftServer server, class_310 client, class_3222 player) {
        this.server = server;
        this.client = client;
        this.player = player;
    }

    /** Usage: Main [ticks]. Starts everything, runs the ticks, stops the server. */
    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        Main game = start();
        game.run(ticks);
        game.stop();
        for (Class<?> target : new Class<?>[] {class_4970.class_4971.class, class_1309.class, class_310.class, class_761.class}) {
            // A merged mixin handler carries the mod id in its name.
            System.out.println("Mixin handlers merged into " + target.getSimpleName() + ": " + Arrays.stream(target.getDeclaredMethods())
                    .map(Method::getName).filter(name -> name.contains("$abyssal_descent$")).sorted().toList());
        }
        System.out.println("Ran " + ticks + " ticks; player in " + game.player.method_37908().method_27983().method_29177()
                + " at y " + Math.round(game.player.method_23318()) + "; server stopped");
    }

    /** Loads the mods once per JVM, starts an integrated server, connects the client and lets one player join the overworld. */
    public static synchronized Main start() {
        if (!modsLoaded) {
            loadMods();
            modsLoaded = true;
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        // The host generates no terrain: one block of stone under the spawn point is the whole level.
        overworld.method_8501(spawn.method_10074(), class_2246.field_10340.method_9564());
        class_3222 player = new class_3222(server, overworld, UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        overworld.addEntity(player);
        server.method_3760().addPlayer(player);
        class_310 client = class_310.method_1551() != null ? class_310.method_1551() : new class_310();
        Main game = new Main(server, client, player);
        LocalConnection.join(player, server, client);
        game.syncClient();
        System.out.println("Player joined " + overworld.method_27983().method_29177());
        return game;
    }

    private static void loadMods() {
        class_7923.bootstrap();
        var mods = FabricModJson.all();
        for (FabricModJson mod : mods) {
            loadLanguage(mod.id);
        }
        for (FabricModJson mod : mods) {
            for (String entry : mod.entrypoints("main")) {
                ((ModInitializer) create(entry)).onInitialize();
                System.out.println("Called main entry point " + entry + " of " + mod.id);
            }
        }
        for (FabricModJson mod : mods) {
            for (String entry : mod.entrypoints("client")) {
                ((ClientModInitializer) create(entry)).onInitializeClient();
                System.out.println("Called client entry point " + entry + " of " + mod.id);
            }
        }
        class_7923.freezeAll();
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entry point " + className, e);
        }
    }

    /** The stand-in client's language is zh_cn. */
    private static void loadLanguage(String modId) {
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("assets/" + modId + "/lang/zh_cn.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    class_2477.loadJson(reader);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the language of " + modId, e);
        }
    }

    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** One server tick, then the client follows the player, ticks and draws a frame. */
    public void tick() {
        server.tick();
        syncClient();
        client.tick();
        client.render(1.0F);
    }

    /**
     * Plays the server's part of the connection: when the player's world changes the client joins that world
     * (MinecraftClient.joinWorld), and the client's player mirrors the server player every tick.
     */
    public void syncClient() {
        class_3218 world = (class_3218) player.method_37908();
        if (client.field_1687 == null || !client.field_1687.method_27983().equals(world.method_27983())) {
            class_638 clientWorld = new class_638(world.method_27983(), world.method_8597(), world.biomeSource());
            clientWorld.connect(world, player);
            class_746 clientPlayer = new class_746(clientWorld, player.method_5667(), "Player");
            clientWorld.addEntity(clientPlayer);
            client.setPlayer(clientPlayer);
            client.method_1481(clientWorld, class_434.class_9678.OTHER);
        }
        class_746 mirror = client.field_1724;
        mirror.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        mirror.method_18799(player.method_18798());
        mirror.method_5660(player.method_5715());
        mirror.field_6012 = player.field_6012;
        for (class_1304 slot : class_1304.values()) {
            mirror.method_5673(slot, player.method_6118(slot).method_7972());
        }
        // The server sends the player's own status effects to its client.
        mirror.method_6012();
        player.method_6026().forEach(effect -> mirror.method_6092(new class_1293(effect)));
    }

    /** Disconnects the client, which goes on ticking with no world, and stops the server (SERVER_STOPPED). */
    public void stop() {
        LocalConnection.disconnect(server, client);
        client.disconnect();
        client.tick();
        server.stop();
    }
}
