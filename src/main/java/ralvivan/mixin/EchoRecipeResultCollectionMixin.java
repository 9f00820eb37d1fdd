/*
 * Reorders the recipes held by a recipe book result collection once it is built, but only when the
 * first recipe's group is one of the two echo book groups. Recipes are sorted by a fixed rank
 * taken from the path of their identifier. This gives a set order of variants, for example
 * create_echo_books, then _4, then _6.
 */
package ralvivan.mixin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1860;
import net.minecraft.class_516;
import net.minecraft.class_5455;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Customizes the order of Echo Book recipes for Auto Recipe buttons.
 */
@Mixin(class_516.class)
public class EchoRecipeResultCollectionMixin {

    /**
     * Marked mutable so the constructor hook can swap the final list for the sorted copy.
     */
    @Shadow
    @Final
    @Mutable
    private List<class_1860<?>> field_3144;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void ralviVan$sortRecipeVariants(class_5455 registryManager,
            List<class_1860<?>> recipes, CallbackInfo ci) {
        if (this.field_3144.isEmpty()) {
            return;
        }

        // Only the first recipe's group is checked. A collection whose first recipe is in another
        // group is left as is.
        String group = this.field_3144.get(0).method_8112();
        if (!group.equals("echo_books:create_echo_books")
                && !group.equals("echo_books:duplicate_echo_book")) {
            return;
        }

        // The sort works on a copy rather than the list passed in. List.sort is stable, so recipes
        // of equal rank keep their order.
        List<class_1860<?>> sorted = new ArrayList<>(this.field_3144);
        sorted.sort(Comparator.comparingInt(EchoRecipeResultCollectionMixin::getOrder));
        this.field_3144 = sorted;
    }

    /**
     * Both groups use ranks 0 to 2. Any other path gets 100, so unknown recipes sort after the
     * known ones in their original order.
     */
    private static int getOrder(class_1860<?> recipe) {
        String path = recipe.method_8114().method_12832();
        return switch (path) {
            case "create_echo_books" -> 0;
            case "create_echo_books_4" -> 1;
            case "create_echo_books_6" -> 2;
            case "duplicate_echo_book" -> 0;
            case "duplicate_echo_book_3" -> 1;
            case "duplicate_echo_book_5" -> 2;
            default -> 100;
        };
    }
}
