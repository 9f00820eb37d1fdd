// Stand-in for Minecraft 1.20.1, not the mod's code: ItemStack, an item, a count and an NBT tag.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An ItemStack is empty when its item is null or its count is at most zero; an empty stack then
 * gives null from getItem, where Minecraft gives the air item.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 getItem() {
        return method_7960() ? null : item;
    }

    public int getCount() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        this.count += amount;
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.copy();
        return copy;
    }

    public boolean method_7985() {
        return nbt != null;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    /** Same item and same NBT, so the two stacks may merge. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return !a.method_7960() && a.item == b.item && Objects.equals(a.nbt, b.nbt);
    }

    /** The item's name, then what the item adds. */
    public List<class_2561> getTooltip(class_1937 world) {
        List<class_2561> tooltip = new ArrayList<>();
        class_2960 id = class_7923.field_41178.getId(item);
        tooltip.add(class_2561.method_43471("item." + id.namespace() + "." + id.method_12832()));
        item.method_7851(this, world, tooltip, class_1836.BASIC);
        return tooltip;
    }

    public class_2487 writeNbt(class_2487 out) {
        out.method_10582("id", class_7923.field_41178.getId(item).toString());
        // Count is written as an int tag, where Minecraft 1.20.1 writes it as a byte.
        out.putInt("Count", count);
        if (nbt != null) {
            out.method_10566("tag", nbt.copy());
        }
        return out;
    }

    public static class_1799 fromNbt(class_2487 in) {
        class_1792 item = class_7923.field_41178.get(class_2960.parse(in.method_10558("id")));
        if (item == null) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, in.getInt("Count"));
        if (in.method_10545("tag")) {
            stack.nbt = in.method_10562("tag").copy();
        }
        return stack;
    }
}
