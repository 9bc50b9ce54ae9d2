/*
 * Registers every block constant of the mod, and an item for each one, during class
 * initialization, because each static final initializer makes its own class_2378.method_10230
 * call. Most building blocks go through registerBuildingBlock, which puts the class_2248 into
 * class_7923.field_41175 and a class_1747 into class_7923.field_41178 under the same MiveVex.id
 * path. The ore, bedrock, altars and pylon are registered inline, each with a separate _ITEM
 * field. Static initializers run top to bottom, so a field can only use blocks declared above it.
 * initialize() forces that initialization and adds the bedrock break guard.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;
import cn.mivevex.block.AbyssalCrystalLampBlock;
import cn.mivevex.block.AbyssalTeleportAltarBlock;
import cn.mivevex.block.EclipseSummoningAltarBlock;
import cn.mivevex.block.GravityPylonBlock;
import cn.mivevex.block.NamelessWatcherAltarBlock;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2389;
import net.minecraft.class_2465;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2510;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5172;
import net.minecraft.class_7923;

/**
 * All state is static and final, so every reader, such as ModItemGroups, sees the same registered
 * instances once the class is initialized.
 */
public final class ModBlocks {
    public static final class_2248 ABYSSAL_RELIC_ORE = class_2378.method_10230(
        class_7923.field_41175,
        MiveVex.id("abyssal_relic_ore"),
        new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_33532)
            .method_9629(5.0F, 6.0F)
            .method_29292()
            .method_9626(class_2498.field_29033)
            .method_50012(class_3619.field_15974))
    );

    /**
     * Unlike every other item in this file, this one is built from a plain class_1792.class_1793()
     * with no method_24359 call.
     */
    public static final class_1792 ABYSSAL_RELIC_ORE_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        MiveVex.id("abyssal_relic_ore"),
        new class_1747(ABYSSAL_RELIC_ORE, new class_1792.class_1793())
    );

    /**
     * Shares the -1.0F, 3_600_000.0F pair with GRAVITY_PYLON and ECLIPSE_SUMMONING_ALTAR, but it
     * is the only block that the listener in initialize() checks.
     */
    public static final class_2248 ABYSSAL_BEDROCK = class_2378.method_10230(
        class_7923.field_41175,
        MiveVex.id("abyssal_bedrock"),
        new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_9629(-1.0F, 3_600_000.0F)
            .method_42327()
            .method_9626(class_2498.field_29033)
            .method_50012(class_3619.field_15972))
    );

    /**
     * Declared after its block because the class_1747 constructor receives ABYSSAL_BEDROCK, which
     * is assigned only once the initializer above has run.
     */
    public static final class_1792 ABYSSAL_BEDROCK_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        MiveVex.id("abyssal_bedrock"),
        new class_1747(ABYSSAL_BEDROCK, new class_1792.class_1793().method_24359())
    );

    /**
     * The block is created inline and passed to registerBuildingBlock, which returns the same
     * instance. The field therefore holds the registered block, while its item is reachable only
     * through the registry.
     */
    public static final class_2248 ABYSSAL_STONE = registerBuildingBlock("abyssal_stone", new class_2248(stoneSettings(class_2498.field_29033)));

    /**
     * Differs from ABYSSAL_STONE only in the class_2498 value passed to stoneSettings;
     * ABYSSAL_SILT below uses the same value.
     */
    public static final class_2248 ABYSSAL_CRUST = registerBuildingBlock("abyssal_crust", new class_2248(stoneSettings(class_2498.field_27202)));

    public static final class_2248 ABYSSAL_SILT = registerBuildingBlock("abyssal_silt", new class_2248(stoneSettings(class_2498.field_27202)));

    public static final class_2248 ABYSSAL_SHALE = registerBuildingBlock("abyssal_shale", new class_2248(stoneSettings(class_2498.field_29033)));

    public static final class_2248 ABYSSAL_STONE_SLAB = registerBuildingBlock("abyssal_stone_slab", new class_2482(stoneSettings(class_2498.field_29033)));

    /**
     * class_2510 takes a base state from ABYSSAL_STONE.method_9564(), so ABYSSAL_STONE must be
     * declared, and therefore registered, above this line. Moving it below is rejected by the
     * compiler as an illegal forward reference.
     */
    public static final class_2248 ABYSSAL_STONE_STAIRS = registerBuildingBlock("abyssal_stone_stairs", new class_2510(ABYSSAL_STONE.method_9564(), stoneSettings(class_2498.field_29033)));

    public static final class_2248 POLISHED_ABYSSAL_STONE = registerBuildingBlock("polished_abyssal_stone", new class_2248(stoneSettings(class_2498.field_29036)));

    public static final class_2248 ABYSSAL_BRICKS = registerBuildingBlock("abyssal_bricks", new class_2248(stoneSettings(class_2498.field_29034)));

    public static final class_2248 ABYSSAL_BRICK_SLAB = registerBuildingBlock("abyssal_brick_slab", new class_2482(stoneSettings(class_2498.field_29034)));

    /**
     * Same ordering rule as ABYSSAL_STONE_STAIRS, here with ABYSSAL_BRICKS as the source of the
     * base state.
     */
    public static final class_2248 ABYSSAL_BRICK_STAIRS = registerBuildingBlock("abyssal_brick_stairs", new class_2510(ABYSSAL_BRICKS.method_9564(), stoneSettings(class_2498.field_29034)));

    public static final class_2248 CRACKED_ABYSSAL_BRICKS = registerBuildingBlock("cracked_abyssal_bricks", new class_2248(stoneSettings(class_2498.field_29034)));

    public static final class_2248 CHISELED_ABYSSAL_BRICKS = registerBuildingBlock("chiseled_abyssal_bricks", new class_2248(stoneSettings(class_2498.field_29034)));

    /**
     * Built as a class_2465 instead of a plain class_2248, with the same field_29036 sound as
     * POLISHED_ABYSSAL_STONE.
     */
    public static final class_2248 ABYSSAL_PILLAR = registerBuildingBlock("abyssal_pillar", new class_2465(stoneSettings(class_2498.field_29036)));

    /**
     * stoneSettings returns a fresh builder on each call, so chaining method_9631 here affects
     * only this block. The lambda ignores its state and returns 4 every time.
     */
    public static final class_2248 ABYSSAL_RUNE_BLOCK = registerBuildingBlock("abyssal_rune_block", new class_2248(stoneSettings(class_2498.field_29033).method_9631(state -> 4)));

    /**
     * Uses its own settings instead of stoneSettings: the same 3.5F, 6.0F pair, but with
     * class_3620.field_16014, the field_27197 sound and a constant 15 from method_9631.
     */
    public static final class_2248 ABYSSAL_CRYSTAL_LAMP = registerBuildingBlock("abyssal_crystal_lamp", new AbyssalCrystalLampBlock(class_4970.class_2251.method_9637()
        .method_31710(class_3620.field_16014)
        .method_9629(3.5F, 6.0F)
        .method_29292()
        .method_9626(class_2498.field_27197)
        .method_9631(state -> 15)
        .method_50012(class_3619.field_15974)));

    /**
     * Chain and bars share one settings chain (5.0F, 6.0F plus method_22488). They differ only in
     * the class constructed and the sound value.
     */
    public static final class_2248 ABYSSAL_CHAIN = registerBuildingBlock("abyssal_chain", new class_5172(class_4970.class_2251.method_9637()
        .method_31710(class_3620.field_33532)
        .method_9629(5.0F, 6.0F)
        .method_29292()
        .method_22488()
        .method_9626(class_2498.field_24119)
        .method_50012(class_3619.field_15974)));

    public static final class_2248 ABYSSAL_IRON_BARS = registerBuildingBlock("abyssal_iron_bars", new class_2389(class_4970.class_2251.method_9637()
        .method_31710(class_3620.field_33532)
        .method_9629(5.0F, 6.0F)
        .method_29292()
        .method_22488()
        .method_9626(class_2498.field_11533)
        .method_50012(class_3619.field_15974)));

    /**
     * Shares its settings chain with NAMELESS_WATCHER_ALTAR except for the class_3620 value and
     * the constant method_9631 result, which is 10 here and 7 there.
     */
    public static final class_2248 ABYSSAL_TELEPORT_ALTAR = class_2378.method_10230(
        class_7923.field_41175,
        MiveVex.id("abyssal_teleport_altar"),
        new AbyssalTeleportAltarBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16014)
            .method_9629(5.0F, 12.0F)
            .method_29292()
            .method_42327()
            .method_22488()
            .method_9626(class_2498.field_29036)
            .method_9631(state -> 10)
            .method_50012(class_3619.field_15972))
    );

    public static final class_1792 ABYSSAL_TELEPORT_ALTAR_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        MiveVex.id("abyssal_teleport_altar"),
        new class_1747(ABYSSAL_TELEPORT_ALTAR, new class_1792.class_1793().method_24359())
    );

    public static final class_2248 NAMELESS_WATCHER_ALTAR = class_2378.method_10230(
        class_7923.field_41175,
        MiveVex.id("nameless_watcher_altar"),
        new NamelessWatcherAltarBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_9629(5.0F, 12.0F)
            .method_29292()
            .method_42327()
            .method_22488()
            .method_9626(class_2498.field_29036)
            .method_9631(state -> 7)
            .method_50012(class_3619.field_15972))
    );

    public static final class_1792 NAMELESS_WATCHER_ALTAR_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        MiveVex.id("nameless_watcher_altar"),
        new class_1747(NAMELESS_WATCHER_ALTAR, new class_1792.class_1793().method_24359())
    );

    /**
     * The method_9631 lambda reads GravityPylonBlock.ACTIVE from each state: true yields 13 and
     * false yields 3, so the two values of the property map to different results. Like
     * ABYSSAL_BEDROCK it takes the -1.0F, 3_600_000.0F pair, but the listener in initialize() does
     * not cover it.
     */
    public static final class_2248 GRAVITY_PYLON = class_2378.method_10230(
        class_7923.field_41175,
        MiveVex.id("gravity_pylon"),
        new GravityPylonBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16014)
            .method_9629(-1.0F, 3_600_000.0F)
            .method_42327()
            .method_9626(class_2498.field_29036)
            .method_9631(state -> state.method_11654(GravityPylonBlock.ACTIVE) ? 13 : 3)
            .method_50012(class_3619.field_15972))
    );

    public static final class_1792 GRAVITY_PYLON_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        MiveVex.id("gravity_pylon"),
        new class_1747(GRAVITY_PYLON, new class_1792.class_1793().method_24359())
    );

    /**
     * Same settings as GRAVITY_PYLON except for class_3620.field_16009 and a fixed 8 from
     * method_9631.
     */
    public static final class_2248 ECLIPSE_SUMMONING_ALTAR = class_2378.method_10230(
        class_7923.field_41175,
        MiveVex.id("eclipse_summoning_altar"),
        new EclipseSummoningAltarBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_9629(-1.0F, 3_600_000.0F)
            .method_42327()
            .method_9626(class_2498.field_29036)
            .method_9631(state -> 8)
            .method_50012(class_3619.field_15972))
    );

    public static final class_1792 ECLIPSE_SUMMONING_ALTAR_ITEM = class_2378.method_10230(
        class_7923.field_41178,
        MiveVex.id("eclipse_summoning_altar"),
        new class_1747(ECLIPSE_SUMMONING_ALTAR, new class_1792.class_1793().method_24359())
    );

    /**
     * Private, so the class cannot be instantiated; all members are static.
     */
    private ModBlocks() {
    }

    /**
     * Calling this static method initializes the class, which runs every registration above before
     * the break listener is added. The listener lets all other blocks through because it returns
     * true for any state not matching ABYSSAL_BEDROCK.
     */
    public static void initialize() {
        // Abyssal bedrock can never be broken by players
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> !state.method_27852(ABYSSAL_BEDROCK));
    }

    /**
     * Base settings for most building blocks, where only the sound varies per caller. Each call
     * returns a new builder, so a caller can chain further settings without affecting other
     * blocks.
     */
    private static class_4970.class_2251 stoneSettings(class_2498 sounds) {
        return class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_33532)
            .method_9629(3.5F, 6.0F)
            .method_29292()
            .method_9626(sounds)
            .method_50012(class_3619.field_15974);
    }

    /**
     * Registers block first, then a class_1747 with method_24359 settings, both under the same
     * MiveVex.id(path). Returning block lets the caller store the registered instance in a static
     * final field; the item object is kept in no field of this class.
     */
    private static class_2248 registerBuildingBlock(String path, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, MiveVex.id(path), block);
        class_2378.method_10230(class_7923.field_41178, MiveVex.id(path), new class_1747(block, new class_1792.class_1793().method_24359()));
        return block;
    }
}
