// Stand-in for Minecraft's GoalSelector (intermediary class_1355).
package net.minecraft;

import java.util.*;

public class class_1355 {
    /** A goal with its priority and running flag (PrioritizedGoal). */
    public static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> goalsByControl = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) { goals.add(new Entry(priority, goal)); }

    private void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
        goalsByControl.values().removeIf(x -> x == e);
    }

    /** Stops goals that should not continue, starts startable goals whose controls are free or held by lower-priority goals, then ticks running goals. */
    public void method_6275() {
        // Unlike Minecraft, this stub has no disabled controls, so a running goal stops only when
        // its continue check fails.
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        List<Entry> sorted = new ArrayList<>(goals);
        sorted.sort(Comparator.comparingInt(x -> x.priority));
        for (Entry e : sorted) {
            if (e.running || !canReplaceAll(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.method_6271()) {
                Entry holder = goalsByControl.get(c);
                if (holder != null && holder.running) stop(holder);
                goalsByControl.put(c, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private boolean canReplaceAll(Entry e) {
        for (class_1352.class_4134 c : e.goal.method_6271()) {
            Entry holder = goalsByControl.get(c);
            if (holder != null && holder.running && !(holder.priority > e.priority && holder.goal.method_6267())) return false;
        }
        return true;
    }
}
