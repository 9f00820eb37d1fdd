// Stand-in for Minecraft 1.20.1, not the mod's code: Direction, the four horizontal ones.
package net.minecraft;

public enum class_2350 {
    SOUTH,
    WEST,
    NORTH,
    EAST;

    /** The next direction clockwise seen from above. */
    public class_2350 method_10170() {
        return values()[(ordinal() + 1) % 4];
    }

    /** Degrees of yaw: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        return ordinal() * 90.0f;
    }
}
