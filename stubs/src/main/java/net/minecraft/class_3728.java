// Stand-in for Minecraft 1.20.1, not the mod's code: SelectionManager, edits a text through its
// getter and setter; the cursor is the selection start, the anchor its end.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.lwjgl.glfw.GLFW;

public class class_3728 {
    private final Supplier<String> textGetter;
    private final Consumer<String> textSetter;
    private final Consumer<String> clipboardSetter;
    private final Predicate<String> textFilter;
    private int selectionStart;
    private int selectionEnd;

    /**
     * The clipboard getter is ignored, unlike the real manager, which keeps it for pasting.
     */
    public class_3728(Supplier<String> textGetter, Consumer<String> textSetter, Supplier<String> clipboardGetter,
            Consumer<String> clipboardSetter, Predicate<String> textFilter) {
        this.textGetter = textGetter;
        this.textSetter = textSetter;
        this.clipboardSetter = clipboardSetter;
        this.textFilter = textFilter;
    }

    public static Supplier<String> method_27550(class_310 client) {
        return () -> client.clipboard;
    }

    public static Consumer<String> method_27561(class_310 client) {
        return text -> client.clipboard = text;
    }

    /** Types a character; control characters and the section sign are not typed. */
    public boolean method_16199(char chr) {
        if (chr < ' ' || chr == 127 || chr == '\u00a7') {
            return false;
        }
        method_16197(Character.toString(chr));
        return true;
    }

    /** Replaces the selection with the text, if the filter accepts the result. */
    public void method_16197(String insertion) {
        String text = textGetter.get();
        int from = clamp(Math.min(selectionStart, selectionEnd));
        int to = clamp(Math.max(selectionStart, selectionEnd));
        String updated = text.substring(0, from) + insertion + text.substring(to);
        if (textFilter.test(updated)) {
            textSetter.accept(updated);
            selectionStart = selectionEnd = from + insertion.length();
        }
    }

    public boolean method_16202(int keyCode) {
        // Only editing and cursor keys are handled; the real manager also takes Ctrl with A, C, V
        // and X and moves or deletes by word while Ctrl is held.
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> delete(-1);
            case GLFW.GLFW_KEY_DELETE -> delete(1);
            case GLFW.GLFW_KEY_LEFT -> method_27560(selectionStart - 1, class_437.method_25442());
            case GLFW.GLFW_KEY_RIGHT -> method_27560(selectionStart + 1, class_437.method_25442());
            case GLFW.GLFW_KEY_HOME -> method_27560(0, class_437.method_25442());
            case GLFW.GLFW_KEY_END -> method_27560(textGetter.get().length(), class_437.method_25442());
            default -> {
                return false;
            }
        }
        return true;
    }

    private void delete(int offset) {
        if (selectionStart == selectionEnd) {
            selectionEnd = clamp(selectionStart + offset);
        }
        method_16197("");
    }

    public void method_27559() {
        String text = textGetter.get();
        clipboardSetter.accept(text.substring(clamp(Math.min(selectionStart, selectionEnd)),
                clamp(Math.max(selectionStart, selectionEnd))));
    }

    public void method_27563() {
        selectionEnd = 0;
        selectionStart = textGetter.get().length();
    }

    public void method_16204() {
        selectionStart = selectionEnd = textGetter.get().length();
    }

    public void method_27560(int position, boolean shiftDown) {
        selectionStart = clamp(position);
        if (!shiftDown) {
            selectionEnd = selectionStart;
        }
    }

    /** Moves the cursor and keeps the anchor, so the selection reaches the position. */
    public void method_35731(int position) {
        selectionStart = clamp(position);
    }

    public void method_27548(int start, int end) {
        selectionStart = clamp(start);
        selectionEnd = clamp(end);
    }

    public int method_16201() {
        return selectionStart;
    }

    public int method_16203() {
        return selectionEnd;
    }

    public boolean method_27568() {
        return selectionStart != selectionEnd;
    }

    private int clamp(int position) {
        return class_3532.method_15340(position, 0, textGetter.get().length());
    }
}
