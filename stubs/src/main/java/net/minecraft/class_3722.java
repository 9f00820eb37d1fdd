// Stand-in for Minecraft 1.20.1, not the mod's code: LecternBlockEntity, holding one book.
package net.minecraft;

public class class_3722 extends class_2586 {
    private class_1799 book = class_1799.field_8037;

    public class_3722(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public class_1799 method_17520() {
        return book;
    }

    public void method_17514(class_1799 book, class_1657 player) {
        this.book = book;
        markDirty();
    }

    public void method_5448() {
        method_17514(class_1799.field_8037, null);
    }

    /** The stand-in's lectern stays on a book's first page: 15 with a book, 0 without. */
    public int method_17524() {
        return book.method_7960() ? 0 : 15;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        if (!book.method_7960()) {
            nbt.method_10566("Book", book.writeNbt(new class_2487()));
        }
    }

    @Override
    public void method_11014(class_2487 nbt) {
        book = nbt.method_10545("Book") ? class_1799.fromNbt(nbt.method_10562("Book")) : class_1799.field_8037;
    }
}
