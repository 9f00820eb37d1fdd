/*
 * Client entry point that registers client networking and opens the book screen when an echo book
 * is used.
 */
package ralvivan;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_310;

public class RalviVanClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EchoBookClientNetworking.register();

        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);

            if (!stack.method_31574(RalviVan.ECHO_BOOK)) {
                return class_1271.method_22430(stack);
            }

            // Only a client-side world opens the screen, and it gets a copy of the held stack;
            // other items and other worlds return the stack unchanged with the other result.
            if (!world.field_9236) {
                return class_1271.method_22430(stack);
            }

            class_310 client = class_310.method_1551();
            client.method_1507(new EchoBookScreen(stack.method_7972()));

            return class_1271.method_22427(stack);
        });
    }
}
