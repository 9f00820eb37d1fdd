// Stand-in for Minecraft 1.20.1, not the mod's code: SpecialCraftingRecipe, a crafting recipe
// written in code.
package net.minecraft;

public abstract class class_1852 implements class_1860<class_1263> {
    private final class_2960 id;

    public class_1852(class_2960 id, class_7710 category) {
        this.id = id;
    }

    @Override
    public class_2960 method_8114() {
        return id;
    }

    /** Special recipes stay out of the recipe book unless they say otherwise. */
    @Override
    public boolean method_8118() {
        return true;
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        return class_1799.field_8037;
    }
}
