// Stand-in for Minecraft's ServerPlayerInteractionManager (intermediary class_3225): item use, block use and mining.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_3225 {
    private final class_3222 player;
    private class_2338 miningPos;
    private float miningProgress;
    private int miningTicks;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /** interactItem: UseItemCallback first, then the item's use unless a listener decided; the result replaces the hand's stack. */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (player.method_7357().method_7904(stack.method_7909())) {
            return class_1269.field_5811;
        }
        class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(player, world, hand);
        if (result.method_5467() == class_1269.field_5811) {
            result = stack.method_7909().method_7836(world, player, hand);
        }
        if (result.method_5466() != null && result.method_5466() != player.method_5998(hand)) {
            player.method_6122(hand, result.method_5466());
        }
        return result.method_5467();
    }

    /** interactBlock: the block's use, then the held item's use on that block when the block passes. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 result = world.method_8320(hit.method_17777()).method_55780(world, player, hit);
        if (result != class_1269.field_5811 || stack.method_7960()) {
            return result;
        }
        return stack.method_7909().method_7884(new class_1838(world, player, hand, stack, hit.method_17777(), hit.method_17780()));
    }

    /** Starts (or restarts) breaking the block at pos. */
    public void startMining(class_2338 pos) {
        miningPos = pos.method_10062();
        miningProgress = 0.0F;
        miningTicks = 0;
    }

    /** update: one tick of mining; as the server's continueMining, progress is the delta times the ticks mined; at 1 the block breaks. */
    public void method_14264() {
        if (miningPos == null) {
            return;
        }
        class_2680 state = player.method_37908().method_8320(miningPos);
        if (state.method_26215()) {
            miningPos = null;
            return;
        }
        miningProgress = state.method_26165(player, player.method_37908(), miningPos) * ++miningTicks;
        if (miningProgress >= 1.0F) {
            class_2338 pos = miningPos;
            miningPos = null;
            method_14266(pos);
        }
    }

    /** tryBreakBlock: BEFORE may cancel; the block is removed, the tool told, then AFTER. */
    public boolean method_14266(class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, null)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(world, player, pos, state, null);
            return false;
        }
        world.method_22352(pos, false);
        class_1799 tool = player.method_6047();
        if (!tool.method_7960()) {
            tool.method_7909().method_7879(tool, world, state, pos, player);
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        return true;
    }
}
