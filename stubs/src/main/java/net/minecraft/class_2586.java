// Stand-in for Minecraft 1.20.1, not the mod's code: BlockEntity.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;
    private class_2680 cachedState;
    private class_1937 world;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.cachedState = state;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public class_1937 method_10997() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    protected void method_11007(class_2487 nbt) {
    }

    public void method_11014(class_2487 nbt) {
    }

    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    /** The packet that brings a change to clients; none by default. */
    public class_2596<class_2602> method_38235() {
        return null;
    }

    /** What a client that loads the chunk gets; nothing by default. */
    public class_2487 method_16887() {
        return new class_2487();
    }

    /** A change in the block entity lets comparators beside it read it again. */
    protected void markDirty() {
        if (world != null) {
            world.method_8455(pos, cachedState.getBlock());
        }
    }
}
