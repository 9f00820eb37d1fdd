// Stand-in for Minecraft 1.20.1, not the mod's code: NbtCompound, named tags, read from and written
// to streams and files in the binary NBT form.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    static final byte TYPE = 10;
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) {
            return list;
        }
        return new class_2499();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.value() : "";
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    /**
     * Only an int tag is read here; Minecraft's compound also reads any other number tag.
     */
    public int getInt(String key) {
        return entries.get(key) instanceof NbtInt number ? number.value() : 0;
    }

    public void putInt(String key, int value) {
        entries.put(key, new NbtInt(value));
    }

    public boolean method_10577(String key) {
        return getInt(key) != 0;
    }

    /**
     * Booleans are stored as an int tag here; Minecraft stores them as a byte tag.
     */
    public void method_10556(String key, boolean value) {
        putInt(key, value ? 1 : 0);
    }

    @Override
    public byte getType() {
        return TYPE;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            out.writeByte(entry.getValue().getType());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * This reader puts no limit on size or nesting depth; Minecraft's reader tracks both and
     * throws past its limits.
     */
    public static class_2487 read(DataInput in) throws IOException {
        class_2487 compound = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            compound.entries.put(key, class_2520.read(type, in));
        }
        return compound;
    }

    /**
     * The file holds only the bare entries, uncompressed; the game's data files are gzipped and
     * start with a named root tag.
     */
    public static class_2487 readFile(Path file) {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeFile(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
                write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && entries.equals(compound.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
