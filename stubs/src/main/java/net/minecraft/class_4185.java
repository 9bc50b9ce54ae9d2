// Stand-in for Minecraft's ButtonWidget (intermediary class_4185).
package net.minecraft;

public class class_4185 {
    private int x;
    private int y;
    private int width;
    private int height;
    private class_2561 message;
    private final class_4241 onPress;
    /** active: an inactive button is drawn greyed and ignores clicks. */
    public boolean field_22763 = true;
    /** visible */
    public boolean field_22764 = true;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** builder(message, onPress) */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** onPress */
    public void method_25306() {
        onPress.onPress(this);
    }

    /** render: a framed box, lighter when hovered, grey when inactive, with the centred label. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        boolean hovered = isMouseOver(mouseX, mouseY);
        int border = !field_22763 ? 0xFF2A2A2A : hovered ? 0xFFFFFFFF : 0xFF000000;
        int face = !field_22763 ? 0xFF4A4A4A : hovered ? 0xFF7F8FB8 : 0xFF6F6F6F;
        context.method_25294(x, y, x + width, y + height, border);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, face);
        class_327 font = class_310.method_1551() != null ? class_310.method_1551().field_1772 : new class_327();
        int color = field_22763 ? 0xFFFFFF : 0xA0A0A0;
        context.method_27534(font, message, x + width / 2, y + (height - 8) / 2, color | 0xFF000000);
    }

    /** mouseClicked: a left click inside an active, visible button presses it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No click sound is played here, unlike the game's widgets, which play the button press
        // sound before calling onPress.
        if (button != 0 || !field_22763 || !field_22764 || !isMouseOver(mouseX, mouseY)) return false;
        method_25306();
        return true;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Only the bounds are tested here, whereas the game's widget check also requires the
        // button to be active and visible.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    // Stand-in for ButtonWidget.PressAction
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Stand-in for ButtonWidget.Builder
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** position */
        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** size */
        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            return method_46433(x, y).method_46437(width, height);
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
