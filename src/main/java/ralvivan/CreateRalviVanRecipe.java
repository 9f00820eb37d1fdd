/*
 * Checks a crafting grid for stacked rows of class_1802.field_8674, class_1802.field_38746,
 * class_1802.field_8674 and turns them into echo books, two per row. The recipe id sets how many
 * rows are needed, so one class serves several registered recipes. matches validates the whole
 * grid first. craft then recounts the pattern rows and returns a stack flagged as a craft preview.
 * EchoBookItem.method_7843 clears that flag on the server and gives the book a new network. The
 * untyped method_ overrides at the end only cast the inventory and forward to the typed methods.
 */
package ralvivan;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

public class CreateRalviVanRecipe extends class_1852 {
    public CreateRalviVanRecipe(class_2960 id, class_7710 category) {
        super(id, category);
    }

    // The recipe id's path decides how many rows the recipe needs.
    private int getRecipeRows() {
        // Only the path is compared, not the namespace: create_echo_books_4 needs 2 rows,
        // create_echo_books_6 needs 3, and any other path needs 1.
        String path = method_8114().method_12832();
        if (path.equals("create_echo_books_6")) {
            return 3;
        }
        if (path.equals("create_echo_books_4")) {
            return 2;
        }
        return 1;
    }

    public boolean matches(class_8566 inventory, class_1937 world) {
        // A grid narrower than three columns cannot hold a pattern row, and the index arithmetic
        // below assumes at least three slots per row.
        if (inventory.method_17398() < 3) {
            return false;
        }

        int recipeRows = 0;
        // Slots are stored row by row, so row r starts at r times the width; only the first three
        // columns of each row are inspected.
        for (int row = 0; row < inventory.method_17397(); row++) {
            class_1799 left = inventory.method_5438(row * inventory.method_17398());
            class_1799 middle = inventory.method_5438((row * inventory.method_17398()) + 1);
            class_1799 right = inventory.method_5438((row * inventory.method_17398()) + 2);
            // Rows with all three slots empty are skipped, so pattern rows may sit anywhere
            // vertically, even with gaps between them.
            if (left.method_7960() && middle.method_7960() && right.method_7960()) {
                continue;
            }
            // Any other non-empty row, including a partly filled pattern, rejects the whole grid.
            if (!left.method_31574(class_1802.field_8674) || !middle.method_31574(class_1802.field_38746)
                    || !right.method_31574(class_1802.field_8674)) {
                return false;
            }
            recipeRows++;
        }

        // The count must be exact: three pattern rows do not match a recipe whose id asks for two.
        return recipeRows == getRecipeRows();
    }

    /**
     * Relies on matches having accepted the grid; it recounts the rows itself and returns an empty
     * stack when none fit.
     */
    public class_1799 craft(class_8566 inventory, class_5455 registryManager) {
        int recipeRows = countRecipeRows(inventory);
        if (recipeRows <= 0) {
            return class_1799.field_8037;
        }
        // Two books per row, so a 3-row grid gives 6.
        int resultCount = recipeRows * 2;
        class_1799 result = new class_1799(RalviVan.ECHO_BOOK, resultCount);
        // The flag stops the tooltip from calling the unlinked result unlinked before the server
        // assigns its network.
        EchoBookItem.setCraftPreview(result, true);
        return result;
    }

    /**
     * Unlike matches, this rejects nothing; it only counts complete pattern rows.
     */
    private int countRecipeRows(class_8566 inventory) {
        if (inventory.method_17398() < 3) {
            return 0;
        }

        int count = 0;
        for (int row = 0; row < inventory.method_17397(); row++) {
            class_1799 left = inventory.method_5438(row * inventory.method_17398());
            class_1799 middle = inventory.method_5438((row * inventory.method_17398()) + 1);
            class_1799 right = inventory.method_5438((row * inventory.method_17398()) + 2);
            if (left.method_31574(class_1802.field_8674) && middle.method_31574(class_1802.field_38746)
                    && right.method_31574(class_1802.field_8674)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String method_8112() {
        return "echo_books:create_echo_books";
    }

    @Override
    public class_2371<class_1856> method_8117() {
        // One ingredient per slot, row after row, in the order matches checks: outer, middle,
        // outer.
        class_2371<class_1856> ingredients = class_2371.method_10211();
        int rows = getRecipeRows();
        for (int row = 0; row < rows; row++) {
            ingredients.add(class_1856.method_8091(class_1802.field_8674));
            ingredients.add(class_1856.method_8091(class_1802.field_38746));
            ingredients.add(class_1856.method_8091(class_1802.field_8674));
        }
        return ingredients;
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        // Mirrors craft for the configured row count, e.g. 2 rows show 4 books.
        class_1799 result = new class_1799(RalviVan.ECHO_BOOK, getRecipeRows() * 2);
        EchoBookItem.setCraftPreview(result, true);
        return result;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Taller grids fit too, because matches skips empty rows.
        return width >= 3 && height >= getRecipeRows();
    }

    @Override
    public boolean method_8118() {
        return false;
    }

    @Override
    public class_1865<?> method_8119() {
        return RalviVan.CREATE_ECHO_BOOKS_RECIPE;
    }

    /**
     * These bridges throw ClassCastException if the inventory is not a class_8566.
     */
    public class_1799 method_8116(class_1263 inventory, class_5455 registryManager) {
        return craft((class_8566) inventory, registryManager);
    }

    public boolean method_8115(class_1263 inventory, class_1937 world) {
        return matches((class_8566) inventory, world);
    }
}
