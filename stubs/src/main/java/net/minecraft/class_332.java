// Stand-in for Minecraft's DrawContext (intermediary class_332).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Paints into an ARGB BufferedImage in GUI pixels, through the current matrix stack transform. */
public class class_332 {
    private final BufferedImage image;
    private final class_4587 matrices = new class_4587();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();
    private int flushes;

    public class_332(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public class_332(BufferedImage image) {
        this.image = image;
    }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }

    public class_4587 method_51448() { return matrices; }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fillF(x1, y1, x2, y2, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        for (int y = top; y < bottom; y++) {
            float t = bottom - top <= 1 ? 0.0F : (y - top) / (float) (bottom - top - 1);
            fillF(x1, y, x2, y + 1, lerpColor(colorTop, colorBottom, t));
        }
    }

    /** drawCenteredTextWithShadow(String) */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.getWidth(text) / 2, y, color);
    }

    /** drawCenteredTextWithShadow(Text) */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    /** drawTextWithShadow(String) */
    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return drawText(renderer, text, x, y, color, true);
    }

    /** drawTextWithShadow(Text) */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    public int drawText(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        Vector3f at = transform(x, y);
        Matrix4f m = matrices.method_23760().method_23761();
        // The string is also recorded with its screen position, colour and scale, which the game's
        // context does not keep; getDrawnTexts returns these records.
        texts.add(new DrawnText(text, Math.round(at.x), Math.round(at.y), class_327.adjustColor(color), m.m00(), m.m11()));
        return renderer.draw(this, text, x, y, color, shadow);
    }

    /** drawItem: a 16x16 framed slot standing in for the item model. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null) return;
        Vector3f at = transform(x, y);
        items.add(new DrawnItem(stack, Math.round(at.x), Math.round(at.y)));
        method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF3C3C3C);
        method_25294(x + 4, y + 4, x + 12, y + 12, 0xFF9A7CC4);
    }

    /** drawTooltip: a dark framed box with the text, offset from the mouse. */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        String s = text.getString();
        int w = renderer.getWidth(s);
        int left = x + 12, top = y - 12;
        if (left + w + 4 > method_51421()) left = Math.max(4, x - 16 - w);
        if (top + 12 > method_51443()) top = method_51443() - 12;
        if (top < 4) top = 4;
        method_25294(left - 3, top - 4, left + w + 3, top + 12, 0xF0100010);
        method_25294(left - 3, top - 3, left + w + 3, top - 2, 0x505000FF);
        method_25294(left - 3, top + 10, left + w + 3, top + 11, 0x5028007F);
        drawText(renderer, s, left, top, 0xFFFFFFFF, true);
    }

    /** draw: flushes buffered geometry; everything here is painted at once, so it only counts. */
    public void method_51452() { flushes++; }

    void fillF(float x1, float y1, float x2, float y2, int color) {
        int alpha = color >>> 24;
        if (alpha == 0) return;
        Vector3f a = transform(x1, y1), b = transform(x2, y2);
        int minX = Math.max(0, Math.round(Math.min(a.x, b.x))), maxX = Math.min(image.getWidth(), Math.round(Math.max(a.x, b.x)));
        int minY = Math.max(0, Math.round(Math.min(a.y, b.y))), maxY = Math.min(image.getHeight(), Math.round(Math.max(a.y, b.y)));
        if (image.getType() != BufferedImage.TYPE_INT_ARGB) {
            for (int py = minY; py < maxY; py++) {
                for (int px = minX; px < maxX; px++) image.setRGB(px, py, blend(image.getRGB(px, py), color));
            }
            return;
        }
        // Straight on the pixel array: per-pixel getRGB/setRGB made every frame cost ~18 ms.
        int[] data = ((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData();
        int w = image.getWidth();
        for (int py = minY; py < maxY; py++) {
            for (int px = minX, i = py * w + minX; px < maxX; px++, i++) data[i] = alpha == 255 ? color : blend(data[i], color);
        }
    }

    private Vector3f transform(float x, float y) {
        return matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0.0F));
    }

    static int blend(int dst, int src) {
        float sa = (src >>> 24) / 255.0F, da = (dst >>> 24) / 255.0F;
        float oa = sa + da * (1.0F - sa);
        if (oa <= 0.0F) return 0;
        int r = mix(src >> 16 & 255, dst >> 16 & 255, sa, da, oa);
        int g = mix(src >> 8 & 255, dst >> 8 & 255, sa, da, oa);
        int b = mix(src & 255, dst & 255, sa, da, oa);
        return Math.round(oa * 255.0F) << 24 | r << 16 | g << 8 | b;
    }

    private static int mix(int s, int d, float sa, float da, float oa) {
        return Math.min(255, Math.round((s * sa + d * da * (1.0F - sa)) / oa));
    }

    private static int lerpColor(int c1, int c2, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = c1 >>> shift & 255, b = c2 >>> shift & 255;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }

    public int getPixel(int x, int y) { return image.getRGB(x, y); }

    public List<DrawnText> getDrawnTexts() { return Collections.unmodifiableList(texts); }

    public void writePng(Path file) {
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A string drawn, at its transformed (screen) position, with the transform's x/y scale. */
    public record DrawnText(String text, int x, int y, int color, float scaleX, float scaleY) {}

    public record DrawnItem(class_1799 stack, int x, int y) {}
}
