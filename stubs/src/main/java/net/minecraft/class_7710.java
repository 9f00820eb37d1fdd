// Stand-in for Minecraft 1.20.1, not the mod's code: CraftingRecipeCategory.
package net.minecraft;

public enum class_7710 {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC
}
