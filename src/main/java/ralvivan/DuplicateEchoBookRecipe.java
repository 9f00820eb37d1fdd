/*
 * Copies a linked echo book onto new books that share its network. One source row holds the linked
 * book, class_1802.field_38746 and class_1802.field_8674, and every other filled row is the plain
 * three-item pattern, each adding two copies. The row count comes from the recipe id. matches
 * validates the layout, craft copies the source's link id onto the output, and getRemainder
 * returns the source book to its slot so it is not used up. Because the output already carries a
 * link id, EchoBookItem.method_7843 keeps it on the same network instead of creating one.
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

public class DuplicateEchoBookRecipe extends class_1852 {
    public DuplicateEchoBookRecipe(class_2960 id, class_7710 category) {
        super(id, category);
    }

    // The recipe id's path decides how many rows the recipe needs.
    private int getRecipeRows() {
        // The suffix matches the output size: duplicate_echo_book_3 needs 2 rows and yields 3
        // books, duplicate_echo_book_5 needs 3 rows and yields 5.
        String path = method_8114().method_12832();
        if (path.equals("duplicate_echo_book_5")) {
            return 3;
        }
        if (path.equals("duplicate_echo_book_3")) {
            return 2;
        }
        return 1;
    }

    public boolean matches(class_8566 inventory, class_1937 world) {
        if (inventory.method_17398() < 3) {
            return false;
        }

        int sourceRows = 0;
        int pairRows = 0;
        for (int row = 0; row < inventory.method_17397(); row++) {
            // Index of the row's first slot, as the grid is stored row by row.
            int index = row * inventory.method_17398();
            class_1799 left = inventory.method_5438(index);
            class_1799 middle = inventory.method_5438(index + 1);
            class_1799 right = inventory.method_5438(index + 2);
            if (left.method_7960() && middle.method_7960() && right.method_7960()) {
                continue;
            }
            // The source row is tested first; its left slot must be RalviVan.ECHO_BOOK, while a
            // pair row's left slot must be class_1802.field_8674.
            if (left.method_31574(RalviVan.ECHO_BOOK) && middle.method_31574(class_1802.field_38746)
                    && right.method_31574(class_1802.field_8674)) {
                // An unlinked book in the source position fails the grid instead of falling
                // through to the pair test.
                if (!EchoBookItem.hasLinkId(left)) {
                    return false;
                }
                sourceRows++;
                // A second source row rejects the grid, so craft only ever sees one link id.
                if (sourceRows > 1) {
                    return false;
                }
                continue;
            }
            if (left.method_31574(class_1802.field_8674) && middle.method_31574(class_1802.field_38746)
                    && right.method_31574(class_1802.field_8674)) {
                pairRows++;
                continue;
            }
            return false;
        }

        // Example: a 2-row recipe with one source row and one pair row gives 1 + 1 = 2 and
        // matches; two pair rows with no source fail the first test.
        return sourceRows == 1 && (sourceRows + pairRows) == getRecipeRows();
    }

    public class_1799 craft(class_8566 inventory, class_5455 registryManager) {
        // An empty id, as when no row qualifies as a source, yields an empty result.
        String linkId = findSourceLinkId(inventory);
        if (linkId.isEmpty()) {
            return class_1799.field_8037;
        }
        int pairRows = countAdditionalPairRows(inventory);
        // One book plus two per pair row: one pair row gives 1 + 2 = 3.
        int resultCount = 1 + (pairRows * 2);
        class_1799 result = new class_1799(RalviVan.ECHO_BOOK, resultCount);
        // Unlike the displayed output, the crafted stack carries no preview flag, only the copied
        // link id.
        EchoBookItem.setLinkId(result, linkId);
        return result;
    }

    /**
     * Returns the id from the first qualifying row, the same row getRemainder hands back.
     */
    private String findSourceLinkId(class_8566 inventory) {
        for (int row = 0; row < inventory.method_17397(); row++) {
            int index = row * inventory.method_17398();
            class_1799 left = inventory.method_5438(index);
            class_1799 middle = inventory.method_5438(index + 1);
            class_1799 right = inventory.method_5438(index + 2);
            if (left.method_31574(RalviVan.ECHO_BOOK) && EchoBookItem.hasLinkId(left)
                    && middle.method_31574(class_1802.field_38746) && right.method_31574(class_1802.field_8674)) {
                return EchoBookItem.getLinkId(left);
            }
        }
        return "";
    }

    /**
     * Counts only plain pattern rows; the source row fails the test on its left slot.
     */
    private int countAdditionalPairRows(class_8566 inventory) {
        int count = 0;
        for (int row = 0; row < inventory.method_17397(); row++) {
            int index = row * inventory.method_17398();
            class_1799 left = inventory.method_5438(index);
            class_1799 middle = inventory.method_5438(index + 1);
            class_1799 right = inventory.method_5438(index + 2);
            if (left.method_31574(class_1802.field_8674) && middle.method_31574(class_1802.field_38746)
                    && right.method_31574(class_1802.field_8674)) {
                count++;
            }
        }
        return count;
    }

    // The linked source book is given back after crafting.
    public class_2371<class_1799> getRemainder(class_8566 inventory) {
        // Every slot starts as an empty stack, so all other ingredients are consumed; the list is
        // as long as the inventory.
        class_2371<class_1799> remainder = class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
        for (int row = 0; row < inventory.method_17397(); row++) {
            int index = row * inventory.method_17398();
            class_1799 left = inventory.method_5438(index);
            class_1799 middle = inventory.method_5438(index + 1);
            class_1799 right = inventory.method_5438(index + 2);
            if (left.method_31574(RalviVan.ECHO_BOOK)
                    && EchoBookItem.hasLinkId(left)
                    && middle.method_31574(class_1802.field_38746)
                    && right.method_31574(class_1802.field_8674)) {
                // The copy keeps the book's NBT, including its link id, and a count of 1 returns
                // exactly one book even if the slot held more.
                class_1799 returnedBook = left.method_7972();
                returnedBook.method_7939(1);
                remainder.set(index, returnedBook);
                // Only the first qualifying row is handled, which is the one source row matches
                // allows.
                break;
            }
        }
        return remainder;
    }

    @Override
    public String method_8112() {
        return "echo_books:duplicate_echo_book";
    }

    @Override
    public class_2371<class_1856> method_8117() {
        class_2371<class_1856> ingredients = class_2371.method_10211();
        // The displayed source ingredient carries the preview flag, so its tooltip does not show
        // the unlinked warning.
        class_1799 echoBookPreview = new class_1799(RalviVan.ECHO_BOOK);
        EchoBookItem.setCraftPreview(echoBookPreview, true);
        ingredients.add(class_1856.method_8101(echoBookPreview));
        ingredients.add(class_1856.method_8091(class_1802.field_38746));
        ingredients.add(class_1856.method_8091(class_1802.field_8674));
        // Starts at 1 because the source row was added above.
        for (int row = 1; row < getRecipeRows(); row++) {
            ingredients.add(class_1856.method_8091(class_1802.field_8674));
            ingredients.add(class_1856.method_8091(class_1802.field_38746));
            ingredients.add(class_1856.method_8091(class_1802.field_8674));
        }
        return ingredients;
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        // Example: 3 rows give 1 + 2 × 2 = 5, the same as craft with one source and two pair rows.
        int resultCount = 1 + ((getRecipeRows() - 1) * 2);
        class_1799 result = new class_1799(RalviVan.ECHO_BOOK, resultCount);
        EchoBookItem.setCraftPreview(result, true);
        return result;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // As with creation, extra rows are allowed because matches skips empty ones.
        return width >= 3 && height >= getRecipeRows();
    }

    @Override
    public boolean method_8118() {
        return false;
    }

    @Override
    public class_1865<?> method_8119() {
        return RalviVan.DUPLICATE_ECHO_BOOK_RECIPE;
    }

    /**
     * These bridges throw ClassCastException if the inventory is not a class_8566.
     */
    public class_2371<class_1799> method_8111(class_1263 inventory) {
        return getRemainder((class_8566) inventory);
    }

    public class_1799 method_8116(class_1263 inventory, class_5455 registryManager) {
        return craft((class_8566) inventory, registryManager);
    }

    public boolean method_8115(class_1263 inventory, class_1937 world) {
        return matches((class_8566) inventory, world);
    }
}
