// Stand-in for Minecraft 1.20.1, not the mod's code: ButtonWidget and its builder.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    @Override
    protected void onPress() {
        action.onPress(this);
    }

    /** The message centred on the button, grey while inactive. */
    @Override
    public void render(class_332 context, class_327 textRenderer) {
        // Only the message is recorded; the real button also draws its textured background.
        context.method_27534(textRenderer, getMessage(), x + width / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, action);
        }
    }
}
