// Stand-in for Minecraft's Text (intermediary class_2561).
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public interface class_2561 {
    static class_5250 method_43470(String text) { return new class_5250(text, null, null); }

    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args.clone()); }

    /** this text's own part: literal string or resolved translation (without siblings) */
    String ownString();

    List<class_2561> method_10855();

    /** host: the formattings applied to this text (colour and styles) */
    List<class_124> getFormatting();

    /** the full plain string, siblings included */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visitSegments((s, color) -> sb.append(s));
        return sb.toString();
    }

    /** host: this text's colour as 0xRRGGBB, or null when it has none of its own */
    default Integer getColor() {
        Integer color = null;
        for (class_124 f : getFormatting()) if (f.method_532() != null) color = f.method_532();
        return color;
    }

    /** host: visits each segment in order with its effective colour (inherited from parents; null = default) */
    default void visitSegments(BiConsumer<String, Integer> visitor) { visitSegments(visitor, null); }

    private void visitSegments(BiConsumer<String, Integer> visitor, Integer inherited) {
        Integer color = getColor() != null ? getColor() : inherited;
        String own = ownString();
        if (!own.isEmpty()) visitor.accept(own, color);
        for (class_2561 sibling : method_10855()) sibling.visitSegments(visitor, color);
    }
}
