// Stand-in for Minecraft 1.20.1, not the mod's code: RecipeSerializer, builds a recipe from its
// data file.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1865<T extends class_1860<?>> {
    T read(class_2960 id, JsonObject json);
}
