// Stand-in for Minecraft's LivingEntity (intermediary class_1309).
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final class_5131 attributes;
    private float health;
    private boolean dead;
    private final Map<class_6880<class_1291>, class_1293> activeEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public int field_6213;          // death time
    public int field_6235;          // hurt time
    public int field_6254;          // max hurt time
    public int field_6008;          // time until regen (invulnerability frames)
    protected float field_6253;     // last damage taken
    public float field_6283;        // body yaw
    public float field_6241;        // head yaw
    protected class_1297 lastAttacker;
    private int lastAttackedTime;
    private class_1282 lastDamageSource;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5135.method_26873(type);
        // Falls back to base living attributes when none are registered; Minecraft has no such
        // fallback.
        if (defaults == null) defaults = method_26827().method_26866();
        this.attributes = new class_5131(defaults);
        this.health = method_6063();
        for (class_1304 slot : class_1304.values()) equipment.put(slot, class_1799.field_8037);
    }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725);
    }

    // ---- attributes ----
    public double method_26825(class_6880<class_1320> attribute) { return attributes.method_26852(attribute); }
    /** Movement speed with speed/slowness effects applied. */
    public float method_6029() {
        // Speed and slowness are applied here by amplifier, whereas Minecraft applies them as
        // movement-speed attribute modifiers.
        double speed = method_26825(class_5134.field_23719);
        class_1293 fast = method_6112(class_1294.field_5904), slow = method_6112(class_1294.field_5909);
        if (fast != null) speed *= 1.0 + 0.2 * (fast.method_5578() + 1);
        if (slow != null) speed *= Math.max(0.0, 1.0 - 0.15 * (slow.method_5578() + 1));
        return (float) speed;
    }

    // ---- health ----
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public boolean method_29504() { return health <= 0.0F; }
    @Override public boolean method_5805() { return !method_31481() && health > 0.0F; }
    public class_1297 method_6065() { return lastAttacker; }
    public int method_6117() { return lastAttackedTime; }
    public class_1282 method_6081() { return lastDamageSource; }

    // ---- status effects ----
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }
    /**
     * No canHaveStatusEffect check or applied/upgraded callbacks, unlike Minecraft.
     */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = activeEffects.get(effect.method_5579());
        if (old == null) {
            activeEffects.put(effect.method_5579(), effect);
            return true;
        }
        return old.method_5590(effect);
    }
    public boolean method_6059(class_6880<class_1291> effect) { return activeEffects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return activeEffects.get(effect); }
    public Collection<class_1293> method_6026() { return activeEffects.values(); }
    public boolean method_6012() { boolean any = !activeEffects.isEmpty(); activeEffects.clear(); return any; }

    protected void method_6050() {
        Iterator<class_1293> it = new ArrayList<>(activeEffects.values()).iterator();
        while (it.hasNext()) {
            class_1293 e = it.next();
            if (activeEffects.get(e.method_5579()) != e) continue;
            // Passes a no-op upgrade callback and skips the removal callback that Minecraft runs.
            if (!e.method_5585(this, () -> {})) activeEffects.remove(e.method_5579(), e);
        }
    }

    // ---- equipment ----
    public class_1799 method_6118(class_1304 slot) { return equipment.get(slot); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack == null ? class_1799.field_8037 : stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }
    public boolean handSwinging;
    public class_1268 field_6266;
    /**
     * Only records the swing; Minecraft also resets swing progress and broadcasts the animation.
     */
    public void method_23667(class_1268 hand, boolean fromServerPlayer) { handSwinging = true; field_6266 = hand; }

    // ---- damage ----
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // No shield blocking or totem check in this stub, unlike Minecraft's damage handling.
        if (method_5679(source)) return false;
        if (method_37908().method_8608()) return false;
        if (method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (amount < 0.0F) amount = 0.0F;
        boolean full = true;
        if (field_6008 > 10 && !source.method_48789(class_8103.BYPASSES_COOLDOWN)) {
            if (amount <= field_6253) return false;
            method_6074(source, amount - field_6253);
            field_6253 = amount;
            full = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6254 = 10;
            field_6235 = field_6254;
        }
        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            lastAttacker = attacker;
            lastAttackedTime = field_6012;
        }
        lastDamageSource = source;
        class_243 from = source.method_5510();
        if (full && from != null && !source.method_48789(class_8103.NO_KNOCKBACK)) {
            method_6005(0.4, from.field_1352 - method_23317(), from.field_1350 - method_23321());
        }
        if (method_29504()) {
            class_3414 death = method_6002();
            if (death != null) method_5783(death, 1.0F, 1.0F);
            method_6078(source);
        } else if (full) {
            class_3414 hurt = method_6011(source);
            if (hurt != null) method_5783(hurt, 1.0F, 1.0F);
        }
        return true;
    }

    /** Armor, then modifyAppliedDamage, then health. */
    protected void method_6074(class_1282 source, float amount) {
        amount = method_6132(source, amount);
        amount = method_6036(source, amount);
        if (amount != 0.0F) method_6033(method_6032() - amount);
    }

    /**
     * Armor is never worn down here, whereas Minecraft damages armor before reducing the amount.
     */
    protected float method_6132(class_1282 source, float amount) {
        if (source.method_48789(class_8103.BYPASSES_ARMOR)) return amount;
        float armor = (float) method_26825(class_5134.field_23724);
        float toughness = (float) method_26825(class_5134.field_23725);
        float f = 2.0F + toughness / 4.0F;
        float g = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - g / 25.0F);
    }

    /**
     * Only resistance applies; Minecraft also reduces damage by protection enchantments.
     */
    protected float method_6036(class_1282 source, float amount) {
        if (source.method_48789(class_8103.BYPASSES_EFFECTS)) return amount;
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance != null && !source.method_48789(class_8103.BYPASSES_RESISTANCE)) {
            int level = (resistance.method_5578() + 1) * 5;
            amount = Math.max(amount * (25 - level) / 25.0F, 0.0F);
        }
        return amount;
    }

    /**
     * No loot or experience drops, which Minecraft's onDeath performs.
     */
    public void method_6078(class_1282 source) {
        if (dead || method_31481()) return;
        dead = true;
        if (!method_37908().method_8608()) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            method_37908().method_8421(this, (byte) 3);
        }
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // Safe distance is fixed at 3; Minecraft reads the safe fall distance and fall damage
        // multiplier attributes.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    @Override
    protected void method_5825() { method_5643(method_48923().method_48829(), 4.0F); }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0.0) return;
        field_6037 = true;
        double len = Math.sqrt(x * x + z * z);
        // A near-zero direction gives no push here, though knockback was already flagged;
        // Minecraft picks a tiny random direction instead.
        if (len < 1.0E-4) return;
        double kx = x / len * strength, kz = z / len * strength;
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2.0 - kx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - kz);
    }

    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }

    /** Line of sight between eye positions through solid blocks. */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 a = method_33571(), b = other.method_33571();
        if (a.method_1025(b) > 128.0 * 128.0) return false;
        return raycastBlocks(a, b).method_17783() == class_239.class_240.field_1333;
    }

    // ---- ticking ----
    @Override
    public void method_5773() {
        super.method_5773();
        method_6007();
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (method_29504() && !method_31481()) method_6108();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (!method_37908().method_8608()) method_6050();
    }

    /** Death animation time; removes the body after 20 ticks. */
    protected void method_6108() {
        field_6213++;
        if (field_6213 >= 20 && !method_37908().method_8608() && !method_31481()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_5529.field_26998);
        }
    }

    /** AI (mobs) then travel. */
    public void method_6007() {
        if (!method_29504() && !method_37908().method_8608()) method_6023();
        method_6091();
    }

    protected void method_6023() { }

    /** Gravity, movement with collision and drag. */
    protected void method_6091() {
        // Ignores movement input, fluids and block slipperiness; Minecraft's travel uses all of
        // them.
        class_243 v = method_18798();
        double vx = Math.abs(v.field_1352) < 0.003 ? 0.0 : v.field_1352;
        double vy = Math.abs(v.field_1351) < 0.003 ? 0.0 : v.field_1351;
        double vz = Math.abs(v.field_1350) < 0.003 ? 0.0 : v.field_1350;
        method_18800(vx, vy, vz);
        move(vx, vy, vz);
        v = method_18798();
        double drag = method_24828() ? 0.6 * 0.91 : 0.91;
        double ny = v.field_1351;
        if (!method_5740()) ny -= 0.08;
        method_18800(v.field_1352 * drag, ny * 0.98, v.field_1350 * drag);
    }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) {
        // Writes only health, hurt time and death time; Minecraft also saves status effects and
        // attributes.
        nbt.method_10548("Health", health);
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
    }
}
