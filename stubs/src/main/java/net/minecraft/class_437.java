// Stand-in for Minecraft 1.20.1, not the mod's code: Screen, its widgets, input and drawing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_364 {
    protected final class_2561 title;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> getWidgets() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : children) {
            if (widget.field_22764) {
                widget.render(context, field_22793);
            }
        }
    }

    public void method_25420(class_332 context) {
        // A flat fill; the real screen uses a gradient or, without a world, a texture.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25393() {
    }

    /**
     * Always false; the real screen hands characters to the focused element.
     */
    public boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** Escape closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes even if method_25421 is false, which the real screen checks; other keys
        // don't reach the focused element.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    /** The first widget that takes the click gets the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : List.copyOf(children)) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                method_25395(widget);
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 element) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = element;
        if (element != null) {
            element.method_25365(true);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public static boolean method_25442() {
        return class_310.method_1551().shiftDown;
    }

    public static boolean method_25438(int keyCode) {
        return keyCode == GLFW.GLFW_KEY_C && class_310.method_1551().controlDown && !method_25442();
    }

    public static boolean method_25439(int keyCode) {
        return keyCode == GLFW.GLFW_KEY_A && class_310.method_1551().controlDown && !method_25442();
    }
}
