// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304).
package net.minecraft;

public enum class_1304 {
    field_6173(Type.HAND, 0, "mainhand"),
    field_6171(Type.HAND, 1, "offhand"),
    field_6166(Type.HUMANOID_ARMOR, 0, "feet"),
    field_6172(Type.HUMANOID_ARMOR, 1, "legs"),
    field_6174(Type.HUMANOID_ARMOR, 2, "chest"),
    field_6169(Type.HUMANOID_ARMOR, 3, "head"),
    field_48824(Type.ANIMAL_ARMOR, 0, "body");

    public enum Type { HAND, HUMANOID_ARMOR, ANIMAL_ARMOR }

    private final Type type;
    private final int entityId;
    private final String name;

    class_1304(Type type, int entityId, String name) {
        this.type = type;
        this.entityId = entityId;
        this.name = name;
    }

    public Type method_5925() { return type; }
    public int method_5927() { return entityId; }
    public String method_5923() { return name; }
    public boolean method_46643() { return type == Type.HUMANOID_ARMOR; }
}
