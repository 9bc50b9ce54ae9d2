// Stand-in for Minecraft's ServerBossBar (intermediary class_3213).
package net.minecraft;

import java.util.*;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    private static final Set<class_3213> SHOWN = Collections.newSetFromMap(new WeakHashMap<>());

    public void method_14088(class_3222 player) { players.add(player); SHOWN.add(this); }

    /** host: the boss bars the server has sent to the player (what its boss bar HUD shows) */
    public static List<class_3213> shownTo(class_3222 player) {
        List<class_3213> out = new ArrayList<>();
        for (class_3213 bar : SHOWN) if (bar.players.contains(player)) out.add(bar);
        return out;
    }
    public void method_14089(class_3222 player) { players.remove(player); }
    public void method_14094() { players.clear(); }
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }
    public boolean method_14093() { return visible; }
    public void method_14091(boolean visible) { this.visible = visible; }
}
