// Stand-in for Minecraft 1.20.1, not the mod's code: DefaultedList.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> elements;

    private class_2371(List<E> elements) {
        this.elements = elements;
    }

    /** An empty list that grows. */
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>());
    }

    /** A list of size elements, each the default value. */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        // This list can grow and shrink, unlike Minecraft's, where a list made at a fixed size
        // throws on add or remove.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public E set(int index, E element) {
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        elements.add(index, element);
    }

    @Override
    public E remove(int index) {
        return elements.remove(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
