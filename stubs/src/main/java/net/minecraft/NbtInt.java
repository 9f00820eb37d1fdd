// Stand-in for Minecraft 1.20.1, not the mod's code: an int tag (booleans are kept as 0 and 1).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record NbtInt(int value) implements class_2520 {
    static final byte TYPE = 3;

    @Override
    public byte getType() {
        return TYPE;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
