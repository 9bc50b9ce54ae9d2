// Stand-in for Minecraft's WorldRenderer (intermediary class_761).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import org.joml.Matrix4f;

/**
 * Draws a world frame: clears it to the fog colour of the world's dimension effects, then the cloud
 * layer. Clouds are 12-block cells on a fixed pattern drifting east; a frame counts the cloudy cells
 * within 8 cells of the camera.
 */
public class class_761 {
    private static final int CLOUD_CELL = 12;
    private static final int CLOUD_RADIUS = 8;

    private final class_310 client;
    private class_638 field_4085;
    private int ticks;
    private int cloudLayersDrawn;
    private int lastCloudCells;
    private int customCloudRenders;
    private class_243 lastFogColor;
    private boolean lastThickFog;

    public class_761(class_310 client) {
        this.client = client;
    }

    public void setWorld(class_638 world) {
        this.field_4085 = world;
        this.lastCloudCells = 0;
    }

    public void tick() {
        ticks++;
    }

    /** Renders one world frame into the context from the camera position. */
    public void render(class_332 frame, float tickDelta, double cameraX, double cameraY, double cameraZ, float yaw, float pitch) {
        if (field_4085 == null) return;
        class_5294 effects = field_4085.method_28103();
        float skyAngle = field_4085.getSkyAngle(tickDelta);
        float sunHeight = Math.max(0.0F, Math.min(1.0F, (float) Math.cos(skyAngle * Math.PI * 2.0D) * 2.0F + 0.5F));
        // A fixed base fog colour replaces Minecraft's biome fog colour, which the stub does not
        // read.
        class_243 fog = new class_243(0.7529D, 0.8471D, 1.0D);
        float[] sunrise = effects.method_28109(skyAngle, tickDelta);
        if (sunrise != null) {
            double a = sunrise[3];
            fog = new class_243(fog.field_1352 * (1 - a) + sunrise[0] * a, fog.field_1351 * (1 - a) + sunrise[1] * a,
                    fog.field_1350 * (1 - a) + sunrise[2] * a);
        }
        lastFogColor = effects.method_28112(fog, sunHeight);
        lastThickFog = effects.method_28110((int) Math.floor(cameraX), (int) Math.floor(cameraY));
        // Only this fog-coloured clear is drawn; the stub renders no sky, terrain or particles,
        // unlike Minecraft.
        frame.method_25294(0, 0, frame.method_51421(), frame.method_51443(), 0xFF000000 | channel(lastFogColor.field_1352) << 16
                | channel(lastFogColor.field_1351) << 8 | channel(lastFogColor.field_1350));
        class_4587 matrices = new class_4587();
        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70.0D),
                frame.method_51421() / (float) Math.max(1, frame.method_51443()), 0.05F, 512.0F);
        Matrix4f position = new Matrix4f().rotateX((float) Math.toRadians(pitch)).rotateY((float) Math.toRadians(yaw + 180.0F));
        method_3259(matrices, projection, position, tickDelta, cameraX, cameraY, cameraZ);
        for (class_1297 entity : field_4085.trackedEntities()) {
            @SuppressWarnings("unchecked") class_897<class_1297> renderer = (class_897<class_1297>) renderer(entity.method_5864());
            if (renderer != null) renderer.render(entity, tickDelta, matrices);
        }
    }

    private final java.util.Map<class_1299<?>, class_897<?>> renderers = new java.util.HashMap<>();

    /** host: the renderer of an entity type, made once from its registered factory; null when none is registered */
    public class_897<?> renderer(class_1299<?> type) {
        return renderers.computeIfAbsent(type, t -> {
            class_5617<?> factory = net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.getFactories().get(t);
            return factory == null ? null : factory.create(new class_5617.class_5618(client.field_1772));
        });
    }

    /** renderClouds */
    public void method_3259(class_4587 matrices, Matrix4f projectionMatrix, Matrix4f positionMatrix, float tickDelta,
                            double cameraX, double cameraY, double cameraZ) {
        class_638 world = field_4085;
        if (world == null) return;
        DimensionRenderingRegistry.CloudRenderer custom = DimensionRenderingRegistry.getCloudRenderer(world.method_27983());
        if (custom != null) {
            customCloudRenders++;
            custom.render(new Context(this, matrices, tickDelta, world, projectionMatrix, positionMatrix, cameraX, cameraY, cameraZ));
            return;
        }
        float height = world.method_28103().getCloudsHeight();
        if (Float.isNaN(height)) return;
        double drift = (ticks + tickDelta) * 0.03D;
        int centerX = (int) Math.floor((cameraX + drift) / CLOUD_CELL);
        int centerZ = (int) Math.floor(cameraZ / CLOUD_CELL);
        int cells = 0;
        for (int dx = -CLOUD_RADIUS; dx <= CLOUD_RADIUS; dx++) {
            for (int dz = -CLOUD_RADIUS; dz <= CLOUD_RADIUS; dz++) {
                // Cloudiness comes from a hash of the cell, not from Minecraft's clouds texture,
                // and cells are only counted, never drawn.
                if (cloudy(centerX + dx, centerZ + dz)) cells++;
            }
        }
        cloudLayersDrawn++;
        lastCloudCells = cells;
    }

    private static boolean cloudy(int cellX, int cellZ) {
        int h = cellX * 73428767 ^ cellZ * 912931 ^ 0x5bd1e995;
        h ^= h >>> 13;
        h *= 0x5bd1e995;
        h ^= h >>> 15;
        return (h & 3) != 0;
    }

    private static int channel(double value) {
        return Math.max(0, Math.min(255, (int) Math.round(value * 255.0D)));
    }

    /** How many frames drew the vanilla cloud layer. */
    public int getCloudLayersDrawn() { return cloudLayersDrawn; }
    /** Cloudy cells drawn by the last vanilla cloud layer. */
    public int getLastCloudCells() { return lastCloudCells; }
    /** How many times a registered cloud renderer was called instead. */
    public int getCustomCloudRenders() { return customCloudRenders; }
    public class_243 getLastFogColor() { return lastFogColor; }
    public boolean wasLastFogThick() { return lastThickFog; }

    private record Context(class_761 worldRenderer, class_4587 matrixStack, float tickDelta, class_638 world,
                           Matrix4f projectionMatrix, Matrix4f positionMatrix, double cameraX, double cameraY,
                           double cameraZ) implements WorldRenderContext {}
}
