// Stand-in for Minecraft 1.20.1, not the mod's code: LecternBlockEntityRenderer, draws the book
// model above a lectern that has a book, with the vanilla book texture.
package net.minecraft;

public class class_3942 {
    public static final class_2960 BOOK_TEXTURE = new class_2960("minecraft", "textures/entity/enchanting_table_book.png");
    private final class_557 field_17428 = new class_557();

    public void method_17582(class_3722 lectern, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
            int light, int overlay) {
        if (!lectern.method_11010().method_11654(class_3715.field_17366)) {
            return;
        }
        matrices.method_22903();
        matrices.method_46416(0.5f, 1.0625f, 0.5f);
        field_17428.method_2828(matrices, vertexConsumers.getBuffer(class_1921.method_23572(BOOK_TEXTURE)),
                light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
        matrices.method_22909();
    }
}
