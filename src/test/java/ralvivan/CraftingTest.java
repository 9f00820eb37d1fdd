/*
 * Checks the mod's two crafting recipe families and the book item's tooltip in a running game.
 * grid builds a 3x3 crafting grid row by row. pairRow is a whole row of the create ingredients,
 * and sourceRow puts a book in that row's first slot and reverses the other two, for the duplicate
 * recipe. recipes.craft is used where the test needs a real craft: ingredients used up, a network
 * stored, the source handed back. recipes.preview is used to see which grids match and what the
 * output looks like. The last test fills grids through class_2955 from the player's inventory and
 * checks the order class_516 gives the recipe variants.
 */
package ralvivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.IntegratedGame;
import net.minecraft.RecipeManager;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1860;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2955;
import net.minecraft.class_516;
import net.minecraft.class_5455;
import net.minecraft.class_8566;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingTest {
    @TempDir
    Path world;
    IntegratedGame game;
    RecipeManager recipes;

    @BeforeEach
    void start() {
        game = Play.start(world);
        recipes = game.server.getRecipeManager();
    }

    /** Fills the rows of a 3x3 grid; null leaves a row empty. */
    private static class_8566 grid(class_1799[]... rows) {
        // Rows map to slots row * 3 + column; for example, grid(pairRow(), null, pairRow()) fills
        // slots 0 to 2 and 6 to 8 and leaves 3 to 5 empty.
        class_8566 grid = new class_8566(3, 3);
        for (int row = 0; row < rows.length; row++) {
            // A null row is skipped, and rows not passed at all stay empty too.
            for (int column = 0; rows[row] != null && column < 3; column++) {
                grid.setStack(row * 3 + column, rows[row][column]);
            }
        }
        return grid;
    }

    private static class_1799[] pairRow() {
        return new class_1799[] {new class_1799(class_1802.field_8674), new class_1799(class_1802.field_38746),
                new class_1799(class_1802.field_8674)};
    }

    private static class_1799[] sourceRow(class_1799 book) {
        return new class_1799[] {book, new class_1799(class_1802.field_38746), new class_1799(class_1802.field_8674)};
    }

    private List<String> tooltip(class_1799 stack) {
        return stack.getTooltip(game.player.method_51469()).stream().map(class_2561::getString).toList();
    }

    @Test
    void createGivesTwoBooksARowEachCraftWithANewStoredNetwork() {
        List<String> codes = new ArrayList<>();
        // One, two and three pair rows should give 2, 4 and 6 books, each craft with its own code.
        for (int rows = 1; rows <= 3; rows++) {
            class_1799[][] filled = new class_1799[rows][];
            for (int row = 0; row < rows; row++) {
                filled[row] = pairRow();
            }
            class_8566 grid = grid(filled);
            class_1799 crafted = recipes.craft(game.player, grid);

            assertEquals(rows * 2, crafted.getCount());
            assertTrue(crafted.method_31574(RalviVan.ECHO_BOOK));
            assertFalse(EchoBookItem.isCraftPreview(crafted));
            assertTrue(EchoBookItem.getLinkId(crafted).matches("[A-HJ-NP-Z2-9]{4}-[A-HJ-NP-Z2-9]{4}"));
            assertTrue(grid.method_5438(0).method_7960(), "ingredients are used up");
            codes.add(EchoBookItem.getLinkId(crafted));
        }
        // Three crafts must have produced three different codes.
        assertEquals(3, codes.stream().distinct().count());
        class_2487 saved = EchoBookData.get(game.player.method_51469()).method_75(new class_2487());
        // Every crafted code is stored in the saved Books map, so the networks exist before any
        // book is opened.
        assertTrue(saved.method_10562("Books").method_10541().containsAll(codes));
    }

    @Test
    void createRowRules() {
        // Rows may sit apart, but the count decides the recipe and every filled row must be whole.
        assertEquals(4, recipes.preview(grid(pairRow(), null, pairRow()), game.player.method_51469()).getCount());
        // The row's last stack is replaced, so the second row no longer holds the pair pattern and
        // the whole grid must match nothing.
        class_1799[] broken = pairRow();
        broken[2] = new class_1799(class_1802.field_38746);
        assertTrue(recipes.preview(grid(pairRow(), broken), game.player.method_51469()).method_7960());
        // The same two ingredients in a 2x2 grid match nothing, so the recipes need the 3x3 grid.
        class_8566 small = new class_8566(2, 2);
        small.setStack(0, new class_1799(class_1802.field_8674));
        small.setStack(1, new class_1799(class_1802.field_38746));
        assertTrue(recipes.preview(small, game.player.method_51469()).method_7960());
    }

    @Test
    void duplicateGivesOnePlusTwoAPairRowWithTheSourceCodeAndReturnsTheSource() {
        // One source book; each round crafts with a copy of it, so the source itself never changes
        // between rounds.
        class_1799 source = Play.linkedBook(game, 1);
        String code = EchoBookItem.getLinkId(source);
        for (int pairs = 0; pairs <= 2; pairs++) {
            class_1799[][] rows = new class_1799[pairs + 1][];
            rows[0] = sourceRow(source.method_7972());
            for (int row = 1; row <= pairs; row++) {
                rows[row] = pairRow();
            }
            class_8566 grid = grid(rows);
            class_1799 copies = recipes.craft(game.player, grid);

            // Zero, one and two pair rows should give 1, 3 and 5 books carrying the source's code.
            assertEquals(1 + pairs * 2, copies.getCount());
            assertEquals(code, EchoBookItem.getLinkId(copies));
            // The source comes back to slot 0 with count 1 while its row's other ingredients,
            // checked at slot 1, are used up.
            assertEquals(code, EchoBookItem.getLinkId(grid.method_5438(0)), "the source is back in its slot");
            assertEquals(1, grid.method_5438(0).getCount());
            assertTrue(grid.method_5438(1).method_7960());
        }
    }

    @Test
    void duplicateSourceRules() {
        // A book with no code cannot be the source, so nothing matches.
        class_1799 unlinked = new class_1799(RalviVan.ECHO_BOOK);
        assertTrue(recipes.preview(grid(sourceRow(unlinked), pairRow()), game.player.method_51469()).method_7960());
        class_1799 source = Play.linkedBook(game, 1);
        // A second source row in place of a pair row makes the grid match nothing.
        assertTrue(recipes.preview(grid(sourceRow(source), sourceRow(source.method_7972())), game.player.method_51469())
                .method_7960());
    }

    @Test
    void tooltipShowsTheNetworkOrTheUnlinkedLineButNeitherOnAPreview() {
        class_1799 linked = Play.linkedBook(game, 1);
        List<String> lines = tooltip(linked);
        assertEquals(List.of("Echo Book", "Network: " + EchoBookItem.getLinkId(linked)), lines);
        List<class_2561> raw = linked.getTooltip(game.player.method_51469());
        // The network line carries the field_1062 formatting, which the string comparison above
        // cannot check.
        assertSame(class_124.field_1062, raw.get(1).getFormatting());

        assertEquals(List.of("Echo Book", "Unlinked: craft it to link"), tooltip(new class_1799(RalviVan.ECHO_BOOK)));

        // A preview result shows only the name, with neither the network line nor the unlinked
        // line.
        class_1799 preview = recipes.preview(grid(pairRow()), game.player.method_51469());
        assertEquals(List.of("Echo Book"), tooltip(preview));
    }

    @Test
    void recipeBookFillsAnyEchoBookAndOrdersTheVariants() {
        class_1799 linked = Play.linkedBook(game, 1);
        class_1799 sameNetwork = linked.method_7972();
        game.player.method_31548().setStack(5, new class_1799(class_1802.field_8674));
        game.player.method_31548().setStack(6, new class_1799(class_1802.field_38746));
        // Slots 5 to 7 hold exactly one craft's ingredients, with the linked book in slot 7.
        game.player.method_31548().setStack(7, linked);
        class_8566 grid = new class_8566(3, 3);

        new class_2955(game.player.method_31548(), grid).fillInputSlots(recipes.get(RalviVan.id("duplicate_echo_book")), 1);

        // The filler put the book in slot 0 and the other two ingredients in the order sourceRow
        // uses.
        assertEquals(EchoBookItem.getLinkId(linked), EchoBookItem.getLinkId(grid.method_5438(0)));
        assertTrue(grid.method_5438(1).method_31574(class_1802.field_38746));
        assertTrue(grid.method_5438(2).method_31574(class_1802.field_8674));
        // The book left the inventory rather than being copied into the grid.
        assertTrue(game.player.method_31548().method_5438(7).method_7960());
        // Crafting the filled grid keeps the source's code.
        assertEquals(EchoBookItem.getLinkId(linked), EchoBookItem.getLinkId(recipes.craft(game.player, grid)));

        // A shift-click fills the slot once a craft: a book of the same network joins the books
        // already there, and another network's book stays in the inventory.
        class_1799 other = Play.linkedBook(game, 1);
        game.player.method_31548().setStack(5, new class_1799(class_1802.field_8674, 3));
        game.player.method_31548().setStack(6, new class_1799(class_1802.field_38746, 3));
        game.player.method_31548().setStack(7, sameNetwork.method_7972());
        game.player.method_31548().setStack(8, other);
        game.player.method_31548().setStack(9, sameNetwork.method_7972());
        class_8566 shiftClicked = new class_8566(3, 3);
        // Three crafts are requested, but only the two books of the same network (slots 7 and 9)
        // can stack in slot 0.
        new class_2955(game.player.method_31548(), shiftClicked).fillInputSlots(recipes.get(RalviVan.id("duplicate_echo_book")), 3);
        assertEquals(2, shiftClicked.method_5438(0).getCount());
        assertEquals(EchoBookItem.getLinkId(sameNetwork), EchoBookItem.getLinkId(shiftClicked.method_5438(0)));
        // The other network's book stays as the very same object in slot 8, with its count
        // unchanged.
        assertSame(other, game.player.method_31548().method_5438(8));
        assertEquals(1, other.getCount());

        for (String base : List.of("create_echo_books", "duplicate_echo_book")) {
            // The variants are added to each group out of order, so the check below proves that
            // sorting happened.
            String[] suffixes = base.startsWith("create") ? new String[] {"_6", "", "_4"} : new String[] {"_5", "_3", ""};
            List<class_1860<?>> group = new ArrayList<>();
            for (String suffix : suffixes) {
                group.add(recipes.get(RalviVan.id(base + suffix)));
            }
            List<String> order = new class_516(new class_5455(), group).getAllRecipes().stream()
                    .map(recipe -> recipe.method_8114().method_12832()).toList();
            // The expected order puts the unsuffixed recipe first and then the suffixes in
            // ascending number.
            String[] expected = base.startsWith("create") ? new String[] {"", "_4", "_6"} : new String[] {"", "_3", "_5"};
            assertEquals(List.of(base + expected[0], base + expected[1], base + expected[2]), order);
        }
    }
}
