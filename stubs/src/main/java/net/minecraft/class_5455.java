// Stand-in for Minecraft 1.20.1, not the mod's code: DynamicRegistryManager; the stand-in's
// registries are static, so it carries nothing.
package net.minecraft;

public final class class_5455 {
}
