// Stand-in for GeckoLib's GeoEntityRenderer.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws a GeckoLib entity: asks its model for geometry, texture and animation, runs the entity's
 * animation controllers for the frame and records what was drawn (no real geometry is built).
 */
public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    private static final Map<class_2960, Map<String, Double>> ANIMATION_LENGTHS = new ConcurrentHashMap<>();

    protected final GeoModel<T> model;
    protected float scaleWidth = 1.0F;
    protected float scaleHeight = 1.0F;
    private Frame lastFrame;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return withScale(scale, scale);
    }

    public GeoEntityRenderer<T> withScale(float scaleWidth, float scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        return this;
    }

    /** The most the entity tips over while dying, in degrees. */
    protected float getDeathMaxRotation(T animatable) {
        return 90.0F;
    }

    @Override
    public class_2960 getTexture(T entity) {
        return model.getTextureResource(entity);
    }

    @Override
    public void render(T entity, float tickDelta, class_4587 matrices) {
        class_2960 geometry = model.getModelResource(entity);
        class_2960 texture = getTexture(entity);
        class_2960 animations = model.getAnimationResource(entity);
        int light = getLight(entity);
        float deathRotation = 0.0F;
        if (entity instanceof class_1309 living && living.field_6213 > 0) {
            float progress = (float) Math.sqrt((living.field_6213 + tickDelta - 1.0F) / 20.0F * 1.6F);
            deathRotation = Math.min(1.0F, progress) * getDeathMaxRotation(entity);
        }
        matrices.method_22903();
        matrices.method_22905(scaleWidth, scaleHeight, scaleWidth);
        double dx = entity.method_23317() - entity.field_6014;
        double dz = entity.method_23321() - entity.field_5969;
        // The limb swing amount here is the entity's horizontal movement since the last tick,
        // times 4 and capped at 1 (0.05 blocks gives 0.2, which counts as moving), unlike
        // GeckoLib, which reads it from the entity's walk animation.
        float limbSwingAmount = (float) Math.min(1.0D, Math.sqrt(dx * dx + dz * dz) * 4.0D);
        boolean moving = !(limbSwingAmount > -0.15F && limbSwingAmount < 0.15F);
        // Controllers are keyed here by the entity's identity hash, unlike GeckoLib, which keys
        // them by the entity's numeric id.
        AnimatableManager<T> manager = entity.getAnimatableInstanceCache().getManagerForId(System.identityHashCode(entity));
        manager.setAnimationLengths(animationLengths(animations));
        // The limb swing is always passed as 0 in this stub, unlike GeckoLib, which takes it from
        // the entity's walk animation.
        manager.process(new AnimationState<>(entity, 0.0F, limbSwingAmount, tickDelta, moving), entity.getTick(entity) + tickDelta);
        matrices.method_22909();
        lastFrame = new Frame(geometry, texture, animations, light, field_4673, scaleWidth, scaleHeight, deathRotation);
    }

    public Frame getLastFrame() {
        return lastFrame;
    }

    /** Reads "animation_length" (seconds) of each animation in the file, in ticks; a missing file gives none. */
    static Map<String, Double> animationLengths(class_2960 file) {
        return ANIMATION_LENGTHS.computeIfAbsent(file, id -> {
            Map<String, Double> lengths = new HashMap<>();
            String path = "assets/" + id.method_12836() + "/" + id.method_12832();
            try (InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return lengths;
                JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                if (root.isJsonObject() && root.getAsJsonObject().get("animations") instanceof JsonObject all) {
                    for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                        if (e.getValue() instanceof JsonObject anim && anim.has("animation_length")) {
                            lengths.put(e.getKey(), anim.get("animation_length").getAsDouble() * 20.0D);
                        }
                    }
                }
            } catch (Exception e) {
                // An unreadable file counts as naming no lengths.
            }
            return lengths;
        });
    }

    /** What one render call used. */
    public record Frame(class_2960 geometry, class_2960 texture, class_2960 animations, int blockLight,
                        float shadowRadius, float scaleWidth, float scaleHeight, float deathRotation) {}
}
