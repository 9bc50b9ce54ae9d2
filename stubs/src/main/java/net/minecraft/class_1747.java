// Stand-in for Minecraft's BlockItem (intermediary class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.field_8003.put(block, this);
    }

    /** A block item is named by its block. */
    @Override
    public String getTranslationKey() {
        return block.method_9539();
    }

    /**
     * useOnBlock: places the block in the clicked block when that is air, else against the clicked
     * face; fails when that spot is taken. Creative players keep the item.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_26215()) {
            pos = pos.method_10093(context.method_8038());
        }
        if (!world.method_8320(pos).method_26215()) {
            return class_1269.field_5814;
        }
        world.method_8652(pos, block.method_9564(), 11);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.method_29236(world.method_8608());
    }
}
