// Stand-in for Minecraft 1.20.1, not the mod's code: NbtList, tags of one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    static final byte TYPE = 9;
    private final List<class_2520> elements = new ArrayList<>();

    /**
     * An index out of range throws here; Minecraft's list gives an empty string instead.
     */
    public String method_10608(int index) {
        return elements.get(index) instanceof class_2519 string ? string.value() : "";
    }

    byte elementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return elements.set(index, element);
    }

    /**
     * Any tag type is accepted here; Minecraft's list throws on a tag whose type differs from its
     * elements'.
     */
    @Override
    public void add(int index, class_2520 element) {
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public byte getType() {
        return TYPE;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(elements.size());
        for (class_2520 element : elements) {
            element.write(out);
        }
    }

    static class_2499 read(DataInput in) throws IOException {
        byte type = in.readByte();
        class_2499 list = new class_2499();
        for (int i = in.readInt(); i > 0; i--) {
            list.add(class_2520.read(type, in));
        }
        return list;
    }

    @Override
    public class_2520 copy() {
        class_2499 copy = new class_2499();
        elements.forEach(element -> copy.add(element.copy()));
        return copy;
    }
}
