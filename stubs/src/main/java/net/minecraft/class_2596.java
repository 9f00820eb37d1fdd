// Stand-in for Minecraft 1.20.1, not the mod's code: Packet.
package net.minecraft;

public interface class_2596<T> {
}
