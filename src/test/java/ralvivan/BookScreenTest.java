/*
 * Exercises the echo book screen and the server's page store end to end in one integrated game
 * whose world lives in a temporary folder. Before each test the player gets a single book linked
 * to a newly created network, and the book's code is kept so tests can read the stored pages back
 * through EchoBookData. Tests drive the open screen with Play's click, type and key helpers. They
 * push packets as other connected players with sendAs and sendPages. They then check drawn texts,
 * widget flags, stored pages and the channels sent to those players. The last test stops the
 * server and starts a new game on the same folder.
 */
package ralvivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.IntegratedGame;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class BookScreenTest {
    @TempDir
    Path world;
    /**
     * A fresh game for every test, so locks and pages never carry over between tests.
     */
    IntegratedGame game;
    /**
     * Link id of the book in slot 0; every stored-page lookup and every packet in these tests uses
     * it as the key.
     */
    String code;

    @BeforeEach
    void start() {
        game = Play.start(world);
        class_1799 book = Play.linkedBook(game, 1);
        code = EchoBookItem.getLinkId(book);
        // Slot 0 is also the slot reader copies from, so readers get the same network code.
        game.player.method_31548().setStack(0, book);
    }

    /** Another player, holding a copy of the book. */
    private class_3222 reader(String name) {
        class_3222 reader = game.server.connect(name, null);
        // The copy carries the same code, which lets a reader request the lock; a player connected
        // without it is refused in a later test.
        reader.method_31548().setStack(0, game.player.method_31548().method_5438(0).method_7972());
        return reader;
    }

    private List<String> pages() {
        // Reads the server-side store rather than the screen, so asserts on it prove that the
        // change reached the server.
        return EchoBookData.get(game.player.method_51469()).getPages(code);
    }

    @Test
    void usingALinkedBookOpensTheScreenWithItsPages() {
        // The pages are written straight into the store before the item is used, so the screen
        // must fetch them when it opens.
        EchoBookData.get(game.player.method_51469()).setPages(code, List.of("Hello", "Second"));
        game.useItem();

        assertInstanceOf(EchoBookScreen.class, Play.screen(game));
        // "Page 1 of 2" follows from the two stored pages, and "Available to edit" holds because
        // nobody has the lock yet.
        assertTrue(Play.drawnTexts(game).containsAll(List.of("Hello", "Page 1 of 2", "Available to edit")));
        Play.click(game, "next");
        assertTrue(Play.drawnTexts(game).containsAll(List.of("Second", "Page 2 of 2")));
        Play.click(game, "Done");
        assertNull(Play.screen(game));
    }

    @Test
    void anUnlinkedBookStaysLoadingAndAsksTheServerNothing() {
        // Replaces the linked book with a new one that was never given a code.
        game.player.method_31548().setStack(0, new class_1799(RalviVan.ECHO_BOOK));
        game.useItem();

        assertTrue(Play.drawnTexts(game).contains("Loading..."));
        assertFalse(Play.widget(game, "Edit").field_22763);
        class_2487 saved = EchoBookData.get(game.player.method_51469()).method_75(new class_2487());
        // The saved Books map must have no entry under an empty code.
        assertFalse(saved.method_10562("Books").method_10545(""));
    }

    @Test
    void editingTakesTheLockAndEveryChangeReachesTheServerAndTheOtherPlayers() {
        // Bob connects without a book and is only there to receive broadcasts.
        class_3222 bob = game.server.connect("Bob", null);
        game.useItem();
        Play.click(game, "Edit");
        assertTrue(Play.drawnTexts(game).contains("You are editing"));

        Play.type(game, "Hi");
        Play.key(game, GLFW.GLFW_KEY_ENTER);
        class_332 drawn = Play.draw(game);
        // The drawn "Hi" supplies the coordinates that the underline check is measured from.
        class_332.DrawnText hi = drawn.texts.stream().filter(text -> text.text().equals("Hi")).findFirst().orElseThrow();
        // The cursor's underline starts the new blank line below "Hi".
        assertTrue(drawn.fills.contains(new class_332.Fill(hi.x(), hi.y() + 16, hi.x() + 5, hi.y() + 17, 0xFF000000)));
        Play.type(game, "yo");
        Play.key(game, GLFW.GLFW_KEY_BACKSPACE);
        // Enter added "\n" after "Hi", and Backspace removed the "o" of "yo", giving "Hi\ny". Each
        // keystroke is already stored without pressing Done.
        assertEquals(List.of("Hi\ny"), pages());
        Play.click(game, "next");
        // Turning past the last page while editing appends an empty page, and that page reaches
        // the store at once.
        assertEquals(List.of("Hi\ny", ""), pages());
        // Bob was told both that the lock was taken and what the new pages are.
        assertTrue(Play.channelsSentTo(bob).containsAll(List.of("edit_status", "book_pages_update")));

        Play.click(game, "Release");
        // After the release only "Hi\ny" is left, so the empty trailing page is not kept.
        assertEquals(List.of("Hi\ny"), pages());
        assertTrue(Play.drawnTexts(game).contains("Available to edit"));
        // Two status messages reached Bob: one when the lock was taken and one when it was
        // released.
        assertEquals(2, Collections.frequency(Play.channelsSentTo(bob), "edit_status"));
    }

    @Test
    void anotherEditorLocksTheClientOutAndItsPagesAppearLive() {
        class_3222 bob = reader("Bob");
        game.useItem();
        // Bob's lock request, handled on the server, must change the status line on this client's
        // open screen.
        Play.sendAs(bob, EchoBookNetworking.REQUEST_EDIT, code);
        assertTrue(Play.drawnTexts(game).contains("Being edited by Bob"));
        assertFalse(Play.widget(game, "Edit").field_22763);

        Play.sendPages(bob, code, "From Bob");
        assertTrue(Play.drawnTexts(game).contains("From Bob"));
        // The client's own request while Bob holds the lock leaves the status unchanged.
        EchoBookClientNetworking.requestEdit(code);
        assertTrue(Play.drawnTexts(game).contains("Being edited by Bob"));

        // Bob's disconnect must free the lock, turning the status back to available and enabling
        // Edit again.
        game.server.disconnect(bob);
        assertTrue(Play.drawnTexts(game).contains("Available to edit"));
        assertTrue(Play.widget(game, "Edit").field_22763);
    }

    @Test
    void textPastThePageHeightIsRefused() {
        game.useItem();
        Play.click(game, "Edit");
        // Twenty Enter presses ask for twenty newlines, more than the page can hold; the extra
        // presses are refused and the earlier ones are kept.
        for (int i = 0; i < 20; i++) {
            Play.key(game, GLFW.GLFW_KEY_ENTER);
        }
        // Fourteen 9 px lines fit in the 128 px page; the game's measure counts no line after a
        // trailing newline.
        assertEquals(List.of("\n".repeat(14)), pages());
    }

    @Test
    void theServerKeepsOneEditorAndThePageBounds() {
        class_3222 bob = reader("Bob");
        class_3222 carol = reader("Carol");
        // Bob asks first and gets the lock, so Carol's request right after is refused.
        Play.sendAs(bob, EchoBookNetworking.REQUEST_EDIT, code);
        Play.sendAs(carol, EchoBookNetworking.REQUEST_EDIT, code);
        // Carol's pages are dropped because she does not hold the lock, and her release does not
        // free Bob's lock.
        Play.sendPages(carol, code, "Carol");
        Play.sendAs(carol, EchoBookNetworking.RELEASE_EDIT, code);
        Play.sendPages(bob, code, "Bob");
        assertEquals(List.of("Bob"), pages());

        // An empty page list and a list of 101 pages are both refused, leaving Bob's single page
        // in place.
        Play.sendPages(bob, code);
        Play.sendPages(bob, code, Collections.nCopies(101, "x").toArray(String[]::new));
        assertEquals(List.of("Bob"), pages());

        Play.sendAs(bob, EchoBookNetworking.RELEASE_EDIT, code);
        // Once Bob has released, Carol's request succeeds and her pages are stored.
        Play.sendAs(carol, EchoBookNetworking.REQUEST_EDIT, code);
        Play.sendPages(carol, code, "Carol");
        assertEquals(List.of("Carol"), pages());
    }

    @Test
    void aPlayerWithoutTheBookCannotEditItNorStoreACodeNeverIssued() {
        class_3222 bob = game.server.connect("Bob", null);
        // Bob holds no copy of the book, so his lock request fails and his pages never land.
        Play.sendAs(bob, EchoBookNetworking.REQUEST_EDIT, code);
        Play.sendPages(bob, code, "Bob");
        // A new network stores one empty page.
        assertEquals(List.of(""), pages());

        // A code no network was created with must not be added to the store just because someone
        // asked for it.
        Play.sendAs(bob, EchoBookNetworking.REQUEST_BOOK_DATA, "ZZZZ-ZZZZ");
        class_2487 saved = EchoBookData.get(game.player.method_51469()).method_75(new class_2487());
        assertFalse(saved.method_10562("Books").method_10545("ZZZZ-ZZZZ"));
    }

    @Test
    void pagesSurviveARestartOnTheSameWorldFolder() {
        game.useItem();
        Play.click(game, "Edit");
        Play.type(game, "Kept");
        Play.click(game, "Done");
        // Stopping the server is what writes the store into the world folder.
        game.server.stop();

        // A second game on the same folder must read the pages back from disk.
        IntegratedGame again = Play.start(world);
        assertEquals(List.of("Kept"), EchoBookData.get(again.player.method_51469()).getPages(code));
    }
}
