// Stand-in for Minecraft 1.20.1, not the mod's code: Items, the vanilla items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8674 = register("writable_book", 1);
    public static final class_1792 field_38746 = register("echo_shard", 64);

    private class_1802() {
    }

    private static class_1792 register(String path, int maxCount) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path),
                new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }
}
