// Stand-in for Minecraft 1.20.1, not the mod's code: PageTurnWidget, a 23 by 13 arrow whose message
// names its direction.
package net.minecraft;

public class class_474 extends class_4185 {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/gui/book.png");

    public class_474(int x, int y, boolean isNextPageButton, class_4185.class_4241 action, boolean playPageTurnSound) {
        super(x, y, 23, 13, class_2561.method_43471(isNextPageButton ? "next" : "previous"), action);
    }

    @Override
    public void render(class_332 context, class_327 textRenderer) {
        context.method_25302(TEXTURE, x, y, 0, 192, width, height);
    }
}
