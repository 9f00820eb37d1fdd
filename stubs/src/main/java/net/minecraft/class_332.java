// Stand-in for Minecraft 1.20.1, not the mod's code: DrawContext; it records what is drawn so a
// screen's output can be read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each call instead of drawing it, unlike the real context.
 */
public class class_332 {
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();

    public record DrawnText(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    /**
     * Only the texture is kept; position, size and UVs are ignored.
     */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        textures.add(texture);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        texts.add(new DrawnText(string, centerX - textRenderer.method_1727(string) / 2, y, color));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(new DrawnText(text, x, y, color));
        return x + textRenderer.method_1727(text);
    }
}
