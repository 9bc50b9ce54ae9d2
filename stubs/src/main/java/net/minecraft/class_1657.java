// Stand-in for Minecraft's PlayerEntity (intermediary class_1657).
package net.minecraft;

import java.util.*;

public abstract class class_1657 extends class_1309 {
    /** A chat or action-bar message sent to this player. */
    public record Message(class_2561 text, boolean actionBar) { }

    public final class_1661 field_7514;
    public final class_1703 field_7498;
    public class_1703 field_7512;
    private final class_1796 itemCooldownManager = new class_1796();
    private final class_1656 abilities = new class_1656();
    private final String name;
    private boolean spectator;
    private final List<Message> messages = new ArrayList<>();

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        method_5826(uuid);
        this.name = name;
        this.field_7514 = new class_1661(this);
        this.field_7498 = new class_1703();
        this.field_7512 = field_7498;
    }

    public static class_5132.class_5133 method_7330() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1)
                .method_26867(class_5134.field_23723)
                .method_26867(class_5134.field_23726);
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return field_7514; }
    public class_1796 method_7357() { return itemCooldownManager; }
    public class_1656 method_31549() { return abilities; }

    public boolean method_7337() { return abilities.field_7477; }
    @Override public boolean method_7325() { return spectator; }
    /** Host: sets the game mode flags (survival when both are false). */
    public void setGameMode(boolean creative, boolean spectator) {
        abilities.field_7477 = creative;
        abilities.field_7480 = creative || spectator;
        abilities.field_7478 = creative || spectator;
        this.spectator = spectator;
    }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); }
    public List<Message> sentMessages() { return messages; }

    // ---- equipment lives in the inventory ----
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> field_7514.method_7391();
            case field_6171 -> field_7514.field_7544.get(0);
            case field_6166, field_6172, field_6174, field_6169 -> field_7514.field_7548.get(slot.method_5927());
            default -> class_1799.field_8037;
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        // Unlike Minecraft, equipping here plays no equip sound.
        if (stack == null) stack = class_1799.field_8037;
        switch (slot) {
            case field_6173 -> field_7514.field_7547.set(field_7514.field_7545, stack);
            case field_6171 -> field_7514.field_7544.set(0, stack);
            case field_6166, field_6172, field_6174, field_6169 -> field_7514.field_7548.set(slot.method_5927(), stack);
            default -> { }
        }
    }

    /** Mining speed against a block: the held stack's multiplier, slowed 5x while airborne. */
    public float method_7351(class_2680 state) {
        // Efficiency, haste, mining fatigue and the underwater slowdown are left out here, unlike
        // Minecraft.
        float f = method_6047().method_7924(state);
        if (!method_24828()) f /= 5.0F;
        return f;
    }

    public boolean method_7305(class_2680 state) { return !state.method_29291() || method_6047().method_7951(state); }

    /** Drops a stack in front of the player as an item entity. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        class_243 look = method_5828(1.0F);
        // There is no random spread, and retainOwnership is ignored, unlike Minecraft, which
        // records the thrower when it is true.
        item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        if (!method_37908().method_8608()) method_37908().method_8649(item);
        return item;
    }

    @Override
    public boolean method_5679(class_1282 source) {
        // Unlike Minecraft, the drowning, fall, fire and freeze damage game rules are not checked
        // here.
        return super.method_5679(source) || (abilities.field_7480 && !source.method_48789(class_8103.field_42242));
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        if (abilities.field_7478) return false;
        return super.method_5747(fallDistance, damageMultiplier, source);
    }

    @Override public class_3419 method_5634() { return class_3419.field_15248; }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.method_7903();
    }

    /** Players keep their body until they respawn. */
    @Override
    protected void method_6108() { if (field_6213 < 20) field_6213++; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("SelectedItemSlot", field_7514.field_7545);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7514.field_7545 = nbt.method_10550("SelectedItemSlot");
    }
}
