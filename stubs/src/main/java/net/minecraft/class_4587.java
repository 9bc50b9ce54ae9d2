// Stand-in for Minecraft's MatrixStack (intermediary class_4587).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().position)));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack pop with nothing pushed");
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().position.scale(x, y, z);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    // Stand-in for MatrixStack.Entry
    public static final class class_4665 {
        /**
         * Holds only the position matrix, whereas Minecraft's Entry also keeps a normal matrix
         * that scaling updates.
         */
        final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        public Matrix4f method_23761() {
            return position;
        }
    }
}
