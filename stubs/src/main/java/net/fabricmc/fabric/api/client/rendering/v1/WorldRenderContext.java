// Stand-in for Fabric API's WorldRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_761;
import org.joml.Matrix4f;

public interface WorldRenderContext {
    class_761 worldRenderer();

    class_4587 matrixStack();

    float tickDelta();

    class_638 world();

    Matrix4f projectionMatrix();

    Matrix4f positionMatrix();

    double cameraX();

    double cameraY();

    double cameraZ();
}
