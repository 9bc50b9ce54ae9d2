// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293).
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    public static final int INFINITE = -1;
    private final class_6880<class_1291> type;
    private int duration, amplifier;
    private boolean ambient, showParticles, showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }
    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_6880<class_1291> method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5581() { return showParticles; }
    public boolean method_5592() { return showIcon; }
    public boolean method_48559() { return duration == INFINITE; }

    /** Merges a newly added instance into this one; true when anything changed. */
    public boolean method_5590(class_1293 that) {
        if (!type.equals(that.type)) return false;
        boolean changed = false;
        // Unlike Minecraft, the weaker or shorter effect that is replaced is discarded, not kept
        // as a hidden effect that resumes when this one runs out.
        if (that.amplifier > amplifier) {
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        } else if (that.amplifier == amplifier && lastsShorterThan(that)) {
            duration = that.duration;
            changed = true;
        }
        if (that.ambient != ambient) { ambient = that.ambient; changed = true; }
        if (that.showParticles != showParticles) { showParticles = that.showParticles; changed = true; }
        if (that.showIcon != showIcon) { showIcon = that.showIcon; changed = true; }
        return changed;
    }

    private boolean lastsShorterThan(class_1293 that) {
        return !method_48559() && (that.method_48559() || duration < that.duration);
    }

    /** One tick: applies the effect when due and counts down; false once it has run out. */
    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) {
        // The overwriteCallback is never run here; in Minecraft it fires when a hidden effect
        // takes over.
        if (duration > 0 || method_48559()) {
            int t = method_48559() ? entity.field_6012 : duration;
            if (type.comp_349().method_5552(t, amplifier) && !type.comp_349().method_5572(entity, amplifier)) {
                duration = 0;
                return false;
            }
            if (duration > 0) duration--;
        }
        return duration > 0 || method_48559();
    }

    @Override public int compareTo(class_1293 o) { return Integer.compare(duration, o.duration); }
    @Override public String toString() { return type.comp_349().method_5567() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
