// Stand-in for Minecraft 1.20.1's recipe manager and crafting result slot, not the mod's code:
// loads every data/*/recipes/*.json through the serializer its "type" names, and crafts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RecipeManager {
    private final Map<class_2960, class_1860<class_1263>> recipes = new LinkedHashMap<>();
    private final class_5455 registryManager = new class_5455();

    @SuppressWarnings("unchecked")
    public RecipeManager() {
        ClasspathResources.find("data", "data/[^/]+/recipes/[^/]+\\.json").forEach((path, text) -> {
            String[] parts = path.split("/");
            class_2960 id = new class_2960(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            class_1865<?> serializer = class_7923.field_41189.get(class_2960.parse(json.get("type").getAsString()));
            if (serializer == null) {
                throw new IllegalStateException("Unknown recipe type in " + path);
            }
            recipes.put(id, (class_1860<class_1263>) serializer.read(id, json));
        });
    }

    public class_1860<class_1263> get(class_2960 id) {
        return recipes.get(id);
    }

    public Optional<class_1860<class_1263>> getFirstMatch(class_8566 grid, class_1937 world) {
        return recipes.values().stream().filter(recipe -> recipe.method_8115(grid, world)).findFirst();
    }

    /** What the result slot shows for the grid, before anything is taken. */
    public class_1799 preview(class_8566 grid, class_1937 world) {
        return getFirstMatch(grid, world).map(recipe -> recipe.method_8116(grid, registryManager)).orElse(class_1799.field_8037);
    }

    /**
     * Takes the result as the result slot does: crafts, lets the item react, takes one from each
     * used slot and puts each remainder back in its slot, or gives it to the player when the slot
     * is still taken.
     */
    public class_1799 craft(class_3222 player, class_8566 grid) {
        class_3218 world = player.method_51469();
        class_1860<class_1263> recipe = getFirstMatch(grid, world).orElse(null);
        if (recipe == null) {
            return class_1799.field_8037;
        }
        class_1799 result = recipe.method_8116(grid, registryManager);
        if (result.method_7960()) {
            return result;
        }
        result.getItem().method_7843(result, world, player);
        class_2371<class_1799> remainders = recipe.method_8111(grid);
        for (int slot = 0; slot < grid.method_5439(); slot++) {
            grid.method_5434(slot, 1);
            class_1799 remainder = remainders.get(slot);
            if (remainder.method_7960()) {
                continue;
            }
            if (grid.method_5438(slot).method_7960()) {
                grid.setStack(slot, remainder);
            } else if (!player.method_31548().method_7394(remainder)) {
                player.method_7328(remainder, false);
            }
        }
        return result;
    }
}
