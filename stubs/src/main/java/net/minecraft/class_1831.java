// Stand-in for Minecraft's ToolItem (intermediary class_1831).
package net.minecraft;

public class class_1831 extends class_1792 {
    /** Durability defaults to the material's unless the settings already set one. */
    public class_1831(class_1832 material, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
    }
}
