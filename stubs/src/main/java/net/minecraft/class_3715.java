// Stand-in for Minecraft 1.20.1, not the mod's code: LecternBlock.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_3715 extends class_2248 {
    public static final class_2769<Boolean> field_17366 = new class_2769<>("has_book");
    public static final class_2769<class_2350> field_16404 = new class_2769<>("facing");
    private static Set<String> lecternBooks;

    public class_3715() {
        defaultState = defaultState.with(field_17366, false).with(field_16404, class_2350.NORTH);
    }

    public static void method_17473(class_1657 user, class_1937 world, class_2338 pos, class_2680 state, boolean hasBook) {
        world.setBlockState(pos, state.with(field_17366, hasBook));
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new class_3722(pos, state);
    }

    /**
     * A lectern with a book takes the use. An empty one lets only an empty hand or a book of the
     * lectern_books item tag through to the item.
     */
    @Override
    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand) {
        if (state.method_11654(field_17366)) {
            return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
        }
        class_1799 stack = player.method_5998(hand);
        return stack.method_7960() || isLecternBook(stack) ? class_1269.field_5811 : class_1269.field_21466;
    }

    /** The tag as the data files on the class path make it up, read once. */
    private static synchronized boolean isLecternBook(class_1799 stack) {
        if (lecternBooks == null) {
            lecternBooks = new HashSet<>();
            for (String json : ClasspathResources.find("data", "data/[^/]+/tags/items/lectern_books\\.json").values()) {
                for (JsonElement value : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("values")) {
                    lecternBooks.add(value.getAsString());
                }
            }
        }
        return lecternBooks.contains(class_7923.field_41178.getId(stack.getItem()).toString());
    }
}
