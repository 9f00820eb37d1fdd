// Stand-in for Minecraft 1.20.1, not the mod's code: NbtElement, a tag that writes itself in the
// binary NBT form.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte getType();

    void write(DataOutput out) throws IOException;

    class_2520 copy();

    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case NbtInt.TYPE -> new NbtInt(in.readInt());
            case class_2519.TYPE -> class_2519.method_23256(in.readUTF());
            case class_2499.TYPE -> class_2499.read(in);
            case class_2487.TYPE -> class_2487.read(in);
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }
}
