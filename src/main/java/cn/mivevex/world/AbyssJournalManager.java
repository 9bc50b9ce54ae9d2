/*
 * Tracks what a player has found in the abyss world by adding one command tag per journal entry,
 * and turns those tags back into a bitmask for callers. A server tick handler visits only players
 * in the abyss world. Every 20 ticks of a player's age it hands out the journal item once and
 * checks the biome, nearby entities and inventory items, and every 40 ticks it checks structures.
 * Each check matches registry ids against the targets in ENTRIES and passes hits to discover,
 * which adds the tag and shows a message only the first time. Command tags are the only state kept
 * here, so progress lives on the player entity itself.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;
import cn.mivevex.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Records journal discoveries of players in the abyss as command tags and exposes them as a bitmask.
 */
public final class AbyssJournalManager {
    /**
     * Every tag this class adds starts with this prefix, and tag(entry) appends the entry id, so
     * renaming an id or the prefix leaves the tags players already carry unmatched.
     */
    private static final String TAG_PREFIX = "abyssal_descent.journal.";
    /**
     * Marks that the journal item was given; it shares the prefix but matches no entry id, so it
     * never sets a mask bit.
     */
    private static final String JOURNAL_GRANTED_TAG = TAG_PREFIX + "granted";

    /**
     * Entry bits run 0 to 26 with no repeats, listed by category rather than by bit. A bit must
     * stay below 64 because getProgressMask shifts a long, and Java masks shift distances, so 1L
     * << 64 would land on bit 0. The id names the tag and translation key, while target is the
     * registry id matched during discovery; the two may differ, as with remnant_ruin.
     */
    public static final List<Entry> ENTRIES = List.of(
            new Entry(0, Category.REGION, "silent_wastes", MiveVex.id("silent_wastes")),
            new Entry(1, Category.REGION, "rift_highlands", MiveVex.id("rift_highlands")),
            new Entry(2, Category.REGION, "remnant_basin", MiveVex.id("remnant_basin")),
            new Entry(3, Category.REGION, "crystal_depths", MiveVex.id("crystal_depths")),
            new Entry(4, Category.STRUCTURE, "remnant_ruin", MiveVex.id("abyssal_ruin")),
            new Entry(5, Category.STRUCTURE, "fractured_observation_tower", MiveVex.id("fractured_observation_tower")),
            new Entry(6, Category.STRUCTURE, "sunken_stone_pavilion", MiveVex.id("sunken_stone_pavilion")),
            new Entry(7, Category.STRUCTURE, "nameless_camp", MiveVex.id("nameless_camp")),
            new Entry(8, Category.STRUCTURE, "hanging_coffin_array", MiveVex.id("hanging_coffin_array")),
            new Entry(9, Category.STRUCTURE, "watcher_pyramid", MiveVex.id("nameless_watcher_pyramid")),
            new Entry(10, Category.STRUCTURE, "return_sanctum", MiveVex.id("return_sanctum")),
            new Entry(26, Category.STRUCTURE, "eclipse_observation_ring", MiveVex.id("eclipse_observation_ring")),
            new Entry(11, Category.CREATURE, "abyss_crawler", MiveVex.id("abyss_crawler")),
            new Entry(12, Category.CREATURE, "abyss_wraith", MiveVex.id("abyss_wraith")),
            new Entry(13, Category.CREATURE, "abyss_firefly", MiveVex.id("abyss_firefly")),
            new Entry(14, Category.CREATURE, "nameless_watcher", MiveVex.id("nameless_watcher")),
            new Entry(15, Category.CREATURE, "worldfall_titan", MiveVex.id("worldfall_titan")),
            new Entry(21, Category.CREATURE, "eclipse_void_ray", MiveVex.id("eclipse_void_ray")),
            new Entry(16, Category.MATERIAL, "abyssal_core_fragment", MiveVex.id("abyssal_core_fragment")),
            new Entry(17, Category.MATERIAL, "abyssal_core", MiveVex.id("abyssal_core")),
            new Entry(18, Category.MATERIAL, "abyssal_crystal_shard", MiveVex.id("abyssal_crystal_shard")),
            new Entry(19, Category.MATERIAL, "rune_fragment", MiveVex.id("rune_fragment")),
            new Entry(20, Category.MATERIAL, "void_alloy_ingot", MiveVex.id("void_alloy_ingot")),
            new Entry(22, Category.MATERIAL, "eclipse_wing_core", MiveVex.id("eclipse_wing_core")),
            new Entry(23, Category.MATERIAL, "giant_ray_membrane", MiveVex.id("giant_ray_membrane")),
            new Entry(24, Category.MATERIAL, "stasis_prism", MiveVex.id("stasis_prism")),
            new Entry(25, Category.MATERIAL, "severed_tail_blade", MiveVex.id("severed_tail_blade")));

    private AbyssJournalManager() {
    }

    /**
     * Each call registers another tick listener, so this belongs at startup once. The modulo tests
     * use each player's own age counter, so different players are checked on different ticks, and
     * an age that is a multiple of 40 runs both groups.
     */
    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                if (!world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
                    continue;
                }

                for (class_3222 player : world.method_18456()) {
                    if (player.field_6012 % 20 == 0) {
                        grantJournal(player);
                        discoverRegion(world, player);
                        discoverNearbyCreatures(world, player);
                        discoverMaterials(player);
                    }
                    if (player.field_6012 % 40 == 0) {
                        discoverStructure(world, player);
                    }
                }
            }
        });
    }

    /**
     * Builds the mask by testing each entry's tag. For example, tags for silent_wastes (bit 0) and
     * eclipse_observation_ring (bit 26) give 1 + 67108864 = 67108865. A present tag sets its bit
     * however it was added.
     */
    public static long getProgressMask(class_3222 player) {
        long mask = 0L;
        for (Entry entry : ENTRIES) {
            if (player.method_5752().contains(tag(entry))) {
                mask |= 1L << entry.bit();
            }
        }
        return mask;
    }

    /**
     * Adding the granted tag returns false when the player already has it, which makes this a
     * one-time gift. If the inventory insert fails, the item is dropped at the player instead, so
     * the message is sent either way.
     */
    private static void grantJournal(class_3222 player) {
        if (!player.method_5780(JOURNAL_GRANTED_TAG)) {
            return;
        }

        class_1799 journal = new class_1799(ModItems.ABYSS_EXPLORATION_JOURNAL);
        if (!player.method_31548().method_7394(journal)) {
            player.method_7328(journal, false);
        }
        player.method_7353(class_2561.method_43471("journal.abyssal_descent.received").method_27692(class_124.field_1076), false);
    }

    /**
     * Only biomes with a registry key can match; the return inside the lambda stops after the
     * first REGION entry whose target equals the biome id.
     */
    private static void discoverRegion(class_3218 world, class_3222 player) {
        world.method_23753(player.method_24515()).method_40230().ifPresent(key -> {
            class_2960 biomeId = key.method_29177();
            for (Entry entry : ENTRIES) {
                if (entry.category() == Category.REGION && entry.target().equals(biomeId)) {
                    discover(player, entry);
                    return;
                }
            }
        });
    }

    /**
     * Scans a box grown by 32 blocks horizontally and 16 vertically on each side of the player's
     * bounding box, leaving out the player. The break lets an entity match at most one CREATURE
     * entry, and seeing an already found type again costs only a failed tag add.
     */
    private static void discoverNearbyCreatures(class_3218 world, class_3222 player) {
        class_238 searchBox = player.method_5829().method_1009(32.0, 16.0, 32.0);
        for (class_1297 entity : world.method_8335(player, searchBox)) {
            class_2960 entityId = class_7923.field_41177.method_10221(entity.method_5864());
            for (Entry entry : ENTRIES) {
                if (entry.category() == Category.CREATURE && entry.target().equals(entityId)) {
                    discover(player, entry);
                    break;
                }
            }
        }
    }

    /**
     * Walks every inventory slot by index; any non-empty stack whose item id equals a MATERIAL
     * target marks that entry, so just carrying the item counts as finding it.
     */
    private static void discoverMaterials(class_3222 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_7960()) {
                continue;
            }

            class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
            for (Entry entry : ENTRIES) {
                if (entry.category() == Category.MATERIAL && entry.target().equals(itemId)) {
                    discover(player, entry);
                    break;
                }
            }
        }
    }

    /**
     * Skips entries already tagged, so finished structures cost no lookup. A target missing from
     * the structure registry is skipped rather than failing; otherwise the structure accessor is
     * asked for a start of that structure containing the player's block position, and a valid
     * start counts as a discovery.
     */
    private static void discoverStructure(class_3218 world, class_3222 player) {
        var structureRegistry = world.method_30349().method_30530(class_7924.field_41246);
        for (Entry entry : ENTRIES) {
            if (entry.category() != Category.STRUCTURE || player.method_5752().contains(tag(entry))) {
                continue;
            }

            class_5321<class_3195> key = class_5321.method_29179(class_7924.field_41246, entry.target());
            class_3195 structure = structureRegistry.method_29107(key);
            if (structure == null) {
                continue;
            }

            if (world.method_27056().method_38854(player.method_24515(), structure).method_16657()) {
                discover(player, entry);
            }
        }
    }

    /**
     * The tag add is the gate: it fails for a tag already present, so the new-entry message, shown
     * on the action bar, appears once per entry per player.
     */
    private static void discover(class_3222 player, Entry entry) {
        if (!player.method_5780(tag(entry))) {
            return;
        }
        player.method_7353(class_2561.method_43469("journal.abyssal_descent.new_entry", class_2561.method_43471(entry.translationKey()))
                .method_27692(class_124.field_1075), true);
    }

    private static String tag(Entry entry) {
        return TAG_PREFIX + entry.id();
    }

    public enum Category {
        REGION,
        STRUCTURE,
        CREATURE,
        MATERIAL
    }

    /**
     * translationKey derives from id, not target, so language file keys follow the ids in ENTRIES.
     */
    public record Entry(int bit, Category category, String id, class_2960 target) {
        public String translationKey() {
            return "journal.abyssal_descent.entry." + id;
        }
    }
}
