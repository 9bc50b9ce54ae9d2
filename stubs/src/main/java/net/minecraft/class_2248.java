// Stand-in for Minecraft's Block (intermediary class_2248).
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 field_10646;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2248::method_9564, class_2680::new);
        method_9590(field_10647.method_11664());
    }

    /** Adds this block's properties; the default adds none. */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }

    protected final void method_9590(class_2680 state) { this.field_10646 = state; }

    public final class_2680 method_9564() { return field_10646; }

    /** Client-side ambient effect hook (particles etc.); nothing by default. */
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    /** The block's item (air when it has none). */
    @Override
    public class_1792 method_8389() { return class_1792.method_7867(this); }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832();
    }

    /**
     * An unregistered block prints its class's simple name here. Minecraft prints the block
     * registry id instead, which is air's id for an unregistered block.
     */
    String idString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    @Override
    public String toString() { return "Block{" + idString() + "}"; }
}
