// Stand-in for Minecraft 1.20.1, not the mod's code: Formatting, the two colours the mod uses
// (dark aqua, red).
package net.minecraft;

public enum class_124 {
    field_1062,
    field_1061
}
