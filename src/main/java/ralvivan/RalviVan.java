/*
 * Mod entry point for the echo_books namespace: the book item and two recipe serializers are
 * registered in static initializers when the class loads, and initialization starts server
 * networking and the lectern tracking and interaction handlers.
 */
package ralvivan;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RalviVan implements ModInitializer {

    public static final String MOD_ID = "echo_books";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The book item is built with an item setting of 16 before registration.
     */
    public static final class_1792 ECHO_BOOK = class_2378.method_10230(
            class_7923.field_41178,
            id("echo_book"),
            new EchoBookItem(
                    new class_1792.class_1793()
                            .method_7889(16)
            )
    );

    public static final class_1865<CreateRalviVanRecipe> CREATE_ECHO_BOOKS_RECIPE =
            class_2378.method_10230(
                    class_7923.field_41189,
                    id("create_echo_books"),
                    new class_1866<>(CreateRalviVanRecipe::new)
            );

    public static final class_1865<DuplicateEchoBookRecipe> DUPLICATE_ECHO_BOOK_RECIPE =
            class_2378.method_10230(
                    class_7923.field_41189,
                    id("duplicate_echo_book"),
                    new class_1866<>(DuplicateEchoBookRecipe::new)
            );

    @Override
    public void onInitialize() {
        LOGGER.info("Echo Books loaded!");

        EchoBookNetworking.registerServer();
        EchoLecternTracker.register();
        EchoLecternInteraction.register();
    }

    /**
     * Every id shares the mod namespace, so id("echo_book") becomes echo_books:echo_book.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
