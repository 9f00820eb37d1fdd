/*
 * Saved world state mapping each network's link id to its list of page strings. createNetwork adds
 * networks, getPages and setPages read and replace pages, and both of those changes call method_80
 * so the state is saved. fromNbt and method_75 convert the map to and from an NBT compound shaped
 * as Books, then link id, then Pages. Lists are copied on the way in and out, so callers never
 * hold the stored list.
 */
package ralvivan;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;

public class EchoBookData extends class_18 {
    private static final String STATE_ID = "echo_books_data";
    /**
     * 32 characters, so an 8-character code has 32^8 = 2^40, about 1.1 × 10^12, possible values.
     */
    private static final String NETWORK_CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int NETWORK_CODE_LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Keys are formatted codes such as ABCD-2345; created and loaded books hold at least one page,
     * but setPages stores whatever list it is given.
     */
    private final Map<String, List<String>> books = new HashMap<>();

    // All book data is kept in the overworld's state storage.
    public static EchoBookData get(class_3218 world) {
        // A world from any dimension leads to the same instance, so books are shared across
        // dimensions.
        class_3218 overworld = world.method_8503().method_30002();
        // fromNbt loads saved data, and the constructor is used when none has been saved yet under
        // STATE_ID.
        return overworld.method_17983().method_17924(EchoBookData::fromNbt, EchoBookData::new, STATE_ID);
    }

    public String createNetwork() {
        String linkId;
        // Draws again whenever the code is already in use, so ids stay unique within this state.
        do {
            linkId = generateNetworkCode();
        } while (books.containsKey(linkId));

        List<String> pages = new ArrayList<>();
        // A new network starts with one blank page.
        pages.add("");
        books.put(linkId, pages);
        method_80();
        return linkId;
    }

    // Produces a code in the form XXXX-XXXX.
    private static String generateNetworkCode() {
        StringBuilder raw = new StringBuilder(NETWORK_CODE_LENGTH);
        for (int i = 0; i < NETWORK_CODE_LENGTH; i++) {
            int index = RANDOM.nextInt(NETWORK_CODE_CHARACTERS.length());
            raw.append(NETWORK_CODE_CHARACTERS.charAt(index));
        }

        // Example: the drawn characters ABCD2345 become ABCD-2345.
        return raw.substring(0, 4) + "-" + raw.substring(4, NETWORK_CODE_LENGTH);
    }

    public List<String> getPages(String linkId) {
        // An unknown link id gets a blank one-page book, so the result is never null. It is not
        // stored: only createNetwork and setPages add books.
        List<String> pages = books.get(linkId);
        if (pages == null) {
            pages = new ArrayList<>();
            pages.add("");
        }
        // Edits to the returned list do not change the stored pages until setPages is called.
        return new ArrayList<>(pages);
    }

    public void setPages(String linkId, List<String> pages) {
        // An id not seen before creates a new entry.
        books.put(linkId, new ArrayList<>(pages));
        method_80();
    }

    public static EchoBookData fromNbt(class_2487 nbt) {
        EchoBookData data = new EchoBookData();
        class_2487 booksNbt = nbt.method_10562("Books");
        for (String linkId : booksNbt.method_10541()) {
            class_2487 bookNbt = booksNbt.method_10562(linkId);
            // Type 8 asks for string elements; a list holding another tag type reads as empty.
            class_2499 pagesNbt = bookNbt.method_10554("Pages", 8);
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < pagesNbt.size(); i++) {
                pages.add(pagesNbt.method_10608(i));
            }
            // Restores the one-page minimum for books saved with no pages.
            if (pages.isEmpty()) {
                pages.add("");
            }
            data.books.put(linkId, pages);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2487 booksNbt = new class_2487();
        for (Map.Entry<String, List<String>> entry : books.entrySet()) {
            class_2487 bookNbt = new class_2487();
            class_2499 pagesNbt = new class_2499();
            for (String page : entry.getValue()) {
                pagesNbt.add(class_2519.method_23256(page));
            }
            bookNbt.method_10566("Pages", pagesNbt);
            booksNbt.method_10566(entry.getKey(), bookNbt);
        }
        // Each save rewrites every entry under the single Books compound.
        nbt.method_10566("Books", booksNbt);
        return nbt;
    }
}
