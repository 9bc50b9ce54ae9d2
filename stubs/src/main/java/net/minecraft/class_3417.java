// Stand-in for Minecraft's SoundEvents (intermediary class_3417).
package net.minecraft;

/**
 * Only a handful of the game's sound events are declared here, each put into the sound event
 * registry when the class loads, whereas Minecraft's SoundEvents declares every vanilla sound.
 */
public final class class_3417 {
    public static final class_3414 field_14703 = register("entity.wither.shoot");
    public static final class_3414 field_14812 = register("entity.vex.ambient");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_14898 = register("entity.vex.charge");
    public static final class_3414 field_14964 = register("entity.vex.death");
    public static final class_3414 field_15072 = register("entity.vex.hurt");
    public static final class_6880.class_6883<class_3414> field_15103 = reference("item.armor.equip_diamond");
    public static final class_6880.class_6883<class_3414> field_15152 = reference("entity.generic.explode");
    public static final class_6880.class_6883<class_3414> field_21866 = reference("item.armor.equip_netherite");
    public static final class_3414 field_23116 = register("block.respawn_anchor.charge");
    public static final class_6880.class_6883<class_3414> field_23117 = reference("block.respawn_anchor.deplete");
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_38060 = register("block.sculk_shrieker.shriek");
    public static final class_3414 field_38366 = register("entity.allay.ambient_without_item");
    public static final class_3414 field_38367 = register("entity.allay.death");
    public static final class_3414 field_38369 = register("entity.allay.hurt");
    public static final class_3414 field_43154 = register("block.enchantment_table.use");

    private class_3417() {
    }

    private static class_3414 register(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}
