/*
 * Runs the server side of shared linked books: it answers page requests, keeps one edit lock per
 * link id, accepts page edits from the lock holder and lets a nearby player take a linked book off
 * a lectern. EDITORS and EDITOR_NAMES hold the lock state for every handler, keyed by link id and
 * always changed together. Each receiver reads its packet first and then hands the work to
 * server.execute, so the lock maps and the world are changed inside those tasks. A lock is held
 * until its holder releases it or disconnects, and each lock change is broadcast to every online
 * player. None of this is active until registerServer runs.
 */
package ralvivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3715;
import net.minecraft.class_3722;
import net.minecraft.server.MinecraftServer;

public class EchoBookNetworking {
    public static final class_2960 REQUEST_BOOK_DATA = RalviVan.id("request_book_data");
    public static final class_2960 BOOK_DATA = RalviVan.id("book_data");

    public static final class_2960 REQUEST_EDIT = RalviVan.id("request_edit");
    public static final class_2960 RELEASE_EDIT = RalviVan.id("release_edit");
    public static final class_2960 EDIT_STATUS = RalviVan.id("edit_status");
    public static final class_2960 UPDATE_PAGES = RalviVan.id("update_pages");
    public static final class_2960 BOOK_PAGES_UPDATE = RalviVan.id("book_pages_update");
    public static final class_2960 OPEN_LECTERN_BOOK = RalviVan.id("open_lectern_book");
    public static final class_2960 TAKE_LECTERN_BOOK = RalviVan.id("take_lectern_book");

    /**
     * Maps a link id to the UUID of the player holding its edit lock. A missing key means the book
     * is free. EDITOR_NAMES stores that player's display name under the same key.
     */
    private static final Map<String, UUID> EDITORS = new HashMap<>();
    private static final Map<String, String> EDITOR_NAMES = new HashMap<>();

    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_BOOK_DATA, (server, player, handler, buf, responseSender) -> {
            String linkId = buf.method_10800(32767);

            server.execute(() -> sendBookData(player, linkId));
        });

        ServerPlayNetworking.registerGlobalReceiver(REQUEST_EDIT, (server, player, handler, buf, responseSender) -> {
            String linkId = buf.method_10800(32767);

            server.execute(() -> {
                UUID currentEditor = EDITORS.get(linkId);

                // Only a player who holds a book of this network may take the lock.
                if ((currentEditor == null || currentEditor.equals(player.method_5667())) && holdsBook(player, linkId)) {
                    EDITORS.put(linkId, player.method_5667());
                    EDITOR_NAMES.put(linkId, player.method_7334().getName());
                }

                // The status is broadcast even when the request is refused, so the requester still
                // learns who holds the lock.
                broadcastEditStatus(server, linkId);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(RELEASE_EDIT, (server, player, handler, buf, responseSender) -> {
            String linkId = buf.method_10800(32767);

            server.execute(() -> {
                UUID currentEditor = EDITORS.get(linkId);

                // Only the holder can release the lock. A release from anyone else is dropped
                // without a broadcast.
                if (player.method_5667().equals(currentEditor)) {
                    EDITORS.remove(linkId);
                    EDITOR_NAMES.remove(linkId);

                    broadcastEditStatus(server, linkId);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(UPDATE_PAGES, (server, player, handler, buf, responseSender) -> {
            String linkId = buf.method_10800(32767);
            int rawPageCount = buf.method_10816();
            // The count is checked before any page is read. A count of 0 or 101 drops the whole
            // packet unread, so at most 100 strings are ever read.
            if (rawPageCount < 1 || rawPageCount > 100) {
                return;
            }

            // Pages are copied into a plain list here, so the deferred task captures strings
            // rather than the buffer.
            List<String> receivedPages = new ArrayList<>();
            for (int i = 0; i < rawPageCount; i++) {
                receivedPages.add(buf.method_10800(1024));
            }

            server.execute(() -> {
                UUID currentEditor = EDITORS.get(linkId);

                // When no one holds the lock, currentEditor is null and equals(null) is false, so
                // the edit is dropped.
                if (!player.method_5667().equals(currentEditor)) {
                    return;
                }

                List<String> safePages = sanitizePages(receivedPages);
                EchoBookData data = EchoBookData.get(player.method_51469());
                // The old size must be read before setPages overwrites it. Only a size change
                // notifies EchoLecternTracker: 3 edited pages replacing 3 pages do not notify, but
                // 3 pages becoming 4 do.
                int oldPageCount = data.getPages(linkId).size();
                data.setPages(linkId, safePages);
                int newPageCount = safePages.size();

                if (oldPageCount != newPageCount) {
                    EchoLecternTracker.notifyLinkChanged(server, linkId);
                }

                // The pages go to every online player, the editor included.
                broadcastPages(server, linkId, safePages);
            });
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID playerId = handler.field_14140.method_5667();

            // The matching keys are collected into a list before any removal, because removing
            // entries while streaming the entry set would throw ConcurrentModificationException.
            List<String> releasedLinks = EDITORS.entrySet().stream()
                    .filter(entry -> entry.getValue().equals(playerId))
                    .map(Map.Entry::getKey)
                    .toList();

            for (String linkId : releasedLinks) {
                EDITORS.remove(linkId);
                EDITOR_NAMES.remove(linkId);

                broadcastEditStatus(server, linkId);
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(TAKE_LECTERN_BOOK, (server, player, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            String expectedLinkId = buf.method_10800(32767);

            server.execute(() -> {
                // Squared distance: the player must be within 8 blocks of the lectern
                if (player.method_5649(
                        pos.method_10263() + 0.5D,
                        pos.method_10264() + 0.5D,
                        pos.method_10260() + 0.5D
                ) > 64.0D) {
                    return;
                }

                class_3218 world = player.method_51469();
                class_2586 blockEntity = world.method_8321(pos);
                // Each check below returns without changing anything, so a wrong block, item or
                // link id leaves the lectern as it was.
                if (!(blockEntity instanceof class_3722 lectern)) {
                    return;
                }

                class_1799 book = lectern.method_17520();
                if (!book.method_31574(RalviVan.ECHO_BOOK)) {
                    return;
                }

                if (!EchoBookItem.hasLinkId(book)) {
                    return;
                }

                // The client sends the link id it saw. If a different book now sits on the
                // lectern, the request is refused instead of taking that book.
                if (!EchoBookItem.getLinkId(book).equals(expectedLinkId)) {
                    return;
                }

                // The single-item copy is made before the lectern is changed below, so the player
                // receives the book that was on it.
                class_1799 returnedBook = book.method_7972();
                returnedBook.method_7939(1);

                // The block state is captured before the lectern is altered and is passed to the
                // update call below.
                class_2680 state = world.method_8320(pos);

                ((EchoLecternState) lectern).ralviVan$setEchoBook(false);
                lectern.method_5448();

                class_3715.method_17473(player, world, pos, state, false);
                world.method_8455(pos, class_2246.field_16330);
                world.method_14178().method_14128(pos);

                // If the inventory has no room, the book is dropped for the player instead of
                // being lost.
                if (!player.method_31548().method_7394(returnedBook)) {
                    player.method_7328(returnedBook, false);
                }
            });
        });
    }

    /**
     * Scans every inventory slot and stops at the first echo book whose link id matches. Stacks
     * without a link id are skipped.
     */
    private static boolean holdsBook(class_3222 player, String linkId) {
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31574(RalviVan.ECHO_BOOK) && EchoBookItem.hasLinkId(stack)
                    && EchoBookItem.getLinkId(stack).equals(linkId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caps the list at 100 pages and each page at 1024 characters, and turns null pages into empty
     * strings. For example, 150 pages of 2000 characters become 100 pages of 1024 characters each.
     */
    private static List<String> sanitizePages(List<String> pages) {
        List<String> result = new ArrayList<>();

        int count = Math.min(pages.size(), 100);

        for (int i = 0; i < count; i++) {
            String page = pages.get(i);

            if (page == null) {
                page = "";
            }

            if (page.length() > 1024) {
                page = page.substring(0, 1024);
            }

            result.add(page);
        }

        // An empty input still yields one blank page, so stored and sent books are never empty.
        if (result.isEmpty()) {
            result.add("");
        }

        return result;
    }

    /**
     * The reply holds the link id, the pages and a lock flag. When the flag is true, the holder's
     * UUID and name follow, with "Unknown" used if no name is stored. This tail matches the
     * EDIT_STATUS layout.
     */
    private static void sendBookData(class_3222 player, String linkId) {
        EchoBookData data = EchoBookData.get(player.method_51469());
        List<String> pages = data.getPages(linkId);

        class_2540 response = PacketByteBufs.create();
        response.method_10814(linkId);
        writePages(response, pages);

        UUID editor = EDITORS.get(linkId);
        response.writeBoolean(editor != null);
        if (editor != null) {
            response.method_10797(editor);
            response.method_10814(EDITOR_NAMES.getOrDefault(linkId, "Unknown"));
        }

        ServerPlayNetworking.send(player, BOOK_DATA, response);
    }

    private static void broadcastEditStatus(MinecraftServer server, String linkId) {
        UUID editor = EDITORS.get(linkId);

        // A fresh buffer is built for each recipient, and every online player is told, not only
        // players who hold the book.
        for (class_3222 player : server.method_3760().method_14571()) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(linkId);
            buf.writeBoolean(editor != null);

            if (editor != null) {
                buf.method_10797(editor);
                buf.method_10814(EDITOR_NAMES.getOrDefault(linkId, "Unknown"));
            }

            ServerPlayNetworking.send(player, EDIT_STATUS, buf);
        }
    }

    private static void broadcastPages(MinecraftServer server, String linkId, List<String> pages) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(linkId);
            writePages(buf, pages);

            ServerPlayNetworking.send(player, BOOK_PAGES_UPDATE, buf);
        }
    }

    /**
     * Pages are sanitized again here, so stored lists outside the limits are still encoded within
     * them. The 1024 limit on each write matches the cap in sanitizePages.
     */
    private static void writePages(class_2540 buf, List<String> pages) {
        List<String> safePages = sanitizePages(pages);

        buf.method_10804(safePages.size());

        for (String page : safePages) {
            buf.method_10788(page, 1024);
        }
    }
}
