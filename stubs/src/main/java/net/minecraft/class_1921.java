// Stand-in for Minecraft 1.20.1, not the mod's code: RenderLayer, named with its texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23572(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }
}
