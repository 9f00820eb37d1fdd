/*
 * Client side of the echo book protocol. It registers receivers for four packet types and offers
 * senders for book requests, edit locks and page updates. Each receiver decodes its fields on the
 * calling thread, then hands them to client.execute for the client thread. Most drop the data
 * unless the open screen is an EchoBookScreen, while the lectern packet opens a new one. Fields
 * are read in the order the sender writes them. writePages and readPages share one page format: a
 * count followed by that many strings, capped at 100 pages of 1024 characters.
 */
package ralvivan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class EchoBookClientNetworking {
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(EchoBookNetworking.BOOK_DATA, (client, handler, buf, responseSender) -> {
            // 32767 is the length limit applied when reading the id.
            String linkId = buf.method_10800(32767);
            List<String> pages = readPages(buf);
            // A boolean comes before the optional editor fields; without an editor the id stays
            // null and the name empty.
            boolean hasEditor = buf.readBoolean();
            UUID editorId = null;
            String editorName = "";
            if (hasEditor) {
                editorId = buf.method_10790();
                editorName = buf.method_10800(32767);
            }
            // These copies are needed because editorId and editorName are reassigned, so the
            // lambda cannot capture them directly.
            final UUID finalEditorId = editorId;
            final String finalEditorName = editorName;
            client.execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // Data that arrives after the screen has closed or changed is ignored.
                if (currentScreen instanceof EchoBookScreen screen) {
                    screen.receiveBookData(linkId, pages, finalEditorId, finalEditorName);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(EchoBookNetworking.EDIT_STATUS, (client, handler, buf, responseSender) -> {
            String linkId = buf.method_10800(32767);
            boolean hasEditor = buf.readBoolean();
            UUID editorId = null;
            String editorName = "";
            if (hasEditor) {
                editorId = buf.method_10790();
                editorName = buf.method_10800(32767);
            }
            final UUID finalEditorId = editorId;
            final String finalEditorName = editorName;
            client.execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                if (currentScreen instanceof EchoBookScreen screen) {
                    screen.receiveEditStatus(linkId, finalEditorId, finalEditorName);
                }
            });
        });

        // Carries the link id and pages only, with no editor fields.
        ClientPlayNetworking.registerGlobalReceiver(EchoBookNetworking.BOOK_PAGES_UPDATE, (client, handler, buf, responseSender) -> {
            String linkId = buf.method_10800(32767);
            List<String> pages = readPages(buf);
            client.execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                if (currentScreen instanceof EchoBookScreen screen) {
                    screen.receiveLivePages(linkId, pages);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(EchoBookNetworking.OPEN_LECTERN_BOOK, (client, handler, buf, responseSender) -> {
            class_2338 lecternPos = buf.method_10811();
            class_1799 book = buf.method_10819();
            // The screen is opened inside client.execute so the screen change happens on the
            // client thread.
            client.execute(() -> client.method_1507(new EchoBookScreen(book, lecternPos)));
        });
    }

    /**
     * This and the next two senders each write only the link id and differ only in their channel.
     */
    public static void requestBook(String linkId) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(linkId);
        ClientPlayNetworking.send(EchoBookNetworking.REQUEST_BOOK_DATA, buf);
    }

    public static void requestEdit(String linkId) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(linkId);
        ClientPlayNetworking.send(EchoBookNetworking.REQUEST_EDIT, buf);
    }

    public static void releaseEdit(String linkId) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(linkId);
        ClientPlayNetworking.send(EchoBookNetworking.RELEASE_EDIT, buf);
    }

    public static void updatePages(String linkId, List<String> pages) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(linkId);
        writePages(buf, pages);
        ClientPlayNetworking.send(EchoBookNetworking.UPDATE_PAGES, buf);
    }

    // Sends at most 100 pages, each cut to 1024 characters.
    private static void writePages(class_2540 buf, List<String> pages) {
        // Pages beyond the first 100 are dropped, not split.
        int count = Math.min(pages.size(), 100);
        buf.method_10804(count);
        for (int i = 0; i < count; i++) {
            String page = pages.get(i);
            // Cutting the page first keeps it within the 1024 limit given to method_10788; a
            // 1500-character page is sent as its first 1024.
            if (page.length() > 1024) {
                page = page.substring(0, 1024);
            }
            buf.method_10788(page, 1024);
        }
    }

    private static List<String> readPages(class_2540 buf) {
        int count = buf.method_10816();
        // A negative or oversized count is clamped to 0–100, so a bad count cannot drive a huge
        // loop.
        count = Math.max(0, Math.min(count, 100));
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pages.add(buf.method_10800(1024));
        }
        // An empty list becomes one blank page, so callers always get at least one page.
        if (pages.isEmpty()) {
            pages.add("");
        }
        return pages;
    }
}
