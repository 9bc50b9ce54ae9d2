/*
 * Creates and registers the mod's items and three armor materials as static fields, so all of it
 * is registered in declaration order the first time the class is initialized. Items go through
 * register into class_7923.field_41178. Materials go through class_2378.method_47985 into
 * class_7923.field_48976 and are kept as class_6880 holders, which the armor items take.
 * initialize then hooks two Fabric callbacks: a block-break listener that spends the resonance
 * pickaxe's budget, and a server-tick loop that grants effects to players wearing every void alloy
 * piece.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;
import cn.mivevex.item.AbyssExplorationJournalItem;
import cn.mivevex.item.AbyssTrackerItem;
import cn.mivevex.item.AbyssWarhammerItem;
import cn.mivevex.item.DeepSurveyLanternItem;
import cn.mivevex.item.EchoCompassItem;
import cn.mivevex.item.EclipseWingArmorItem;
import cn.mivevex.item.GravityAnchorItem;
import cn.mivevex.item.GravityResonatorItem;
import cn.mivevex.item.ResonanceProbeItem;
import cn.mivevex.item.RiftBladeItem;
import cn.mivevex.item.RuneScepterItem;
import cn.mivevex.item.SunderedTailItem;
import cn.mivevex.item.VoidAlloyArmorItem;
import cn.mivevex.item.WatcherSwordItem;
import cn.mivevex.world.GravityFieldManager;
import cn.mivevex.world.VoidDescentHandler;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1856;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModItems {
    /**
     * Most entries chain method_24359 on their settings. ABYSSAL_CORE_FRAGMENT, the four items
     * from ECHO_COMPASS through ABYSS_EXPLORATION_JOURNAL, and the spawn eggs leave it off.
     */
    public static final class_1792 ABYSSAL_DESCENT_ICON = register("abyssal_descent_icon", new class_1792(new class_1792.class_1793().method_24359()));

    public static final class_1792 ABYSSAL_CORE_FRAGMENT = register("abyssal_core_fragment", new class_1792(new class_1792.class_1793()));
    public static final class_1792 ABYSSAL_CORE = register("abyssal_core", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 WATCHER_REMNANT_CORE = register("watcher_remnant_core", new class_1792(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8903)));

    public static final class_1792 ABYSSAL_CRYSTAL_SHARD = register("abyssal_crystal_shard", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 RUNE_FRAGMENT = register("rune_fragment", new class_1792(new class_1792.class_1793().method_24359()));
    public static final class_1792 VOID_ALLOY_INGOT = register("void_alloy_ingot", new class_1792(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8903)));

    public static final class_1792 ECLIPSE_WING_CORE = register("eclipse_wing_core", new class_1792(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904)));
    public static final class_1792 GIANT_RAY_MEMBRANE = register("giant_ray_membrane", new class_1792(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8903)));
    public static final class_1792 STASIS_PRISM = register("stasis_prism", new class_1792(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8903)));
    public static final class_1792 SEVERED_TAIL_BLADE = register("severed_tail_blade", new class_1792(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904)));
    /**
     * Unlike the plain class_1792 entries above, this one is built as GravityResonatorItem, so its
     * behaviour lives in that class. method_7889(1) appears only here and on
     * ABYSS_EXPLORATION_JOURNAL.
     */
    public static final class_1792 GRAVITY_RESONATOR = register("gravity_resonator",
            new GravityResonatorItem(new class_1792.class_1793().method_24359().method_7894(class_1814.field_8904).method_7889(1)));

    /**
     * The map gives one integer per class_1738.class_8051 key, five keys in all, and Map.of would
     * throw during class initialization if a key were repeated. The repair supplier is a lambda,
     * so class_1856.method_8091(ABYSSAL_CORE) runs only when the supplier is asked. By then
     * ABYSSAL_CORE, which is declared above, is already registered.
     */
    public static final class_6880<class_1741> ABYSSAL_ARMOR_MATERIAL = class_2378.method_47985(class_7923.field_48976, MiveVex.id("abyssal"), new class_1741(
            Map.of(
                    class_1738.class_8051.field_41934, 3,
                    class_1738.class_8051.field_41935, 8,
                    class_1738.class_8051.field_41936, 6,
                    class_1738.class_8051.field_41937, 3,
                    class_1738.class_8051.field_48838, 11
            ),
            10,
            class_3417.field_15103,
            () -> class_1856.method_8091(ABYSSAL_CORE),
            List.of(new class_1741.class_9196(MiveVex.id("abyssal"))),
            2.0F,
            0.0F));

    /**
     * This field must stay below ABYSSAL_ARMOR_MATERIAL, because it reads that holder while it is
     * built. Its max damage comes from the chest slot type's method_56690 with the multiplier 33.
     */
    public static final class_1792 ABYSSAL_CHESTPLATE = register("abyssal_chestplate", new class_1738(
            ABYSSAL_ARMOR_MATERIAL,
            class_1738.class_8051.field_41935,
            new class_1792.class_1793()
                    .method_7895(class_1738.class_8051.field_41935.method_56690(33))
                    .method_24359()
    ));

    /**
     * The layout matches the abyssal material, but with lower per-slot integers (2, 6, 5, 2, 8
     * against 3, 8, 6, 3, 11), 18 in place of 10, a different sound, and trailing floats of 3.0
     * and 0.05. The repair supplier points at ECLIPSE_WING_CORE.
     */
    public static final class_6880<class_1741> ECLIPSE_WING_ARMOR_MATERIAL = class_2378.method_47985(class_7923.field_48976, MiveVex.id("eclipse_wing"), new class_1741(
            Map.of(
                    class_1738.class_8051.field_41934, 2,
                    class_1738.class_8051.field_41935, 6,
                    class_1738.class_8051.field_41936, 5,
                    class_1738.class_8051.field_41937, 2,
                    class_1738.class_8051.field_48838, 8
            ),
            18,
            class_3417.field_21866,
            () -> class_1856.method_8091(ECLIPSE_WING_CORE),
            List.of(new class_1741.class_9196(MiveVex.id("eclipse_wing"))),
            3.0F,
            0.05F));

    /**
     * This is a chest-slot EclipseWingArmorItem with the multiplier 37. isVoidProtectedChest
     * counts it alongside ABYSSAL_CHESTPLATE.
     */
    public static final class_1792 ECLIPSE_WING_ARMOR = register("eclipse_wing_armor", new EclipseWingArmorItem(
            ECLIPSE_WING_ARMOR_MATERIAL,
            class_1738.class_8051.field_41935,
            new class_1792.class_1793()
                    .method_7895(class_1738.class_8051.field_41935.method_56690(37))
                    .method_24359()
                    .method_7894(class_1814.field_8904)
    ));

    /**
     * This is a plain class_1792 with method_7895(3) and no subclass. The only behaviour shown for
     * it is the block-break listener in initialize, which calls method_7970 with 1 on the held
     * stack each time a matching block is broken.
     */
    public static final class_1792 ABYSSAL_RESONANCE_PICKAXE = register("abyssal_resonance_pickaxe", new class_1792(new class_1792.class_1793()
            .method_7895(3)
            .method_24359()));
    /**
     * The four melee weapons share the tier class_1834.field_22033. They differ only in the
     * integer and float passed to class_1829.method_57394: 5 and -2.4 here, 4 and -2.1 for the
     * rift blade, 7 and -3.15 for the warhammer, and 7 and -2.8 for the sundered tail.
     */
    public static final class_1792 WATCHER_SWORD = register("watcher_sword", new WatcherSwordItem(
            class_1834.field_22033,
            new class_1792.class_1793()
                    .method_24359()
                    .method_7894(class_1814.field_8904)
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 5, -2.4F))
    ));
    public static final class_1792 RIFT_BLADE = register("rift_blade", new RiftBladeItem(
            class_1834.field_22033,
            new class_1792.class_1793()
                    .method_24359()
                    .method_7894(class_1814.field_8903)
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 4, -2.1F))
    ));
    public static final class_1792 ABYSS_WARHAMMER = register("abyss_warhammer", new AbyssWarhammerItem(
            class_1834.field_22033,
            new class_1792.class_1793()
                    .method_24359()
                    .method_7894(class_1814.field_8903)
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 7, -3.15F))
    ));
    /**
     * RUNE_SCEPTER and GRAVITY_ANCHOR get method_7895 budgets (512 and 384) instead of tier-based
     * attributes.
     */
    public static final class_1792 RUNE_SCEPTER = register("rune_scepter", new RuneScepterItem(new class_1792.class_1793()
            .method_7895(512)
            .method_24359()
            .method_7894(class_1814.field_8903)));
    public static final class_1792 SUNDERED_TAIL = register("sundered_tail", new SunderedTailItem(
            class_1834.field_22033,
            new class_1792.class_1793()
                    .method_24359()
                    .method_7894(class_1814.field_8904)
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 7, -2.8F))
    ));
    public static final class_1792 GRAVITY_ANCHOR = register("gravity_anchor", new GravityAnchorItem(new class_1792.class_1793()
            .method_7895(384)
            .method_24359()
            .method_7894(class_1814.field_8904)));

    /**
     * The tools from here to the journal use class_1814.field_8907, with method_7895 values
     * falling from 192 to 96. The journal has no method_7895 and caps its stack with
     * method_7889(1) instead.
     */
    public static final class_1792 ABYSS_TRACKER = register("abyss_tracker", new AbyssTrackerItem(new class_1792.class_1793()
            .method_7895(192)
            .method_24359()
            .method_7894(class_1814.field_8907)));
    public static final class_1792 ECHO_COMPASS = register("echo_compass", new EchoCompassItem(new class_1792.class_1793()
            .method_7895(128)
            .method_7894(class_1814.field_8907)));
    public static final class_1792 RESONANCE_PROBE = register("resonance_probe", new ResonanceProbeItem(new class_1792.class_1793()
            .method_7895(96)
            .method_7894(class_1814.field_8907)));
    public static final class_1792 DEEP_SURVEY_LANTERN = register("deep_survey_lantern", new DeepSurveyLanternItem(new class_1792.class_1793()
            .method_7895(96)
            .method_7894(class_1814.field_8907)));
    public static final class_1792 ABYSS_EXPLORATION_JOURNAL = register("abyss_exploration_journal", new AbyssExplorationJournalItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8907)));

    /**
     * This material is declared here, above the four VOID_ALLOY pieces that read it. Its per-slot
     * map equals the abyssal one, while the 18, the sound and the floats 2.5 and 0.08 differ. The
     * supplier reads VOID_ALLOY_INGOT, which is registered near the top.
     */
    public static final class_6880<class_1741> VOID_ALLOY_ARMOR_MATERIAL = class_2378.method_47985(class_7923.field_48976, MiveVex.id("void_alloy"), new class_1741(
            Map.of(
                    class_1738.class_8051.field_41934, 3,
                    class_1738.class_8051.field_41935, 8,
                    class_1738.class_8051.field_41936, 6,
                    class_1738.class_8051.field_41937, 3,
                    class_1738.class_8051.field_48838, 11
            ),
            18,
            class_3417.field_21866,
            () -> class_1856.method_8091(VOID_ALLOY_INGOT),
            List.of(new class_1741.class_9196(MiveVex.id("void_alloy"))),
            2.5F,
            0.08F));

    /**
     * Each of the four pieces passes its own class_8051 key both to VoidAlloyArmorItem and to
     * method_56690(37), so max damage follows the slot. hasFullVoidAlloySet compares against
     * exactly these four fields.
     */
    public static final class_1792 VOID_ALLOY_HELMET = register("void_alloy_helmet", new VoidAlloyArmorItem(
            VOID_ALLOY_ARMOR_MATERIAL,
            class_1738.class_8051.field_41934,
            new class_1792.class_1793()
                    .method_7895(class_1738.class_8051.field_41934.method_56690(37))
                    .method_24359()
                    .method_7894(class_1814.field_8903)
    ));

    public static final class_1792 VOID_ALLOY_CHESTPLATE = register("void_alloy_chestplate", new VoidAlloyArmorItem(
            VOID_ALLOY_ARMOR_MATERIAL,
            class_1738.class_8051.field_41935,
            new class_1792.class_1793()
                    .method_7895(class_1738.class_8051.field_41935.method_56690(37))
                    .method_24359()
                    .method_7894(class_1814.field_8903)
    ));

    public static final class_1792 VOID_ALLOY_LEGGINGS = register("void_alloy_leggings", new VoidAlloyArmorItem(
            VOID_ALLOY_ARMOR_MATERIAL,
            class_1738.class_8051.field_41936,
            new class_1792.class_1793()
                    .method_7895(class_1738.class_8051.field_41936.method_56690(37))
                    .method_24359()
                    .method_7894(class_1814.field_8903)
    ));

    public static final class_1792 VOID_ALLOY_BOOTS = register("void_alloy_boots", new VoidAlloyArmorItem(
            VOID_ALLOY_ARMOR_MATERIAL,
            class_1738.class_8051.field_41937,
            new class_1792.class_1793()
                    .method_7895(class_1738.class_8051.field_41937.method_56690(37))
                    .method_24359()
                    .method_7894(class_1814.field_8903)
    ));

    /**
     * Each egg reads a ModEntities field during this class's initialization, which first
     * initializes ModEntities if that has not happened yet. The two hex ints go straight to
     * class_1826. Only the last two eggs add class_1814.field_8904.
     */
    public static final class_1792 NAMELESS_WATCHER_SPAWN_EGG = register("nameless_watcher_spawn_egg", new class_1826(
            ModEntities.NAMELESS_WATCHER,
            0x171A20,
            0x42B8AD,
            new class_1792.class_1793()
    ));
    public static final class_1792 ABYSS_CRAWLER_SPAWN_EGG = register("abyss_crawler_spawn_egg", new class_1826(
            ModEntities.ABYSS_CRAWLER,
            0x161922,
            0x7653A6,
            new class_1792.class_1793()
    ));
    public static final class_1792 ABYSS_WRAITH_SPAWN_EGG = register("abyss_wraith_spawn_egg", new class_1826(
            ModEntities.ABYSS_WRAITH,
            0x1C1926,
            0xA17BBC,
            new class_1792.class_1793()
    ));
    public static final class_1792 ABYSS_FIREFLY_SPAWN_EGG = register("abyss_firefly_spawn_egg", new class_1826(
            ModEntities.ABYSS_FIREFLY,
            0x171626,
            0x63BCD0,
            new class_1792.class_1793()
    ));
    public static final class_1792 WORLDFALL_TITAN_SPAWN_EGG = register("worldfall_titan_spawn_egg", new class_1826(
            ModEntities.WORLDFALL_TITAN,
            0x191C24,
            0x9C35C8,
            new class_1792.class_1793().method_7894(class_1814.field_8904)
    ));
    public static final class_1792 ECLIPSE_VOID_RAY_SPAWN_EGG = register("eclipse_void_ray_spawn_egg", new class_1826(
            ModEntities.ECLIPSE_VOID_RAY,
            0x17131F,
            0x51C8C7,
            new class_1792.class_1793().method_7894(class_1814.field_8904)
    ));

    /**
     * The constructor is private because the class only holds static registrations.
     */
    private ModItems() {
    }

    /**
     * Calling this static method first runs every static initializer above, so all items and
     * materials are registered before the listeners are hooked. Each call adds the listeners
     * again; calling it twice would make each qualifying break cost 2.
     */
    public static void initialize() {
        EclipseWingArmorItem.initialize();
        GravityFieldManager.initialize();
        // The listener acts only when world.method_8608() is false and the broken state matches
        // class_2246.field_9987. It then spends 1 only if the stack from player.method_6047() is
        // ABYSSAL_RESONANCE_PICKAXE. With method_7895(3) on that item, three such breaks draw on
        // its whole budget.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!world.method_8608() && state.method_27852(class_2246.field_9987)) {
                class_1799 stack = player.method_6047();
                if (stack.method_31574(ABYSSAL_RESONANCE_PICKAXE)) {
                    stack.method_7970(1, player, class_1304.field_6173);
                }
            }
        });
        // This runs at the end of every server tick, over each world from server.method_3738() and
        // each player in that world.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    // The test field_6012 % 20 == 0 holds at 0, 20, 40 and so on. If field_6012
                    // rises once per tick, the 40-length effects outlast the 20-step gap, so they
                    // are refreshed before ending while the set stays on. The cheap modulo test
                    // comes first, so hasFullVoidAlloySet runs only on those ticks.
                    if (player.field_6012 % 20 == 0 && hasFullVoidAlloySet(player)) {
                        player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false, true));
                        // Outside VoidDescentHandler.ABYSS_WORLD, only the field_5907 effect is
                        // given. Inside it, two more are added, and the one with 240 lasts well
                        // past the next refresh.
                        if (world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
                            player.method_6092(new class_1293(class_1294.field_5904, 40, 0, false, false, true));
                            player.method_6092(new class_1293(class_1294.field_5925, 240, 0, false, false, true));
                        }
                    }
                }
            }
        });
    }

    /**
     * This checks four equipment slots in turn with method_6118 and method_31574. The && chain
     * stops at the first slot that lacks its matching VOID_ALLOY item, so any missing or different
     * piece yields false.
     */
    private static boolean hasFullVoidAlloySet(class_1657 player) {
        return player.method_6118(class_1304.field_6169).method_31574(VOID_ALLOY_HELMET)
                && player.method_6118(class_1304.field_6174).method_31574(VOID_ALLOY_CHESTPLATE)
                && player.method_6118(class_1304.field_6172).method_31574(VOID_ALLOY_LEGGINGS)
                && player.method_6118(class_1304.field_6166).method_31574(VOID_ALLOY_BOOTS);
    }

    /**
     * Returns true for a stack of ABYSSAL_CHESTPLATE or ECLIPSE_WING_ARMOR and false for anything
     * else. The void alloy chestplate is not counted here.
     */
    public static boolean isVoidProtectedChest(class_1799 stack) {
        return stack.method_31574(ABYSSAL_CHESTPLATE) || stack.method_31574(ECLIPSE_WING_ARMOR);
    }

    /**
     * Registers item under MiveVex.id(path) in class_7923.field_41178 and returns the value from
     * method_10230, which is what each field stores.
     */
    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, MiveVex.id(path), item);
    }
}
