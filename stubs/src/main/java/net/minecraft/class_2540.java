// Stand-in for Minecraft 1.20.1, not the mod's code: PacketByteBuf, the game's encodings over a
// real byte buffer.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void method_10788(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (" + value.length() + " > " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
    }

    public void method_10814(String value) {
        method_10788(value, 32767);
    }

    /**
     * Failures throw IllegalStateException here, where Minecraft throws Netty's DecoderException.
     */
    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length > maxLength * 3 || length < 0) {
            throw new IllegalStateException("String too big (" + length + " bytes)");
        }
        String value = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    public void method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /**
     * This writes three ints, where Minecraft packs the position into one long.
     */
    public void method_10807(class_2338 pos) {
        buf.writeInt(pos.x());
        buf.writeInt(pos.y());
        buf.writeInt(pos.z());
    }

    public class_2338 method_10811() {
        return new class_2338(buf.readInt(), buf.readInt(), buf.readInt());
    }

    /** A presence flag, then the stack as NBT. */
    public void method_10793(class_1799 stack) {
        // The whole stack goes here as NBT; Minecraft writes the item's raw registry id, a count
        // byte and only the stack's tag.
        buf.writeBoolean(!stack.method_7960());
        if (!stack.method_7960()) {
            try {
                stack.writeNbt(new class_2487()).write(new ByteBufOutputStream(buf));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public class_1799 method_10819() {
        if (!buf.readBoolean()) {
            return class_1799.field_8037;
        }
        try {
            return class_1799.fromNbt(class_2487.read(new ByteBufInputStream(buf)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
