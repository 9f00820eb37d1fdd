// Stand-in for Minecraft 1.20.1's render buffers, not the mod's code: keeps the render layers it
// was asked for and the vertices drawn into them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class RecordingVertexConsumers implements class_4597 {
    public final List<class_1921> layers = new ArrayList<>();
    public final List<Vector3f> vertices = new ArrayList<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        layers.add(layer);
        return (x, y, z) -> vertices.add(new Vector3f(x, y, z));
    }
}
