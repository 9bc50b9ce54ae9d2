// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** The advancements loaded from data/<ns>/advancement/**.json, by id. */
public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    public class_8779 method_12896(class_2960 id) { return advancements.get(id); }

    /** host: loads one advancement (its parent and criterion names) */
    public class_8779 load(class_2960 id, JsonObject json) {
        Optional<class_2960> parent = json.has("parent") ? Optional.of(class_2960.method_60654(json.get("parent").getAsString())) : Optional.empty();
        Set<String> criteria = new LinkedHashSet<>();
        if (json.has("criteria")) for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) criteria.add(e.getKey());
        class_8779 entry = new class_8779(id, new class_161(parent, criteria));
        advancements.put(id, entry);
        return entry;
    }
}
