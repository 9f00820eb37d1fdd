// Stand-in for Minecraft 1.20.1, not the mod's code: TextRenderer, 6 px a character, 9 px lines.
package net.minecraft;

public class class_327 {
    public static final int LINE_HEIGHT = 9;
    /**
     * Every character is 6 px here; real fonts size each glyph.
     */
    private final class_5225 handler = new class_5225(6);

    public class_5225 method_27527() {
        return handler;
    }

    public int method_1727(String text) {
        return handler.getWidth(text);
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1713(String text, int maxWidth) {
        int[] lines = {0};
        handler.method_27485(text, maxWidth, class_2583.field_24360, false, (style, start, end) -> lines[0]++);
        return lines[0] * LINE_HEIGHT;
    }
}
