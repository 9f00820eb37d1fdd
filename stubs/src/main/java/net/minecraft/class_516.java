// Stand-in for Minecraft 1.20.1, not the mod's code: RecipeResultCollection, one recipe book
// entry holding the recipes of a group in order.
package net.minecraft;

import java.util.List;

public class class_516 {
    private final List<class_1860<?>> field_3144;

    public class_516(class_5455 registryManager, List<class_1860<?>> recipes) {
        this.field_3144 = List.copyOf(recipes);
    }

    public List<class_1860<?>> getAllRecipes() {
        return field_3144;
    }
}
