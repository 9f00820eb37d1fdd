// Stand-in for Minecraft 1.20.1, not the mod's code: BlockHitResult, the block a player aims at.
package net.minecraft;

public record class_3965(class_2338 pos) {
    public class_2338 method_17777() {
        return pos;
    }
}
