/*
 * Unlocks the observatory record advancement when a player first uses a marked item, then plays
 * periodic omens for those players while they are in the overworld below y -32. The use callback
 * grants the advancement and schedules the first omen. A world tick handler checks eligibility
 * every 20 ticks and keeps each player's next omen tick in an in-memory map keyed by UUID. Whether
 * a player has read the record is decided by advancement progress, not by the map.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8779;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Marks the observatory record as read on first use and plays recurring omens for readers deep in the overworld.
 */
public final class AbyssOmenHandler {
    private static final String RECORD_MARKER = "abyssal_descent_observatory_record";
    private static final class_2960 ROOT_ADVANCEMENT = MiveVex.id("root");
    private static final class_2960 READ_RECORD_ADVANCEMENT = MiveVex.id("read_observatory_record");
    /**
     * Not saved: after a restart, tickWorld recreates an entry 100 ticks ahead for each eligible
     * player, and entries are never removed here.
     */
    private static final Map<UUID, Long> NEXT_OMEN_TICK = new HashMap<>();

    private AbyssOmenHandler() {
    }

    public static void initialize() {
        // Returns pass in every case, so the item's normal use still runs; only the server side
        // with a server player reacts.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (!world.method_8608() && player instanceof class_3222 serverPlayer && isObservatoryRecord(stack)) {
                activate(serverPlayer);
            }
            return class_1271.method_22430(stack);
        });

        ServerTickEvents.END_WORLD_TICK.register(AbyssOmenHandler::tickWorld);
    }

    /**
     * A stack qualifies only when it is the expected vanilla item and its custom data holds the
     * marker key; the key's value is not checked.
     */
    private static boolean isObservatoryRecord(class_1799 stack) {
        if (!stack.method_31574(class_1802.field_8360)) {
            return false;
        }
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        return customData != null && customData.method_57450(RECORD_MARKER);
    }

    /**
     * Repeat uses do nothing once the read advancement is complete. The root advancement gets the
     * same criterion name, and grant skips silently if an advancement is absent. The first omen is
     * due 100 ticks after reading.
     */
    private static void activate(class_3222 player) {
        if (hasReadRecord(player)) {
            return;
        }

        grant(player, ROOT_ADVANCEMENT, "read_record");
        grant(player, READ_RECORD_ADVANCEMENT, "read_record");
        NEXT_OMEN_TICK.put(player.method_5667(), player.method_51469().method_8510() + 100L);
        player.method_7353(class_2561.method_43471("event.abyssal_descent.omen.awakened").method_27692(class_124.field_1064), true);
    }

    private static void tickWorld(class_3218 world) {
        // Runs only in the overworld and only every 20 ticks, so an omen fires on the first check
        // at or after its due tick.
        if (!world.method_27983().equals(class_1937.field_25179) || world.method_8510() % 20L != 0L) {
            return;
        }

        for (class_3222 player : world.method_18456()) {
            if (player.method_7325() || player.method_23318() > -32.0 || !hasReadRecord(player)) {
                continue;
            }

            // A missing entry defaults to 100 ticks ahead and is stored, so an eligible player
            // without one waits before the first omen.
            long nextTick = NEXT_OMEN_TICK.getOrDefault(player.method_5667(), world.method_8510() + 100L);
            if (world.method_8510() < nextTick) {
                NEXT_OMEN_TICK.putIfAbsent(player.method_5667(), nextTick);
                continue;
            }

            triggerOmen(world, player);
            // The next omen comes 900 to 1800 ticks later, since nextInt(901) yields 0 to 900: at
            // time 2000 a roll of 450 gives 3350, and the omen fires at the 3360 check.
            NEXT_OMEN_TICK.put(player.method_5667(), world.method_8510() + 900L + world.method_8409().method_43048(901));
        }
    }

    private static void triggerOmen(class_3218 world, class_3222 player) {
        world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 0.8, player.method_23321(),
                18, 3.5, 1.4, 3.5, 0.025);
        world.method_14199(class_2398.field_22247, player.method_23317(), player.method_23318() + 0.5, player.method_23321(),
                10, 2.5, 0.9, 2.5, 0.01);
        world.method_8396(null, player.method_24515(), class_3417.field_38060,
                class_3419.field_15256, 0.35f, 0.55f + world.method_8409().method_43057() * 0.12f);

        // Picks omen 0 to 3, which selects the message key; only omen 0 also applies a 50-tick
        // status effect with its particles and icon hidden.
        int omen = world.method_8409().method_43048(4);
        if (omen == 0) {
            player.method_6092(new class_1293(class_1294.field_38092, 50, 0, false, false, false));
        }
        player.method_7353(class_2561.method_43471("event.abyssal_descent.omen." + omen).method_27692(class_124.field_1064), true);
    }

    /**
     * An advancement the loader does not have counts as unread, which also stops omens.
     */
    private static boolean hasReadRecord(class_3222 player) {
        class_8779 advancement = player.field_13995.method_3851().method_12896(READ_RECORD_ADVANCEMENT);
        return advancement != null && player.method_14236().method_12882(advancement).method_740();
    }

    private static void grant(class_3222 player, class_2960 id, String criterion) {
        class_8779 advancement = player.field_13995.method_3851().method_12896(id);
        if (advancement != null) {
            player.method_14236().method_12878(advancement, criterion);
        }
    }
}
