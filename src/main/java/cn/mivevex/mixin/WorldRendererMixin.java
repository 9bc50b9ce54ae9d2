/*
 * Stops cloud rendering while the renderer's world is ABYSS_WORLD by cancelling renderClouds at
 * its head. This uses the same world-key comparison as the join-screen hook.
 */
package cn.mivevex.mixin;

import cn.mivevex.world.VoidDescentHandler;

import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    /**
     * Shadow binds this to the renderer's own field_4085, so the check reads whatever world the
     * renderer currently holds.
     */
    @Shadow
    private class_638 field_4085;

    @Inject(method = "renderClouds", at = @At("HEAD"), cancellable = true)
    private void miveVex$hideAbyssClouds(
            class_4587 matrices,
            Matrix4f projectionMatrix,
            Matrix4f positionMatrix,
            float tickDelta,
            double cameraX,
            double cameraY,
            double cameraZ,
            CallbackInfo ci
    ) {
        // The null check lets clouds render normally while field_4085 holds no world.
        if (field_4085 != null && field_4085.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
            ci.cancel();
        }
    }
}
