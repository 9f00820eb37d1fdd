// Stand-in for Minecraft 1.20.1, not the mod's code: Blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248();
    public static final class_2248 field_16330 = new class_3715();

    private class_2246() {
    }
}
