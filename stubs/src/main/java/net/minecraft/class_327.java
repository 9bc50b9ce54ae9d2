// Stand-in for Minecraft's TextRenderer (intermediary class_327).
package net.minecraft;

/**
 * Draws text as one solid box per glyph: 6 px advance for narrow characters (5 px box), 9 px for
 * wide (CJK) ones (8 px box), 4 px for a space; lines are 9 px high.
 */
public class class_327 {
    public final int field_2000 = 9;

    public int getWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            width += advance(cp);
            i += Character.charCount(cp);
        }
        return width;
    }

    static int advance(int codePoint) {
        if (codePoint == ' ') return 4;
        return isWide(codePoint) ? 9 : 6;
    }

    static boolean isWide(int codePoint) {
        return codePoint >= 0x2E80;
    }

    /** Draws the string at x, y in the context's current transform; returns the x after the text. */
    public int draw(class_332 context, String text, float x, float y, int color, boolean shadow) {
        int argb = adjustColor(color);
        if (shadow) drawGlyphs(context, text, x + 1, y + 1, (argb & 0xFCFCFC) >> 2 | (argb & 0xFF000000));
        return (int) drawGlyphs(context, text, x, y, argb) + (shadow ? 1 : 0);
    }

    private float drawGlyphs(class_332 context, String text, float x, float y, int argb) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int advance = advance(cp);
            if (cp != ' ' && !Character.isWhitespace(cp)) {
                int w = advance - 1;
                int h = isWide(cp) ? 8 : 7;
                context.fillF(x, y, x + w, y + h, argb);
            }
            x += advance;
            i += Character.charCount(cp);
        }
        return x;
    }

    /** Like the game's renderer, a colour with (almost) no alpha bits is drawn opaque. */
    static int adjustColor(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }
}
