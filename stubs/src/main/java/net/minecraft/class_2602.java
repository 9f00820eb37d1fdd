// Stand-in for Minecraft 1.20.1, not the mod's code: ClientPlayPacketListener.
package net.minecraft;

public interface class_2602 {
}
