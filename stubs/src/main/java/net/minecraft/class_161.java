// Stand-in for Minecraft's Advancement (intermediary class_161).
package net.minecraft;

import java.util.Optional;
import java.util.Set;

/** An advancement: its parent (if any) and the names of its criteria. */
public record class_161(Optional<class_2960> parent, Set<String> criteria) {
    public class_161 {
        criteria = Set.copyOf(criteria);
    }
}
