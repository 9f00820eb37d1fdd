package ralvivan;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3722;

/**
 * Handles server-side interaction with echo books on lecterns.
 * Sends the book to the client for viewing when right-clicking.
 * Other books on lecterns remain vanilla.
 */
public class EchoLecternInteraction {

    public static void register() {
        // Every path that does not involve a linked echo book returns field_5811. Once the book
        // qualifies, both sides return field_5812.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2586 blockEntity = world.method_8321(hitResult.method_17777());
            if (!(blockEntity instanceof class_3722 lectern)) {
                return class_1269.field_5811;
            }

            class_1799 book = lectern.method_17520();

            // Plain lecterns are not our concern
            if (!book.method_31574(RalviVan.ECHO_BOOK)) {
                return class_1269.field_5811;
            }

            // Echo book without a link ID — do not interact
            if (!EchoBookItem.hasLinkId(book)) {
                return class_1269.field_5811;
            }

            // Client side: consume the click; the viewer is opened from the
            // server below.
            if (world.field_9236) {
                return class_1269.field_5812;
            }

            // Server side: open our read-only book viewer
            if (player instanceof class_3222 serverPlayer) {
                // The buffer holds the lectern position, then the book stack, and the client must
                // read them in that order.
                class_2540 buf = PacketByteBufs.create();

                // Send a copy with count=1 so the client sees a present stack.
                class_1799 bookCopy = book.method_7972();
                // Only the copy's count changes, and the stack held by the lectern is left
                // untouched.
                bookCopy.method_7939(1);

                buf.method_10807(hitResult.method_17777()); // Always a lectern
                buf.method_10793(bookCopy);
                ServerPlayNetworking.send(serverPlayer,
                        EchoBookNetworking.OPEN_LECTERN_BOOK, buf);
            }

            // This is also returned when the player is not a class_3222, so the click is consumed
            // without sending a packet.
            return class_1269.field_5812;
        });
    }
}
