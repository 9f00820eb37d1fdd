// Stand-in for Minecraft 1.20.1, not the mod's code: BlockState, a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 getBlock() {
        return block;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.name() + " on this block");
        }
        return (T) values.get(property);
    }

    /**
     * This makes a new state on each call and accepts unknown properties; Minecraft returns its
     * one shared state for those values and throws on a property the block lacks.
     */
    public <T extends Comparable<T>> class_2680 with(class_2769<T> property, T value) {
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }
}
