// Stand-in for Minecraft 1.20.1, not the mod's code: Ingredient, the stacks that may fill one slot.
package net.minecraft;

import java.util.Arrays;

public final class class_1856 {
    private final class_1799[] stacks;

    private class_1856(class_1799[] stacks) {
        this.stacks = stacks;
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(Arrays.stream(items).map(class_1799::new).toArray(class_1799[]::new));
    }

    public static class_1856 method_8101(class_1799... stacks) {
        return new class_1856(stacks);
    }

    public class_1799[] getMatchingStacks() {
        return stacks;
    }
}
