// Stand-in for Minecraft 1.20.1, not the mod's code: Registries, the item and recipe serializer
// registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>();

    private class_7923() {
    }
}
