// Stand-in for Minecraft's LocalDifficulty (intermediary class_1266).
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;
    private final float localDifficulty;

    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        this.difficulty = difficulty;
        this.localDifficulty = compute(difficulty, timeOfDay, inhabitedTime, moonSize);
    }

    private static float compute(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        if (difficulty == class_1267.field_5801) return 0.0F;
        boolean hard = difficulty == class_1267.field_5807;
        float f = 0.75F;
        float g = Math.max(0.0F, Math.min(1.0F, ((float) timeOfDay - 72000.0F) / 1440000.0F)) * 0.25F;
        f += g;
        float h = 0.0F;
        h += Math.max(0.0F, Math.min(1.0F, (float) inhabitedTime / 3600000.0F)) * (hard ? 1.0F : 0.75F);
        h += Math.max(0.0F, Math.min(moonSize * 0.25F, g));
        if (difficulty == class_1267.field_5805) h *= 0.5F;
        f += h;
        return difficulty.method_5461() * f;
    }

    public class_1267 method_5454() { return difficulty; }

    public float method_5457() { return localDifficulty; }

    public boolean method_5455(float difficulty) { return localDifficulty > difficulty; }
}
