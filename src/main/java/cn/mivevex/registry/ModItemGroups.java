/*
 * Builds one creative item group with Fabric's FabricItemGroup builder and registers it under
 * MiveVex.id("abyssal_descent") in class_7923.field_44687. Nothing is registered until
 * initialize() is called. The label comes from a translatable class_2561 key and the icon from
 * ModItems.ABYSSAL_DESCENT_ICON. The contents come from a lambda that lists fields of ModItems and
 * ModBlocks in a fixed order, so the group depends on those classes' registrations.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public final class ModItemGroups {
    private ModItemGroups() {
    }

    public static void initialize() {
        // method_47320 receives a supplier, so a new class_1799 of ModItems.ABYSSAL_DESCENT_ICON
        // is created each time it is invoked, not once here.
        class_1761 group = FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.abyssal_descent"))
            .method_47320(() -> new class_1799(ModItems.ABYSSAL_DESCENT_ICON))
            .method_47317((context, entries) -> {
                // method_45421 is called once per entry in this sequence, so reordering these
                // lines reorders the group's contents. The blank lines only separate runs of
                // related fields.
                entries.method_45421(ModItems.ABYSSAL_CORE_FRAGMENT);
                entries.method_45421(ModItems.ABYSSAL_CORE);
                entries.method_45421(ModItems.WATCHER_REMNANT_CORE);
                entries.method_45421(ModItems.ABYSSAL_CRYSTAL_SHARD);
                entries.method_45421(ModItems.RUNE_FRAGMENT);
                entries.method_45421(ModItems.VOID_ALLOY_INGOT);
                entries.method_45421(ModItems.ECLIPSE_WING_CORE);
                entries.method_45421(ModItems.GIANT_RAY_MEMBRANE);
                entries.method_45421(ModItems.STASIS_PRISM);
                entries.method_45421(ModItems.SEVERED_TAIL_BLADE);
                entries.method_45421(ModItems.GRAVITY_RESONATOR);

                entries.method_45421(ModItems.ABYSSAL_RESONANCE_PICKAXE);
                entries.method_45421(ModItems.WATCHER_SWORD);
                entries.method_45421(ModItems.RIFT_BLADE);
                entries.method_45421(ModItems.ABYSS_WARHAMMER);
                entries.method_45421(ModItems.RUNE_SCEPTER);
                entries.method_45421(ModItems.SUNDERED_TAIL);
                entries.method_45421(ModItems.GRAVITY_ANCHOR);

                entries.method_45421(ModItems.ECHO_COMPASS);
                entries.method_45421(ModItems.RESONANCE_PROBE);
                entries.method_45421(ModItems.DEEP_SURVEY_LANTERN);
                entries.method_45421(ModItems.ABYSS_EXPLORATION_JOURNAL);
                entries.method_45421(ModItems.ABYSS_TRACKER);
                entries.method_45421(ModItems.ABYSSAL_CHESTPLATE);
                entries.method_45421(ModItems.ECLIPSE_WING_ARMOR);
                entries.method_45421(ModItems.VOID_ALLOY_HELMET);
                entries.method_45421(ModItems.VOID_ALLOY_CHESTPLATE);
                entries.method_45421(ModItems.VOID_ALLOY_LEGGINGS);
                entries.method_45421(ModItems.VOID_ALLOY_BOOTS);

                entries.method_45421(ModItems.NAMELESS_WATCHER_SPAWN_EGG);
                entries.method_45421(ModItems.ABYSS_CRAWLER_SPAWN_EGG);
                entries.method_45421(ModItems.ABYSS_WRAITH_SPAWN_EGG);
                entries.method_45421(ModItems.ABYSS_FIREFLY_SPAWN_EGG);
                entries.method_45421(ModItems.WORLDFALL_TITAN_SPAWN_EGG);
                entries.method_45421(ModItems.ECLIPSE_VOID_RAY_SPAWN_EGG);

                // Block entries take two forms. Blocks registered inline are added through their
                // _ITEM fields, while the registerBuildingBlock blocks have no item field and are
                // passed as the class_2248 itself, which method_45421 also accepts.
                entries.method_45421(ModBlocks.ABYSSAL_RELIC_ORE_ITEM);
                entries.method_45421(ModBlocks.ABYSSAL_BEDROCK_ITEM);
                entries.method_45421(ModBlocks.ABYSSAL_STONE);
                entries.method_45421(ModBlocks.ABYSSAL_CRUST);
                entries.method_45421(ModBlocks.ABYSSAL_SILT);
                entries.method_45421(ModBlocks.ABYSSAL_SHALE);
                entries.method_45421(ModBlocks.ABYSSAL_STONE_SLAB);
                entries.method_45421(ModBlocks.ABYSSAL_STONE_STAIRS);
                entries.method_45421(ModBlocks.POLISHED_ABYSSAL_STONE);
                entries.method_45421(ModBlocks.ABYSSAL_BRICKS);
                entries.method_45421(ModBlocks.ABYSSAL_BRICK_SLAB);
                entries.method_45421(ModBlocks.ABYSSAL_BRICK_STAIRS);
                entries.method_45421(ModBlocks.CRACKED_ABYSSAL_BRICKS);
                entries.method_45421(ModBlocks.CHISELED_ABYSSAL_BRICKS);
                entries.method_45421(ModBlocks.ABYSSAL_PILLAR);
                entries.method_45421(ModBlocks.ABYSSAL_RUNE_BLOCK);
                entries.method_45421(ModBlocks.ABYSSAL_CRYSTAL_LAMP);
                entries.method_45421(ModBlocks.ABYSSAL_CHAIN);
                entries.method_45421(ModBlocks.ABYSSAL_IRON_BARS);
                entries.method_45421(ModBlocks.ABYSSAL_TELEPORT_ALTAR_ITEM);
                entries.method_45421(ModBlocks.NAMELESS_WATCHER_ALTAR_ITEM);
                entries.method_45421(ModBlocks.GRAVITY_PYLON_ITEM);
                entries.method_45421(ModBlocks.ECLIPSE_SUMMONING_ALTAR_ITEM);
            })
            .method_47324();

        // The group built by method_47324 is registered only here; until initialize() runs, no
        // group exists under this id in class_7923.field_44687.
        class_2378.method_10230(class_7923.field_44687, MiveVex.id("abyssal_descent"), group);
    }
}
