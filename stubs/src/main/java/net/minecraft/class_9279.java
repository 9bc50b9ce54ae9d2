// Stand-in for Minecraft's NbtComponent (intermediary class_9279).
package net.minecraft;

/** Custom data on an item stack: an NBT compound that is copied in and out. */
public final class class_9279 {
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10553()); }

    public boolean method_57450(String key) { return nbt.method_10545(key); }

    @Override public boolean equals(Object o) { return this == o || o instanceof class_9279 c && nbt.equals(c.nbt); }

    @Override public int hashCode() { return nbt.hashCode(); }

    @Override public String toString() { return nbt.toString(); }
}
