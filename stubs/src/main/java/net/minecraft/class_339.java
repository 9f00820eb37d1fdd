// Stand-in for Minecraft 1.20.1, not the mod's code: ClickableWidget, pressed by a left click
// inside it while active and visible.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean isFocused() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0
                || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        // No click sound here, unlike the real widget.
        onPress();
        return true;
    }

    protected abstract void onPress();

    /**
     * Gets the text renderer, not the mouse position as real widgets do.
     */
    public abstract void render(class_332 context, class_327 textRenderer);
}
