// Stand-in for Minecraft 1.20.1, not the mod's code: Inventory, numbered slots of stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void setStack(int slot, class_1799 stack);

    /** Takes up to amount from the slot and returns what was taken. */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_7972();
        taken.method_7939(Math.min(amount, stack.getCount()));
        stack.method_7934(taken.getCount());
        return taken;
    }
}
