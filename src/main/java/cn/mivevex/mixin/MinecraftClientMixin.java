/*
 * Hides the screen passed to reset during joinWorld when the joined world is ABYSS_WORLD or
 * AbyssReturnClientState asks for suppression. Three injections into joinWorld share one instance
 * flag. The head computes it, the argument hook reads it when reset is called, and the return
 * clears it, so the hooks rely on that order within a single call.
 */
package cn.mivevex.mixin;

import cn.mivevex.client.AbyssReturnClientState;
import cn.mivevex.world.VoidDescentHandler;

import net.minecraft.class_310;
import net.minecraft.class_434;
import net.minecraft.class_437;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    /**
     * Unique keeps this added field from clashing with a field of the same name that another mixin
     * may add.
     */
    @Unique
    private boolean miveVex$skipLoadingScreen;

    @Inject(method = "joinWorld", at = @At("HEAD"))
    private void miveVex$markAbyssEntry(
            class_638 world,
            class_434.class_9678 reason,
            CallbackInfo ci
    ) {
        // The flag is recomputed at the start of every join, so any value left from an earlier
        // call is overwritten before reset reads it.
        miveVex$skipLoadingScreen =
                world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)
                        || AbyssReturnClientState.shouldSuppressLoadingScreen();
    }

    @ModifyArg(
            method = "joinWorld",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/MinecraftClient;reset(Lnet/minecraft/client/gui/screen/Screen;)V"
            ),
            index = 0
    )
    private class_437 miveVex$skipInitialAbyssLoadingScreen(class_437 screen) {
        // A set flag swaps the screen argument for null; otherwise the screen passes through
        // untouched.
        return miveVex$skipLoadingScreen ? null : screen;
    }

    @Inject(method = "joinWorld", at = @At("RETURN"))
    private void miveVex$clearAbyssEntry(
            class_638 world,
            class_434.class_9678 reason,
            CallbackInfo ci
    ) {
        miveVex$skipLoadingScreen = false;
    }
}
