// Stand-in for Minecraft 1.20.1, not the mod's code: SpecialRecipeSerializer, builds a special
// recipe from its id and "category" (misc when left out).
package net.minecraft;

import java.util.Locale;

import com.google.gson.JsonObject;

public class class_1866<T extends class_1852> implements class_1865<T> {
    private final Factory<T> factory;

    public class_1866(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public T read(class_2960 id, JsonObject json) {
        String category = json.has("category") ? json.get("category").getAsString() : "misc";
        return factory.create(id, class_7710.valueOf(category.toUpperCase(Locale.ROOT)));
    }

    public interface Factory<T> {
        T create(class_2960 id, class_7710 category);
    }
}
