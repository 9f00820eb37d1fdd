// Stand-in for Minecraft 1.20.1, not the mod's code: RecipeInputInventory, a crafting grid.
package net.minecraft;

public class class_8566 implements class_1263 {
    private final int width;
    private final int height;
    private final class_2371<class_1799> stacks;

    public class_8566(int width, int height) {
        this.width = width;
        this.height = height;
        this.stacks = class_2371.method_10213(width * height, class_1799.field_8037);
    }

    public int method_17398() {
        return width;
    }

    public int method_17397() {
        return height;
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    /**
     * Unlike Minecraft's crafting grid, setting a stack here tells no screen handler that the
     * contents changed.
     */
    @Override
    public void setStack(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }
}
