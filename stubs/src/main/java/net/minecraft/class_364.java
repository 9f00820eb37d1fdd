// Stand-in for Minecraft 1.20.1, not the mod's code: Element, a part of a screen that takes input.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default void method_25365(boolean focused) {
    }
}
