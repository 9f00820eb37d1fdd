// Stand-in for Minecraft 1.20.1, not the mod's code: PlayerInventory, 36 slots; slot 0 is the
// selected hotbar slot, the main hand.
package net.minecraft;

public class class_1661 implements class_1263 {
    private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);

    @Override
    public int method_5439() {
        return main.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return main.get(slot);
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        main.set(slot, stack);
    }

    /**
     * Merges the stack into stacks of the same item and NBT, then into empty slots; what goes in
     * leaves the given stack. True when all of it went in.
     */
    public boolean method_7394(class_1799 stack) {
        for (int slot = 0; slot < main.size() && !stack.method_7960(); slot++) {
            class_1799 held = main.get(slot);
            if (class_1799.method_31577(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getItem().getMaxCount() - held.getCount());
                held.method_7939(held.getCount() + moved);
                stack.method_7934(moved);
            }
        }
        for (int slot = 0; slot < main.size() && !stack.method_7960(); slot++) {
            if (main.get(slot).method_7960()) {
                main.set(slot, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }
}
