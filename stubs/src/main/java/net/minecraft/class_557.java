// Stand-in for Minecraft 1.20.1, not the mod's code: BookModel, drawn as one quad.
package net.minecraft;

import org.joml.Vector3f;

public class class_557 {
    /** The stand-in draws the book the same way whatever its page angles. */
    public void method_17073(float pageTurnAmount, float leftFlipAmount, float rightFlipAmount, float pageTurnSpeed) {
    }

    /** Each corner goes through the matrices to the vertex consumer. */
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay,
            float red, float green, float blue, float alpha) {
        for (float[] corner : new float[][] {{-0.375f, -0.25f}, {0.375f, -0.25f}, {0.375f, 0.25f}, {-0.375f, 0.25f}}) {
            Vector3f point = matrices.peek().transformPosition(new Vector3f(corner[0], corner[1], 0));
            vertices.vertex(point.x, point.y, point.z);
        }
    }
}
