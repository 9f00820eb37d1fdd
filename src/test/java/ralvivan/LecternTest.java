/*
 * Covers putting a linked echo book on a lectern, reading and taking it back, the comparator
 * signal, and how the client lectern is drawn. Each test starts with a lectern at POS in the
 * server world, a stack of two linked books in slot 0, and the player standing next to the
 * lectern. The lectern's state is checked in both the server and the client world. The block
 * entity is cast to EchoLecternState to read its echo and taking flags. A lectern given a
 * field_8674 stack serves as a contrast in the last two tests.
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

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.IntegratedGame;
import net.minecraft.RecordingVertexConsumers;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3715;
import net.minecraft.class_3722;
import net.minecraft.class_3942;
import net.minecraft.class_4587;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LecternTest {
    /**
     * The lectern's fixed spot; the player is placed one block away from it in z.
     */
    static final class_2338 POS = new class_2338(2, 64, 2);
    /**
     * The texture expected only while the lectern holds an echo book.
     */
    static final class_2960 ECHO_TEXTURE = RalviVan.id("textures/entity/echo_book_lectern.png");

    @TempDir
    Path world;
    IntegratedGame game;
    class_3218 server;
    class_1799 book;
    String code;

    @BeforeEach
    void start() {
        game = Play.start(world);
        server = game.player.method_51469();
        server.setBlockState(POS, class_2246.field_16330.getDefaultState());
        book = Play.linkedBook(game, 2);
        code = EchoBookItem.getLinkId(book);
        game.player.method_31548().setStack(0, book);
        game.player.setPosition(2.5, 65, 3.5);
    }

    private static class_3722 lectern(class_1937 world, class_2338 pos) {
        return (class_3722) world.method_8321(pos);
    }

    private static boolean hasBook(class_1937 world) {
        // Reads the lectern's has-book property from the block state at POS, which is separate
        // from the stack held by the block entity.
        return world.method_8320(POS).method_11654(class_3715.field_17366);
    }

    private static RecordingVertexConsumers render(class_3722 lectern) {
        RecordingVertexConsumers out = new RecordingVertexConsumers();
        class_4587 matrices = new class_4587();
        // Renders with fixed light and overlay values and records every layer drawn instead of
        // drawing it.
        new class_3942().method_17582(lectern, 0, matrices, out, 0xF000F0, 0);
        // The stack must be back at depth 1, so every push the renderer makes is matched by a pop.
        assertEquals(1, matrices.depth());
        return out;
    }

    private void take(String linkId) {
        class_2540 buf = PacketByteBufs.create();
        // The take packet carries the position first and then the link id, and the server checks
        // both.
        buf.method_10807(POS);
        buf.method_10814(linkId);
        ClientPlayNetworking.send(EchoBookNetworking.TAKE_LECTERN_BOOK, buf);
    }

    @Test
    void aLinkedBookGoesOnAnEmptyLecternOnBothSides() {
        assertEquals(class_1269.field_21466, game.useBlock(POS));

        assertEquals(code, EchoBookItem.getLinkId(lectern(server, POS).method_17520()));
        // Only one book goes onto the lectern, so the held stack drops from 2 to 1.
        assertEquals(1, lectern(server, POS).method_17520().getCount());
        assertEquals(1, book.getCount());
        assertTrue(hasBook(server));
        class_3722 client = lectern(game.client.field_1687, POS);
        assertEquals(code, EchoBookItem.getLinkId(client.method_17520()));
        // The client-world copy must also know that it holds an echo book, since drawing depends
        // on that.
        assertTrue(((EchoLecternState) client).ralviVan$isEchoBook());
    }

    @Test
    void placingPassesOverAFullLecternAnUnlinkedBookAndOtherBlocks() {
        game.player.method_31548().setStack(0, new class_1799(RalviVan.ECHO_BOOK));
        // A book with no code is not placed.
        game.useBlock(POS);
        assertFalse(hasBook(server));

        game.player.method_31548().setStack(0, book);
        // Using some other block is a pass and costs no book.
        assertEquals(class_1269.field_5811, game.useBlock(new class_2338(5, 64, 5)));
        assertEquals(2, book.getCount());

        // The second use hits an already full lectern, so only one book is spent in all.
        game.useBlock(POS);
        game.useBlock(POS);
        assertEquals(1, book.getCount());
    }

    @Test
    void usingTheLecternOpensTheReadOnlyScreenAndTakeBookGivesTheBookBack() {
        game.useBlock(POS);
        // The pages are written after placing, and the next use must open the screen with them.
        EchoBookData.get(server).setPages(code, List.of("On the lectern"));
        game.useBlock(POS);

        assertInstanceOf(EchoBookScreen.class, Play.screen(game));
        assertTrue(Play.drawnTexts(game).contains("On the lectern"));
        // No "Edit" text is drawn, so the lectern screen is read-only.
        assertTrue(Play.drawnTexts(game).stream().noneMatch(text -> text.equals("Edit")));
        Play.click(game, "Take Book");

        assertNull(Play.screen(game));
        assertTrue(lectern(server, POS).method_17520().method_7960());
        assertFalse(hasBook(server));
        assertFalse(hasBook(game.client.field_1687));
        // Taking the book returns it to the held stack, restoring the count of 2.
        assertEquals(2, book.getCount());
    }

    @Test
    void takingChecksTheCodeAndTheDistanceAndDropsWhenTheInventoryIsFull() {
        game.useBlock(POS);
        // A code that does not match the book on the lectern is refused.
        take("AAAA-AAAA");
        // At z 11 the player is too far away, so that take is refused as well.
        game.player.setPosition(2.5, 65, 11);
        take(code);
        assertTrue(hasBook(server));

        // All 36 inventory slots are filled, so a taken book cannot fit and is dropped instead.
        for (int slot = 0; slot < 36; slot++) {
            game.player.method_31548().setStack(slot, new class_1799(class_1802.field_8674));
        }
        // From z 10 the take is accepted.
        game.player.setPosition(2.5, 65, 10);
        take(code);
        assertFalse(hasBook(server));
        assertEquals(code, EchoBookItem.getLinkId(game.player.droppedStacks.get(0)));
    }

    @Test
    void theComparatorFollowsThePageCountOfTheLinkedBook() {
        game.useBlock(POS);
        // A new network has one page, giving a signal of 1.
        assertEquals(1, server.getComparatorSignal(POS));

        Play.sendAs(game.player, EchoBookNetworking.REQUEST_EDIT, code);
        Play.sendPages(game.player, code, "a", "b", "c");
        // Three pages give 3, and going back to one page gives 1, so the signal follows the stored
        // page count live.
        assertEquals(3, server.getComparatorSignal(POS));
        Play.sendPages(game.player, code, "p");
        assertEquals(1, server.getComparatorSignal(POS));
        Play.sendPages(game.player, code, Collections.nCopies(20, "p").toArray(String[]::new));
        // Twenty pages give 15, so the signal is capped there.
        assertEquals(15, server.getComparatorSignal(POS));

        class_2338 vanilla = new class_2338(4, 64, 2);
        server.setBlockState(vanilla, class_2246.field_16330.getDefaultState());
        lectern(server, vanilla).method_17514(new class_1799(class_1802.field_8674), game.player);
        // The field_8674 lectern is a contrast case: it gives its own signal of 15 regardless of
        // any echo pages.
        assertEquals(15, server.getComparatorSignal(vanilla));
    }

    @Test
    void theClientLecternDrawsTheEchoTextureOnlyWhileItHoldsTheEchoBook() {
        game.useBlock(POS);
        class_3722 client = lectern(game.client.field_1687, POS);
        assertEquals(ECHO_TEXTURE, render(client).layers.get(0).texture());

        // A lectern rebuilt from the server lectern's method_38244 data must keep the echo flag.
        class_3722 copy = new class_3722(POS, server.method_8320(POS));
        copy.method_11014(lectern(server, POS).method_38244());
        assertTrue(((EchoLecternState) copy).ralviVan$isEchoBook());
        class_310 late = new class_310();
        // A client that connects after the book was placed must also see the flag.
        game.server.connect("Late", late);
        assertTrue(((EchoLecternState) lectern(late.field_1687, POS)).ralviVan$isEchoBook());

        ((EchoLecternState) client).ralviVan$setTaking(true);
        assertTrue(render(client).layers.isEmpty());

        class_2338 vanilla = new class_2338(4, 64, 2);
        server.setBlockState(vanilla, class_2246.field_16330.getDefaultState());
        lectern(server, vanilla).method_17514(new class_1799(class_1802.field_8674), game.player);
        class_3715.method_17473(game.player, server, vanilla, server.method_8320(vanilla), true);
        // The field_8674 lectern keeps the game's usual book texture on the late client.
        assertEquals(class_3942.BOOK_TEXTURE, render(lectern(late.field_1687, vanilla)).layers.get(0).texture());
    }
}
