/*
 * Defines the custom packets between server and client for the altars, the journal and the return
 * sequence, and the static helpers that send them. initialize registers six server-to-client and
 * three client-to-server payload types. It then hooks a receiver for each client-to-server type,
 * which hands the sending player and altar position to the matching handler's tryStart. Each
 * payload is a record whose codec writes the listed components in order and rebuilds the record
 * through its constructor, and whose ID links instances to the registered type. initialize has to
 * run before any helper sends, since every type is registered there.
 */
package cn.mivevex.network;

import cn.mivevex.MiveVex;
import cn.mivevex.world.AbyssReturnHandler;
import cn.mivevex.world.EclipseRayAltarHandler;
import cn.mivevex.world.NamelessWatcherAltarHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class ModPayloads {
    /**
     * Private constructor: the class is used only through its static members.
     */
    private ModPayloads() {
    }

    public static void initialize() {
        // Types are registered before the receivers below, so each receiver's payload type is
        // already known in the client-to-server direction.
        PayloadTypeRegistry.playS2C().register(OpenAltarPayload.ID, OpenAltarPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(StartReturnPayload.ID, StartReturnPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ReturnVisualPayload.ID, ReturnVisualPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ReturnPositionPayload.ID, ReturnPositionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenWatcherAltarPayload.ID, OpenWatcherAltarPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenJournalPayload.ID, OpenJournalPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SummonWatcherPayload.ID, SummonWatcherPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenEclipseAltarPayload.ID, OpenEclipseAltarPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SummonEclipseRayPayload.ID, SummonEclipseRayPayload.CODEC);

        // Each receiver passes context.player() and the altar position, as decoded from the
        // packet, straight to the matching tryStart.
        ServerPlayNetworking.registerGlobalReceiver(StartReturnPayload.ID, (payload, context) ->
                AbyssReturnHandler.tryStart(context.player(), payload.altarPos()));
        ServerPlayNetworking.registerGlobalReceiver(SummonWatcherPayload.ID, (payload, context) ->
                NamelessWatcherAltarHandler.tryStart(context.player(), payload.altarPos()));
        ServerPlayNetworking.registerGlobalReceiver(SummonEclipseRayPayload.ID, (payload, context) ->
                EclipseRayAltarHandler.tryStart(context.player(), payload.altarPos()));
    }

    /**
     * The fragment count is computed once at send time, so the packet carries a snapshot taken
     * when the altar is opened.
     */
    public static void openAltar(class_3222 player, class_2338 altarPos) {
        ServerPlayNetworking.send(
                player,
                new OpenAltarPayload(AbyssReturnHandler.countFragments(player), altarPos.method_10062())
        );
    }

    /**
     * Only the position is sent; the watcher altar payload carries no other state.
     */
    public static void openWatcherAltar(class_3222 player, class_2338 altarPos) {
        ServerPlayNetworking.send(
                player,
                new OpenWatcherAltarPayload(altarPos.method_10062())
        );
    }

    /**
     * Gathers the altar state from EclipseRayAltarHandler at send time: the player's resonator
     * count, the active pylons, and the cooldown and busy state for this altarPos in the player's
     * world.
     */
    public static void openEclipseAltar(class_3222 player, class_2338 altarPos) {
        class_3218 world = player.method_51469();
        // isBusy is sent as an int, 1 for true and 0 for false, because busyFlag is an int
        // component written with the same codec as the counts.
        ServerPlayNetworking.send(
                player,
                new OpenEclipseAltarPayload(
                        EclipseRayAltarHandler.countResonators(player),
                        EclipseRayAltarHandler.countActivePylons(world, altarPos),
                        EclipseRayAltarHandler.getCooldownSeconds(world, altarPos),
                        EclipseRayAltarHandler.isBusy(world, altarPos) ? 1 : 0,
                        altarPos.method_10062()
                )
        );
    }

    /**
     * discoveries is sent as one long, unchanged.
     */
    public static void openJournal(class_3222 player, long discoveries) {
        ServerPlayNetworking.send(player, new OpenJournalPayload(discoveries));
    }

    /**
     * stage is sent as a plain int; this class puts no range on it.
     */
    public static void sendReturnVisual(class_3222 player, int stage) {
        ServerPlayNetworking.send(player, new ReturnVisualPayload(stage));
    }

    /**
     * All four values go over at full double precision, since ReturnPositionPayload encodes each
     * with the double codec.
     */
    public static void sendReturnPosition(class_3222 player, double x, double y, double z, double verticalSpeed) {
        ServerPlayNetworking.send(player, new ReturnPositionPayload(x, y, z, verticalSpeed));
    }

    /**
     * Components are positional, so the codec's getters and the canonical constructor follow this
     * order: fragmentCount, then altarPos.
     */
    public record OpenAltarPayload(
            int fragmentCount,
            class_2338 altarPos
    ) implements class_8710 {
        /**
         * The ID built by MiveVex.id is the key that the registry and receivers use to find this
         * payload type.
         */
        public static final class_8710.class_9154<OpenAltarPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("open_altar"));

        /**
         * method_56435 takes two codec/getter pairs plus the constructor. The int is written first
         * and then the position, and decoding reads them back in that order before calling
         * OpenAltarPayload::new.
         */
        public static final class_9139<class_9129, OpenAltarPayload> CODEC =
                class_9139.method_56435(
                        class_9135.field_48550,
                        OpenAltarPayload::fragmentCount,
                        class_2338.field_48404,
                        OpenAltarPayload::altarPos,
                        OpenAltarPayload::new
                );

        /**
         * Returns the static ID, which links every instance to the type registered in initialize.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sent by the client. Its only field is the altar position, which the server receiver passes
     * on as decoded.
     */
    public record StartReturnPayload(class_2338 altarPos) implements class_8710 {
        public static final class_8710.class_9154<StartReturnPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("start_altar_return"));

        /**
         * method_56434 is the one-field form: one codec, one getter and the constructor.
         */
        public static final class_9139<class_9129, StartReturnPayload> CODEC =
                class_9139.method_56434(class_2338.field_48404, StartReturnPayload::altarPos, StartReturnPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Server-to-client packet holding just the altar position, sent by openWatcherAltar.
     */
    public record OpenWatcherAltarPayload(class_2338 altarPos) implements class_8710 {
        public static final class_8710.class_9154<OpenWatcherAltarPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("open_watcher_altar"));

        public static final class_9139<class_9129, OpenWatcherAltarPayload> CODEC =
                class_9139.method_56434(
                        class_2338.field_48404,
                        OpenWatcherAltarPayload::altarPos,
                        OpenWatcherAltarPayload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Server-to-client packet holding the single long that openJournal sends.
     */
    public record OpenJournalPayload(long discoveries) implements class_8710 {
        public static final class_8710.class_9154<OpenJournalPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("open_journal"));

        /**
         * The long component uses field_48551, a different codec from the int components elsewhere
         * in this class.
         */
        public static final class_9139<class_9129, OpenJournalPayload> CODEC =
                class_9139.method_56434(
                        class_9135.field_48551,
                        OpenJournalPayload::discoveries,
                        OpenJournalPayload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Client request for the watcher at an altar, handled by NamelessWatcherAltarHandler.tryStart.
     */
    public record SummonWatcherPayload(class_2338 altarPos) implements class_8710 {
        public static final class_8710.class_9154<SummonWatcherPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("summon_watcher"));

        public static final class_9139<class_9129, SummonWatcherPayload> CODEC =
                class_9139.method_56434(class_2338.field_48404, SummonWatcherPayload::altarPos, SummonWatcherPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Four int components and then a position; this order, the codec's arguments and the
     * constructor must all agree.
     */
    public record OpenEclipseAltarPayload(
            int resonatorCount,
            int activePylons,
            int cooldownSeconds,
            int busyFlag,
            class_2338 altarPos
    ) implements class_8710 {
        public static final class_8710.class_9154<OpenEclipseAltarPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("open_eclipse_altar"));

        /**
         * method_56906 takes five codec/getter pairs. For example, resonatorCount 3, activePylons
         * 4, cooldownSeconds 0 and busyFlag 0 are written as four ints followed by the position,
         * and read back in the same order.
         */
        public static final class_9139<class_9129, OpenEclipseAltarPayload> CODEC =
                class_9139.method_56906(
                        class_9135.field_48550,
                        OpenEclipseAltarPayload::resonatorCount,
                        class_9135.field_48550,
                        OpenEclipseAltarPayload::activePylons,
                        class_9135.field_48550,
                        OpenEclipseAltarPayload::cooldownSeconds,
                        class_9135.field_48550,
                        OpenEclipseAltarPayload::busyFlag,
                        class_2338.field_48404,
                        OpenEclipseAltarPayload::altarPos,
                        OpenEclipseAltarPayload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Client request for the eclipse ray, handled by EclipseRayAltarHandler.tryStart.
     */
    public record SummonEclipseRayPayload(class_2338 altarPos) implements class_8710 {
        public static final class_8710.class_9154<SummonEclipseRayPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("summon_eclipse_ray"));

        public static final class_9139<class_9129, SummonEclipseRayPayload> CODEC =
                class_9139.method_56434(class_2338.field_48404, SummonEclipseRayPayload::altarPos, SummonEclipseRayPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Server-to-client stage number for the return sequence, carried as one int.
     */
    public record ReturnVisualPayload(int stage) implements class_8710 {
        public static final class_8710.class_9154<ReturnVisualPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("altar_return_visual"));

        public static final class_9139<class_9129, ReturnVisualPayload> CODEC =
                class_9139.method_56434(class_9135.field_48550, ReturnVisualPayload::stage, ReturnVisualPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Three coordinates followed by verticalSpeed, all doubles.
     */
    public record ReturnPositionPayload(
            double x,
            double y,
            double z,
            double verticalSpeed
    ) implements class_8710 {
        public static final class_8710.class_9154<ReturnPositionPayload> ID =
                new class_8710.class_9154<>(MiveVex.id("altar_return_position"));

        /**
         * method_56905 is the four-pair form, and every component uses field_48553, the codec
         * shared by the double fields.
         */
        public static final class_9139<class_9129, ReturnPositionPayload> CODEC =
                class_9139.method_56905(
                        class_9135.field_48553,
                        ReturnPositionPayload::x,
                        class_9135.field_48553,
                        ReturnPositionPayload::y,
                        class_9135.field_48553,
                        ReturnPositionPayload::z,
                        class_9135.field_48553,
                        ReturnPositionPayload::verticalSpeed,
                        ReturnPositionPayload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
