// Stand-in for Minecraft 1.20.1, not the mod's code: VertexConsumer.
package net.minecraft;

public interface class_4588 {
    void vertex(float x, float y, float z);
}
