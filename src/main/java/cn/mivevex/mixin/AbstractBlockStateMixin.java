/*
 * Replaces the block-breaking progress a state reports. At the head of calcBlockBreakingDelta, if
 * the state matches class_2246.field_9987 and the player's method_6047 stack is
 * ABYSSAL_RESONANCE_PICKAXE, a fixed value is returned and the normal calculation is skipped; in
 * every other case it runs unchanged.
 */
package cn.mivevex.mixin;

import cn.mivevex.registry.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class_4971.class)
public abstract class AbstractBlockStateMixin {
    /**
     * 1f / 400f is 0.0025, so 400 of these increments add up to a full break of 1.0.
     */
    private static final float ABYSSAL_DESCENT_BEDROCK_BREAK_PROGRESS = 1f / 400f;

    // Lets bedrock be mined slowly while holding the resonance pickaxe
    @Inject(method = "calcBlockBreakingDelta", at = @At("HEAD"), cancellable = true)
    private void miveVex$allowBedrockMining(
            class_1657 player,
            class_1922 world,
            class_2338 pos,
            CallbackInfoReturnable<Float> cir
    ) {
        // The cast goes through Object because the compiler treats the mixin as unrelated to the
        // state type; at runtime this is the injected instance.
        class_2680 state = (class_2680) (Object) this;
        if (state.method_27852(class_2246.field_9987)
                && player.method_6047().method_31574(ModItems.ABYSSAL_RESONANCE_PICKAXE)) {
            cir.setReturnValue(ABYSSAL_DESCENT_BEDROCK_BREAK_PROGRESS);
        }
    }
}
