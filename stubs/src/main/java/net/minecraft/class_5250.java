// Stand-in for Minecraft's MutableText (intermediary class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formatting = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** the translation key, or null for literal text */
    public String getKey() { return key; }

    public Object[] getArgs() { return args == null ? new Object[0] : args.clone(); }

    public class_5250 method_27692(class_124 f) {
        if (f == class_124.field_1070) formatting.clear();
        else formatting.add(f);
        return this;
    }

    @Override public List<class_2561> method_10855() { return Collections.unmodifiableList(siblings); }

    @Override public List<class_124> getFormatting() { return Collections.unmodifiableList(formatting); }

    @Override public String ownString() { return literal != null ? literal : format(class_2477.translate(key)); }

    /** fills %s and %n$s with the arguments (a text argument contributes its string); %% is a percent sign */
    private String format(String pattern) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else if (!m.group(2).equals("s")) {
                return pattern;
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) return pattern;
                Object arg = args[index];
                // A text argument is flattened to its plain string and loses its formatting,
                // whereas Minecraft inserts the argument's styled text in place.
                replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && formatting.equals(t.formatting) && siblings.equals(t.siblings);
    }

    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), formatting, siblings); }

    @Override public String toString() {
        return (literal != null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + (formatting.isEmpty() ? "" : formatting) + (siblings.isEmpty() ? "" : siblings);
    }
}
