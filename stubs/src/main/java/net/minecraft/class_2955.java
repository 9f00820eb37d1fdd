// Stand-in for Minecraft 1.20.1, not the mod's code: InputSlotFiller, the recipe book moving a
// recipe's ingredients from the player's inventory into the crafting grid.
package net.minecraft;

import java.util.List;

public class class_2955 {
    protected class_1661 field_13350;
    private final class_8566 grid;

    public class_2955(class_1661 inventory, class_8566 grid) {
        this.field_13350 = inventory;
        this.grid = grid;
    }

    /**
     * Ingredient i goes to grid slot i, filled with the ingredient's first stack once for each craft
     * asked for (a shift-click asks for as many as the inventory allows).
     */
    public void fillInputSlots(class_1860<?> recipe, int crafts) {
        List<class_1856> ingredients = recipe.method_8117();
        for (int i = 0; i < ingredients.size() && i < grid.method_5439(); i++) {
            class_1799[] stacks = ingredients.get(i).getMatchingStacks();
            for (int craft = 0; craft < crafts && stacks.length > 0; craft++) {
                method_12824(new class_1735(grid, i), stacks[0]);
            }
        }
    }

    /**
     * Moves one of the first inventory stack with the same item and NBT into the slot, or onto
     * the stack the slot already holds.
     */
    protected void method_12824(class_1735 slot, class_1799 stack) {
        for (int i = 0; i < field_13350.method_5439(); i++) {
            if (class_1799.method_31577(field_13350.method_5438(i), stack)) {
                class_1799 moved = field_13350.method_5434(i, 1);
                if (slot.method_7677().method_7960()) {
                    slot.method_48931(moved);
                } else {
                    slot.method_7677().method_7933(moved.getCount());
                }
                return;
            }
        }
    }
}
