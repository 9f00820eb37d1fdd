// Stand-in for Minecraft 1.20.1, not the mod's code: Property of a block state.
package net.minecraft;

public record class_2769<T extends Comparable<T>>(String name) {
}
