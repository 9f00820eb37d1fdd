/*
 * Item for echo books. It keeps a network code and a craft-preview flag in each stack's NBT, which
 * the recipes read and set through the static helpers. On the server, method_7843 gives freshly
 * crafted books a network. method_7884 puts a linked book onto a lectern that holds no book, and
 * method_7851 shows the network code in the tooltip. The preview flag only hides the unlinked
 * warning until method_7843 clears it.
 */
package ralvivan;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3715;
import net.minecraft.class_3722;

public class EchoBookItem extends class_1792 {
    public static final String LINK_ID_KEY = "EchoLinkId";
    public static final String CRAFT_PREVIEW_KEY = "EchoCraftPreview";

    public EchoBookItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static boolean hasLinkId(class_1799 stack) {
        // The key is only looked up once the stack is known to have a tag, so stacks without NBT
        // read as unlinked instead of failing.
        return stack.method_7985() && stack.method_7969() != null && stack.method_7969().method_10545(LINK_ID_KEY);
    }

    public static String getLinkId(class_1799 stack) {
        if (!hasLinkId(stack)) {
            // Unlinked stacks give an empty string, never null.
            return "";
        }
        return stack.method_7969().method_10558(LINK_ID_KEY);
    }

    public static void setLinkId(class_1799 stack, String linkId) {
        // method_7948 creates the tag if the stack has none.
        stack.method_7948().method_10582(LINK_ID_KEY, linkId);
    }

    public static boolean isCraftPreview(class_1799 stack) {
        // A missing key reads as false.
        return stack.method_7985() && stack.method_7969() != null && stack.method_7969().method_10577(CRAFT_PREVIEW_KEY);
    }

    public static void setCraftPreview(class_1799 stack, boolean value) {
        if (value) {
            stack.method_7948().method_10556(CRAFT_PREVIEW_KEY, true);
        } else if (stack.method_7985() && stack.method_7969() != null) {
            stack.method_7969().method_10551(CRAFT_PREVIEW_KEY);
        }
    }

    // A freshly crafted book gets its own new network on the server.
    @Override
    public void method_7843(class_1799 stack, class_1937 world, class_1657 player) {
        super.method_7843(stack, world, player);

        // Client worlds skip this, so ids are only created where EchoBookData is available.
        if (world instanceof class_3218 serverWorld) {
            // Cleared first, so already linked books lose the preview mark too.
            setCraftPreview(stack, false);
            // Duplicated books already carry their source's id and stay on that network.
            if (hasLinkId(stack)) {
                return;
            }

            EchoBookData data = EchoBookData.get(serverWorld);
            String linkId = data.createNetwork();
            setLinkId(stack, linkId);
        }
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2680 state = world.method_8320(context.method_8037());
        // Any block other than a lectern falls back to the default behavior.
        if (!state.method_27852(class_2246.field_16330)) {
            return super.method_7884(context);
        }
        // A lectern whose state already shows a book is left alone.
        if (state.method_11654(class_3715.field_17366)) {
            return class_1269.field_5811;
        }

        class_1799 stack = context.method_8041();
        // Unlinked books cannot be placed.
        if (!hasLinkId(stack)) {
            return class_1269.field_5811;
        }

        // On the client the block entity is only flagged and the use reported; the stack and
        // lectern contents change only on the server.
        if (world.field_9236) {
            Object lectern = world.method_8321(context.method_8037());
            if (lectern instanceof class_3722) {
                ((EchoLecternState) lectern).ralviVan$setEchoBook(true);
            }
            return class_1269.field_5812;
        }

        Object lectern = world.method_8321(context.method_8037());
        if (lectern instanceof class_3722 lecternEntity) {
            // A single-book copy keeps the link id; one book is then taken from the player's
            // stack.
            class_1799 placedBook = stack.method_7972();
            placedBook.method_7939(1);
            lecternEntity.method_17514(placedBook, context.method_8036());
            ((EchoLecternState) lectern).ralviVan$setEchoBook(true);
            stack.method_7934(1);
            // Updates the lectern block state to record the placed book.
            class_3715.method_17473(context.method_8036(), world, context.method_8037(), state, true);
            if (world instanceof class_3218 serverWorld) {
                // Marks the position so the changed block data is sent to clients.
                serverWorld.method_14178().method_14128(context.method_8037());
            }
            return class_1269.field_21466;
        }

        // Reached when the block is a lectern but no matching block entity is found.
        return class_1269.field_5814;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        if (hasLinkId(stack)) {
            // The link id itself is the network code shown.
            String networkCode = getLinkId(stack);
            tooltip.add(class_2561.method_43469("tooltip.echo_books.network", networkCode).method_27692(class_124.field_1062));
        } else if (!isCraftPreview(stack)) {
            tooltip.add(class_2561.method_43471("tooltip.echo_books.unlinked").method_27692(class_124.field_1061));
        }
    }
}
