// Stand-in for Minecraft's MobEntity (intermediary class_1308).
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201;   // goal selector
    public final class_1355 field_6185;   // target selector
    protected class_1408 field_6189;      // navigation
    protected class_1333 field_6206;      // look control
    protected int field_6194;             // experience points
    public int field_6191;                // ambient sound chance counter
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6201 = new class_1355();
        this.field_6185 = new class_1355();
        this.field_6189 = method_5965(world);
        this.field_6206 = new class_1333(this);
        if (world != null && !world.method_8608()) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    protected void method_5959() { }
    protected class_1408 method_5965(class_1937 world) { return new class_1408(this, world); }

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

    public void method_5971() { persistent = true; }
    public boolean method_5974(double distanceSquared) { return true; }

    public int method_5970() { return 80; }
    protected class_3414 method_5994() { return null; }
    public void method_5966() {
        class_3414 s = method_5994();
        if (s != null) method_5783(s, 1.0F, 1.0F + (field_5974.method_43057() - field_5974.method_43057()) * 0.2F);
    }

    /**
     * Returns entityData untouched; Minecraft also randomizes follow range and left-handedness
     * here.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    /** Melee hit with the mob's attack damage and knockback. */
    public boolean method_6121(class_1297 target) {
        // No enchantment damage bonus or post-hit weapon effects here, unlike Minecraft.
        float damage = (float) method_26825(class_5134.field_23721);
        float knockback = (float) method_26825(class_5134.field_23722);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof class_1309 living) {
                double r = Math.toRadians(method_36454());
                living.method_6005(knockback * 0.5F, Math.sin(r), -Math.cos(r));
                method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
            }
        }
        return hit;
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (!method_37908().method_8608() && method_5805() && field_5974.method_43048(1000) < field_6191++) {
            field_6191 = -method_5970();
            method_5966();
        }
    }

    /** AI: target selector, goal selector, navigation, look control. */
    @Override
    protected void method_6023() {
        // Minecraft also ticks sensing, move control and jump control on each AI tick; this stub
        // skips them.
        if (aiDisabled) return;
        if (target != null && (!target.method_5805() || target.method_37908() != method_37908())) target = null;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        field_6206.method_6231();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
