/*
 * Boots one game and checks that the echo_book item is registered with a max count of 16, that
 * both recipe serializers are registered under their ids, and that a newly placed lectern's block
 * entity implements EchoLecternState.
 */
package ralvivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import net.minecraft.IntegratedGame;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir
    Path world;

    @Test
    void bootRegistersTheItemAndSerializersAndAppliesTheMixins() {
        IntegratedGame game = Play.start(world);

        assertSame(RalviVan.ECHO_BOOK, class_7923.field_41178.get(RalviVan.id("echo_book")));
        assertEquals(16, RalviVan.ECHO_BOOK.getMaxCount());
        assertSame(RalviVan.CREATE_ECHO_BOOKS_RECIPE, class_7923.field_41189.get(RalviVan.id("create_echo_books")));
        assertSame(RalviVan.DUPLICATE_ECHO_BOOK_RECIPE, class_7923.field_41189.get(RalviVan.id("duplicate_echo_book")));

        class_2338 pos = new class_2338(0, 64, 0);
        game.player.method_51469().setBlockState(pos, class_2246.field_16330.getDefaultState());
        // The cast used by the lectern tests depends on the placed block entity implementing this
        // interface.
        assertInstanceOf(EchoLecternState.class, game.player.method_51469().method_8321(pos));
    }
}
