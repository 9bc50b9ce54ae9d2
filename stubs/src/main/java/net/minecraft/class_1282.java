// Stand-in for Minecraft's DamageSource (intermediary class_1282).
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> typeKey;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;

    public class_1282(class_5321<class_8110> typeKey, class_1297 source, class_1297 attacker, class_243 position) {
        this.typeKey = typeKey;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1282(class_5321<class_8110> typeKey, class_1297 source, class_1297 attacker) { this(typeKey, source, attacker, null); }
    public class_1282(class_5321<class_8110> typeKey, class_1297 attacker) { this(typeKey, attacker, attacker); }
    public class_1282(class_5321<class_8110> typeKey) { this(typeKey, null, null); }

    /** The entity responsible (e.g. the shooter). */
    public class_1297 method_5529() { return attacker; }
    public class_243 method_5510() {
        return position != null ? position : source != null ? source.method_19538() : null;
    }
    public boolean method_49708(class_5321<class_8110> key) { return typeKey.equals(key); }
    public boolean method_48789(class_6862<class_8110> tag) { return class_8103.Tags.contains(tag, typeKey); }
    public class_8110 method_48792() { return class_8111.Keys.get(typeKey); }
    /**
     * When the key has no registered damage type, this returns the key's own text; Minecraft's
     * DamageSource holds its type and always returns that type's message id.
     */
    public String method_5525() { class_8110 t = method_48792(); return t == null ? typeKey.toString() : t.comp_1242(); }

    @Override public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
