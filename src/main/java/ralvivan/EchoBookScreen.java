/*
 * Shows a shared book, identified by the link id stored on its stack, and lets the local player
 * edit it only while the server names them as its editor. Setup builds a selection manager over
 * the current page, lays out the buttons and requests the book; the public receive methods then
 * fill the page list and editor state for matching link ids. Every accepted edit goes through
 * setCurrentPageText, which sends the whole page list back. createLines splits a page into index
 * ranges, and rendering, selection highlighting, the cursor and click-to-index mapping all share
 * them. When opened from a lectern, the edit button takes the book instead.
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
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3722;
import net.minecraft.class_3728;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_474;
import net.minecraft.class_5225;
import org.lwjgl.glfw.GLFW;

public class EchoBookScreen extends class_437 {

    private static final class_2960 BOOK_TEXTURE =
            RalviVan.id("textures/gui/echo_book_gui.png");

    private static final int BOOK_WIDTH = 192;
    private static final int BOOK_HEIGHT = 192;

    /**
     * The text area is 114 by 128 pixels, which is 14 full lines at the 9-pixel line height used
     * throughout; MAX_PAGES caps only the pages appended by openNextPage.
     */
    private static final int MAX_TEXT_WIDTH = 114;
    private static final int MAX_TEXT_HEIGHT = 128;
    private static final int MAX_PAGES = 100;

    /**
     * Checked before the height measure, so an overlong string is rejected without being wrapped.
     */
    private static final int MAX_PAGE_CHARACTERS = 1024;

    /**
     * Milliseconds, compared against the gap between System.currentTimeMillis readings of
     * successive clicks.
     */
    private static final long MULTI_CLICK_INTERVAL = 250L;

    /**
     * Chosen by click count in the mouse-click handler and read by the drag handler to decide how
     * the selection grows.
     */
    private static final int DRAG_CHARACTERS = 0;
    private static final int DRAG_WORDS = 1;
    private static final int DRAG_ALL = 2;

    private final class_1799 bookStack;
    /**
     * Keys every request sent to the server and filters every incoming update; when empty, no book
     * request is sent at setup.
     */
    private final String linkId;
    private final class_2338 lecternPos;
    private final boolean openedFromLectern;

    /**
     * Replaced wholesale by receiveBookData and receiveLivePages, and after either one it always
     * holds at least one page.
     */
    private List<String> pages = new ArrayList<>();
    private int currentPage = 0;
    /**
     * Advanced once per tick; renderCursor derives the blink phase from it.
     */
    private int tickCounter = 0;

    /**
     * Stays false until the first receiveBookData for this link id; until then navigation, typing
     * and the edit button are all inert.
     */
    private boolean loaded = false;
    /**
     * Set only by applyEditorState, and true only when the reported editor id equals the local
     * player's UUID; clicking the edit button never sets it directly.
     */
    private boolean editing = false;
    private UUID currentEditorId = null;
    private String currentEditorName = "";

    private class_4185 editButton;
    private class_474 nextPageButton;
    private class_474 previousPageButton;

    private class_3728 selectionManager;
    private int bookX;
    private int bookY;

    /**
     * Multi-click and drag state: the click time and index let a quick second click near the first
     * one count as a repeat, and the word anchors keep the double-clicked word selected while
     * dragging.
     */
    private boolean draggingSelection = false;
    private long lastTextClickTime = 0L;
    private int lastTextClickIndex = -1;
    private int textClickCount = 0;
    private int dragSelectionMode = DRAG_CHARACTERS;
    private int wordDragAnchorStart = 0;
    private int wordDragAnchorEnd = 0;

    /**
     * Opens the book outside a lectern, so the first button acts as edit/release.
     */
    public EchoBookScreen(class_1799 bookStack) {
        this(bookStack, null);
    }

    /**
     * A non-null lectern position switches the screen into lectern mode, where the first button
     * takes the book rather than editing it.
     */
    public EchoBookScreen(class_1799 bookStack, class_2338 lecternPos) {
        super(class_2561.method_43471("screen.echo_books.title"));

        this.bookStack = bookStack;
        this.linkId = EchoBookItem.getLinkId(bookStack);
        this.lecternPos = lecternPos;
        this.openedFromLectern = lecternPos != null;
    }

    @Override
    protected void method_25426() {
        // Centres the 192-pixel book horizontally; with a 480-pixel-wide screen, bookX is (480 -
        // 192) / 2 = 144.
        this.bookX = (this.field_22789 - BOOK_WIDTH) / 2;
        this.bookY = 18;

        int centerX = this.field_22789 / 2;

        // The manager reads and writes page text only through getCurrentPageText and
        // setCurrentPageText and is given isValidPageText as its check, so every change it makes
        // passes the editing and size rules.
        this.selectionManager = new class_3728(
                this::getCurrentPageText,
                this::setCurrentPageText,
                class_3728.method_27550(this.field_22787),
                class_3728.method_27561(this.field_22787),
                this::isValidPageText
        );

        this.nextPageButton = this.method_37063(new class_474(
                this.bookX + 116,
                this.bookY + 157,
                true,
                button -> openNextPage(),
                true
        ));

        this.previousPageButton = this.method_37063(new class_474(
                this.bookX + 43,
                this.bookY + 157,
                false,
                button -> openPreviousPage(),
                true
        ));

        // With bookY at 18 this puts both bottom buttons at y = 18 + 192 - 7 = 203, just below the
        // texture.
        int buttonY = this.bookY + BOOK_HEIGHT - 7;

        this.editButton = this.method_37063(
                class_4185.method_46430(
                                this.openedFromLectern
                                        ? class_2561.method_43471("screen.echo_books.take_book")
                                        : class_2561.method_43471("screen.echo_books.edit"),
                                button -> {
                                    if (this.openedFromLectern) {
                                        takeLecternBook();
                                    } else {
                                        handleEditButton();
                                    }
                                }
                        )
                        .method_46434(centerX - 92, buttonY, 90, 19)
                        .method_46431()
        );

        // Disabled until the book arrives; updateButtons enables it again once loaded is true.
        this.editButton.field_22763 = false;

        this.method_37063(
                class_4185.method_46430(
                                class_2561.method_43471("gui.done"),
                                button -> this.method_25419()
                        )
                        .method_46434(centerX + 2, buttonY, 90, 19)
                        .method_46431()
        );

        // Hides both page arrows before any data arrives, because loaded is still false.
        updateButtons();

        if (!this.linkId.isEmpty()) {
            EchoBookClientNetworking.requestBook(this.linkId);
        }
    }

    private int getTextX() {
        return this.bookX + 36;
    }

    private int getTextY() {
        return this.bookY + 30;
    }

    /**
     * Clamps the index so a stale currentPage after a shorter page list arrives cannot read past
     * the end; with no pages it yields an empty string.
     */
    private String getCurrentPageText() {
        if (this.pages.isEmpty()) {
            return "";
        }

        int page = class_3532.method_15340(this.currentPage, 0, this.pages.size() - 1);
        return this.pages.get(page);
    }

    /**
     * Ignored unless this player holds the edit lock and the book has loaded; an accepted change
     * is stored and the whole page list is sent to the server at once.
     */
    private void setCurrentPageText(String text) {
        if (!this.editing || !this.loaded) {
            return;
        }

        if (this.pages.isEmpty()) {
            this.pages.add("");
            this.currentPage = 0;
        }

        if (!isValidPageText(text)) {
            return;
        }

        this.pages.set(this.currentPage, text);
        syncPages();
        updateButtons();
    }

    /**
     * The text must fit both caps: at most 1024 characters, and a wrapped height at the 114-pixel
     * width of no more than 128 pixels.
     */
    private boolean isValidPageText(String text) {
        if (text.length() > MAX_PAGE_CHARACTERS) {
            return false;
        }

        return this.field_22793.method_1713(text, MAX_TEXT_WIDTH) <= MAX_TEXT_HEIGHT;
    }

    /**
     * Asks the server for the lock or gives it back; the local editing flag only changes when the
     * server's reply reaches applyEditorState. Before releasing, trailing empty pages are dropped
     * and synced.
     */
    private void handleEditButton() {
        if (this.openedFromLectern) {
            return;
        }

        if (!this.loaded) {
            return;
        }

        if (this.editing) {
            removeTrailingEmptyPages(true);
            EchoBookClientNetworking.releaseEdit(this.linkId);
        } else {
            EchoBookClientNetworking.requestEdit(this.linkId);
        }
    }

    /**
     * Sends the take request and closes right away without waiting for the server's answer.
     */
    private void takeLecternBook() {
        if (!this.openedFromLectern || this.lecternPos == null || this.linkId.isEmpty()) {
            return;
        }

        class_310 client = class_310.method_1551();

        // Mark the lectern as being emptied locally before the server confirms
        if (client.field_1687 != null
                && client.field_1687.method_8321(this.lecternPos) instanceof class_3722 lectern) {
            ((EchoLecternState) lectern).ralviVan$setTaking(true);
        }

        // The packet holds the lectern position followed by the link id, and the server's reader
        // must use the same order.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(this.lecternPos);
        buf.method_10814(this.linkId);

        ClientPlayNetworking.send(EchoBookNetworking.TAKE_LECTERN_BOOK, buf);

        this.method_25419();
    }

    /**
     * Moves forward through existing pages; on the last page it appends an empty one only while
     * editing and below 100 pages. For example, while editing a 3-page book on page index 2, a
     * fourth page is added, synced, and shown.
     */
    private void openNextPage() {
        if (!this.loaded) {
            return;
        }

        if (this.currentPage < this.pages.size() - 1) {
            this.currentPage++;
            moveCursorToPageEnd();
            updateButtons();
            return;
        }

        if (this.editing && this.pages.size() < MAX_PAGES) {
            this.pages.add("");
            this.currentPage++;
            syncPages();
            moveCursorToPageEnd();
            updateButtons();
        }
    }

    /**
     * Never creates pages; on the first page it does nothing.
     */
    private void openPreviousPage() {
        if (!this.loaded) {
            return;
        }

        if (this.currentPage > 0) {
            this.currentPage--;
            moveCursorToPageEnd();
            updateButtons();
        }
    }

    private void moveCursorToPageEnd() {
        if (this.selectionManager == null) {
            return;
        }

        this.selectionManager.method_16204();
    }

    /**
     * Drops empty pages from the end but keeps at least one: ["a", "", ""] becomes ["a"], and
     * currentPage 2 is clamped to 0. The server is only told when something was removed,
     * synchronizing was requested and this player is editing.
     */
    private void removeTrailingEmptyPages(boolean synchronize) {
        boolean changed = false;

        while (this.pages.size() > 1
                && this.pages.get(this.pages.size() - 1).isEmpty()) {
            this.pages.remove(this.pages.size() - 1);
            changed = true;
        }

        if (this.pages.isEmpty()) {
            this.pages.add("");
        }

        this.currentPage = class_3532.method_15340(this.currentPage, 0, this.pages.size() - 1);
        moveCursorToPageEnd();

        if (changed && synchronize && this.editing) {
            syncPages();
        }

        updateButtons();
    }

    private void syncPages() {
        EchoBookClientNetworking.updatePages(this.linkId, this.pages);
    }

    /**
     * Keeps the cursor and selection within the current text after it changes; with a selection
     * ending at 40 and new text of length 30, both ends are clamped to at most 30.
     */
    private void clampSelectionToCurrentText() {
        if (this.selectionManager == null) {
            return;
        }

        int length = getCurrentPageText().length();

        int start = class_3532.method_15340(this.selectionManager.method_16201(), 0, length);
        int end = class_3532.method_15340(this.selectionManager.method_16203(), 0, length);

        this.selectionManager.method_27548(start, end);
    }

    /**
     * The next arrow shows when a later page exists or an editor could append one, and the
     * previous arrow shows past the first page. Outside a lectern the edit button is enabled only
     * while nobody holds the lock or this player holds it, and its label switches between edit and
     * release.
     */
    private void updateButtons() {
        if (this.nextPageButton != null) {
            this.nextPageButton.field_22764 = this.loaded
                    && (this.currentPage < this.pages.size() - 1
                    || (this.editing && this.pages.size() < MAX_PAGES));
        }

        if (this.previousPageButton != null) {
            this.previousPageButton.field_22764 = this.loaded && this.currentPage > 0;
        }

        if (this.editButton != null) {
            if (this.openedFromLectern) {
                this.editButton.field_22763 = this.loaded;
                this.editButton.method_25355(class_2561.method_43471("screen.echo_books.take_book"));
                return;
            }

            this.editButton.field_22763 = this.loaded
                    && (this.currentEditorId == null || this.editing);

            this.editButton.method_25355(this.editing
                    ? class_2561.method_43471("screen.echo_books.release")
                    : class_2561.method_43471("screen.echo_books.edit"));
        }
    }

    /**
     * Full book data for this screen's link id: the list is copied, forced to hold at least one
     * page, the current page index is kept in range, and the screen becomes usable.
     */
    public void receiveBookData(String receivedLinkId, List<String> receivedPages, UUID editorId, String editorName) {
        if (!this.linkId.equals(receivedLinkId)) {
            return;
        }

        this.pages = new ArrayList<>(receivedPages);

        if (this.pages.isEmpty()) {
            this.pages.add("");
        }

        this.currentPage = class_3532.method_15340(this.currentPage, 0, this.pages.size() - 1);
        this.loaded = true;

        applyEditorState(editorId, editorName);

        moveCursorToPageEnd();
        updateButtons();
    }

    /**
     * Lock changes arrive separately from page data and only update who the editor is.
     */
    public void receiveEditStatus(String receivedLinkId, UUID editorId, String editorName) {
        if (!this.linkId.equals(receivedLinkId)) {
            return;
        }

        applyEditorState(editorId, editorName);
    }

    /**
     * If no local player exists, myId stays null and editing becomes false even when the editor id
     * is set. The cursor jumps to the page end only on the switch into editing, not on repeated
     * updates.
     */
    private void applyEditorState(UUID editorId, String editorName) {
        this.currentEditorId = editorId;
        this.currentEditorName = editorName == null ? "" : editorName;

        UUID myId = null;
        class_310 client = class_310.method_1551();

        if (client.field_1724 != null) {
            myId = client.field_1724.method_5667();
        }

        boolean wasEditing = this.editing;
        this.editing = editorId != null && editorId.equals(myId);

        if (this.editing && !wasEditing) {
            moveCursorToPageEnd();
        }

        updateButtons();
    }

    /**
     * Live page updates are skipped while this player edits, so that their own typing is not
     * overwritten by incoming pages; other readers get the new pages with the page index and
     * selection clamped to fit.
     */
    public void receiveLivePages(String receivedLinkId, List<String> receivedPages) {
        if (!this.linkId.equals(receivedLinkId)) {
            return;
        }

        if (this.editing) {
            return;
        }

        this.pages = new ArrayList<>(receivedPages);

        if (this.pages.isEmpty()) {
            this.pages.add("");
        }

        this.currentPage = class_3532.method_15340(this.currentPage, 0, this.pages.size() - 1);
        clampSelectionToCurrentText();
        updateButtons();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.tickCounter++;
    }

    /**
     * Returning false while not editing leaves the character unhandled here; after an insert the
     * selection is clamped to the text again.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!this.editing || !this.loaded || this.selectionManager == null) {
            return false;
        }

        boolean result = this.selectionManager.method_16199(chr);
        clampSelectionToCurrentText();
        return result;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is always passed to the base screen first, even before the book loads.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        if (!this.loaded || this.selectionManager == null) {
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        // These two shortcuts are checked before the editing test, so they also work while only
        // reading.
        if (class_437.method_25438(keyCode)) {
            this.selectionManager.method_27559();
            return true;
        }

        if (class_437.method_25439(keyCode)) {
            this.selectionManager.method_27563();
            return true;
        }

        if (this.editing) {
            // Enter is turned into an explicit newline insert, which still has to pass the page
            // size rules.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                this.selectionManager.method_16197("\n");
                clampSelectionToCurrentText();
                return true;
            }

            if (this.selectionManager.method_16202(keyCode)) {
                clampSelectionToCurrentText();
                return true;
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * A left click inside the text area counts as a repeat when it comes within 250 ms of the last
     * one and within one character of it. Clicks at 0, 100 and 200 ms on index 5 give counts 1, 2
     * and 3: place the cursor, select the word, then select everything and reset the count to 0 so
     * the next click starts over at 1.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && this.loaded
                && this.selectionManager != null
                && isInsideTextArea(mouseX, mouseY)) {
            int index = getCharacterIndexAt(mouseX, mouseY);
            long now = System.currentTimeMillis();

            boolean continuedClick = now - this.lastTextClickTime <= MULTI_CLICK_INTERVAL
                    && Math.abs(index - this.lastTextClickIndex) <= 1;

            if (continuedClick) {
                this.textClickCount++;
            } else {
                this.textClickCount = 1;
            }

            if (this.textClickCount > 3) {
                this.textClickCount = 1;
            }

            this.lastTextClickTime = now;
            this.lastTextClickIndex = index;

            if (this.textClickCount == 1) {
                this.selectionManager.method_27560(index, class_437.method_25442());
                this.dragSelectionMode = DRAG_CHARACTERS;
            } else if (this.textClickCount == 2) {
                // Word boundaries come from getWordRange, and they are kept as the anchor that
                // word dragging extends from.
                WordRange word = getWordRange(getCurrentPageText(), index);

                this.selectionManager.method_27548(word.start, word.end);

                this.wordDragAnchorStart = word.start;
                this.wordDragAnchorEnd = word.end;
                this.dragSelectionMode = DRAG_WORDS;
            } else {
                this.selectionManager.method_27563();
                this.dragSelectionMode = DRAG_ALL;
                this.textClickCount = 0;
            }

            this.draggingSelection = true;
            return true;
        }

        // Any other click ends a text drag and breaks a multi-click run.
        this.draggingSelection = false;
        this.textClickCount = 0;

        boolean handled = super.method_25402(mouseX, mouseY, button);

        // After one of the page or edit buttons handles a left click, focus is cleared from the
        // screen and all three buttons, so none of them stays focused after being clicked.
        if (handled
                && button == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && (this.method_25399() == this.nextPageButton
                || this.method_25399() == this.previousPageButton
                || this.method_25399() == this.editButton)) {
            this.method_25395(null);

            if (this.nextPageButton != null) {
                this.nextPageButton.method_25365(false);
            }

            if (this.previousPageButton != null) {
                this.previousPageButton.method_25365(false);
            }

            if (this.editButton != null) {
                this.editButton.method_25365(false);
            }
        }

        return handled;
    }

    /**
     * Extends the selection according to the mode picked by the initial click: by character, by
     * whole words around the anchor word, or by keeping everything selected.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && this.draggingSelection
                && this.loaded
                && this.selectionManager != null) {
            int index = getCharacterIndexAt(mouseX, mouseY);

            if (this.dragSelectionMode == DRAG_CHARACTERS) {
                this.selectionManager.method_35731(index);
            } else if (this.dragSelectionMode == DRAG_WORDS) {
                WordRange word = getWordRange(getCurrentPageText(), index);

                // Dragging before the anchor word selects from the anchor's end back to the
                // hovered word's start; otherwise from the anchor's start to the hovered word's
                // end. With the anchor at 10 to 15 and the mouse in a word spanning 0 to 4, the
                // selection becomes 15 to 0.
                if (index < this.wordDragAnchorStart) {
                    this.selectionManager.method_27548(this.wordDragAnchorEnd, word.start);
                } else {
                    this.selectionManager.method_27548(this.wordDragAnchorStart, word.end);
                }
            } else if (this.dragSelectionMode == DRAG_ALL) {
                this.selectionManager.method_27563();
            }

            return true;
        }

        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            this.draggingSelection = false;
        }

        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Returns the half-open run of characters sharing one class around the index. In "hi, you",
     * index 1 gives 0 to 2, and index 2 (the comma) gives 2 to 3; an index at the text end uses
     * the last character, and empty text gives 0 to 0.
     */
    private WordRange getWordRange(String text, int index) {
        if (text.isEmpty()) {
            return new WordRange(0, 0);
        }

        int position = class_3532.method_15340(index, 0, text.length());

        if (position == text.length()) {
            position--;
        }

        int type = getCharacterType(text.charAt(position));

        int start = position;
        int end = position + 1;

        while (start > 0 && getCharacterType(text.charAt(start - 1)) == type) {
            start--;
        }

        while (end < text.length() && getCharacterType(text.charAt(end)) == type) {
            end++;
        }

        return new WordRange(start, end);
    }

    /**
     * Three classes: letters, digits and underscore are 0, whitespace is 1, everything else is 2.
     */
    private int getCharacterType(char c) {
        if (Character.isLetterOrDigit(c) || c == '_') {
            return 0;
        }

        if (Character.isWhitespace(c)) {
            return 1;
        }

        return 2;
    }

    /**
     * Inclusive on all four edges of the 114 by 128 text box.
     */
    private boolean isInsideTextArea(double mouseX, double mouseY) {
        int textX = getTextX();
        int textY = getTextY();

        return mouseX >= textX
                && mouseX <= textX + MAX_TEXT_WIDTH
                && mouseY >= textY
                && mouseY <= textY + MAX_TEXT_HEIGHT;
    }

    /**
     * Maps a mouse position to a string index using the same wrapped lines as rendering.
     */
    private int getCharacterIndexAt(double mouseX, double mouseY) {
        String text = getCurrentPageText();
        List<LineInfo> lines = createLines(text);

        if (lines.isEmpty()) {
            return 0;
        }

        int textX = getTextX();
        int textY = getTextY();

        int lineIndex = (int) ((mouseY - textY) / 9.0D);
        lineIndex = class_3532.method_15340(lineIndex, 0, lines.size() - 1);

        LineInfo line = lines.get(lineIndex);
        String lineText = text.substring(line.start, line.end);

        int relativeX = Math.max(0, (int) mouseX - textX);

        class_5225 handler = this.field_22793.method_27527();
        // The font's text handler returns how many characters of the line fit in the horizontal
        // offset, and adding the line start turns that into an index within the page.
        int chars = handler.method_27484(lineText, relativeX, class_2583.field_24360);

        return class_3532.method_15340(line.start + chars, line.start, line.end);
    }

    /**
     * Drawing order matters: background, book texture, status and page text, and then the base
     * screen draws the buttons on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);

        context.method_25302(BOOK_TEXTURE, this.bookX, this.bookY, 0, 0, BOOK_WIDTH, BOOK_HEIGHT);

        renderStatus(context);
        renderPage(context);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * The status line above the book is yellow while loading or while someone else edits, green
     * while this player edits and grey when the book is free.
     */
    private void renderStatus(class_332 context) {
        class_2561 status;

        int color;

        if (!this.loaded) {
            status = class_2561.method_43471("screen.echo_books.loading");
            color = 0xFFFF55;
        } else if (this.editing) {
            status = class_2561.method_43471("screen.echo_books.editing_you");
            color = 0x55FF55;
        } else if (this.currentEditorId != null) {
            status = class_2561.method_43469("screen.echo_books.editing_other", this.currentEditorName);
            color = 0xFFFF55;
        } else {
            status = class_2561.method_43471("screen.echo_books.available");
            color = 0xAAAAAA;
        }

        int bookCenterX = this.bookX + (BOOK_WIDTH / 2);

        context.method_27534(
                this.field_22793,
                status,
                bookCenterX,
                6,
                color
        );
    }

    /**
     * Draws nothing until loaded. The page indicator is right-aligned to the text area's right
     * edge, and the selection is drawn before the text so the highlight sits behind the letters.
     */
    private void renderPage(class_332 context) {
        if (!this.loaded || this.pages.isEmpty()) {
            return;
        }

        class_2561 pageIndicator = class_2561.method_43469(
                "book.pageIndicator",
                this.currentPage + 1,
                this.pages.size()
        );

        int indicatorWidth = this.field_22793.method_27525(pageIndicator);

        context.method_51439(
                this.field_22793,
                pageIndicator,
                getTextX() + MAX_TEXT_WIDTH - indicatorWidth,
                this.bookY + 16,
                0xFF000000,
                false
        );

        String text = getCurrentPageText();
        List<LineInfo> lines = createLines(text);

        int textX = getTextX();
        int textY = getTextY();

        renderSelection(context, text, lines, textX, textY);

        for (int i = 0; i < lines.size(); i++) {
            LineInfo line = lines.get(i);
            String lineText = text.substring(line.start, line.end);

            context.method_51433(
                    this.field_22793,
                    lineText,
                    textX,
                    textY + i * 9,
                    0xFF000000,
                    false
            );
        }

        if (this.editing) {
            renderCursor(context, text, lines, textX, textY);
        }
    }

    /**
     * Wraps the page at 114 pixels into half-open index ranges reported by the font's wrapper.
     * Empty text gets one empty line so clicks and the cursor always have a line, and a single
     * full-length line is used if the wrapper reports none.
     */
    private List<LineInfo> createLines(String text) {
        List<LineInfo> lines = new ArrayList<>();

        if (text.isEmpty()) {
            lines.add(new LineInfo(0, 0));
            return lines;
        }

        this.field_22793.method_27527().method_27485(
                text,
                MAX_TEXT_WIDTH,
                class_2583.field_24360,
                false,
                (style, start, end) -> lines.add(new LineInfo(start, end))
        );

        if (lines.isEmpty()) {
            lines.add(new LineInfo(0, text.length()));
        }

        // The wrapper reports no line after a trailing newline, so the empty last line that the
        // cursor moves to is added here.
        if (text.endsWith("\n")) {
            lines.add(new LineInfo(text.length(), text.length()));
        }

        return lines;
    }

    /**
     * Draws the selection one line at a time: the selected range is intersected with each line and
     * its x extent is measured from the widths of the text before it and inside it.
     */
    private void renderSelection(class_332 context, String text, List<LineInfo> lines, int textX, int textY) {
        if (this.selectionManager == null || !this.selectionManager.method_27568()) {
            return;
        }

        int start = Math.min(this.selectionManager.method_16201(), this.selectionManager.method_16203());
        int end = Math.max(this.selectionManager.method_16201(), this.selectionManager.method_16203());

        start = class_3532.method_15340(start, 0, text.length());
        end = class_3532.method_15340(end, 0, text.length());

        for (int i = 0; i < lines.size(); i++) {
            LineInfo line = lines.get(i);

            int selectedStart = Math.max(start, line.start);
            int selectedEnd = Math.min(end, line.end);

            if (selectedStart >= selectedEnd) {
                continue;
            }

            String before = text.substring(line.start, selectedStart);
            String selected = text.substring(selectedStart, selectedEnd);

            int x1 = textX + this.field_22793.method_1727(before);
            int x2 = x1 + this.field_22793.method_1727(selected);
            int y = textY + i * 9;

            context.method_25294(x1, y, x2, y + 9, 0x803366FF);
        }
    }

    private void renderCursor(class_332 context, String text, List<LineInfo> lines, int textX, int textY) {
        if (this.selectionManager == null) {
            return;
        }

        // Blinks on a 12-tick cycle: ticks 0 to 5 draw the cursor and ticks 6 to 11 skip it.
        if ((this.tickCounter / 6) % 2 != 0) {
            return;
        }

        int cursor = class_3532.method_15340(this.selectionManager.method_16201(), 0, text.length());

        // Defaults to the last line and then takes the first line whose range holds the cursor, so
        // an index on a wrap boundary belongs to the earlier line.
        LineInfo targetLine = lines.get(lines.size() - 1);
        int targetLineIndex = lines.size() - 1;

        for (int i = 0; i < lines.size(); i++) {
            LineInfo line = lines.get(i);

            if (cursor >= line.start && cursor <= line.end) {
                targetLine = line;
                targetLineIndex = i;
                break;
            }
        }

        int localCursor = class_3532.method_15340(cursor, targetLine.start, targetLine.end);

        String beforeCursor = text.substring(targetLine.start, localCursor);

        int cursorX = textX + this.field_22793.method_1727(beforeCursor);
        int cursorY = textY + targetLineIndex * 9;

        // At the very end of the text the cursor is a 5-pixel bar near the bottom of the line, and
        // anywhere else it is a 1-pixel vertical bar spanning the line.
        boolean atEnd = cursor == text.length();

        if (atEnd) {
            context.method_25294(cursorX, cursorY + 7, cursorX + 5, cursorY + 8, 0xFF000000);
        } else {
            context.method_25294(cursorX, cursorY - 1, cursorX + 1, cursorY + 9, 0xFF000000);
        }
    }

    /**
     * Closing while holding the lock trims trailing empty pages and releases the lock, which also
     * covers the done button and Escape.
     */
    @Override
    public void method_25419() {
        if (this.editing) {
            removeTrailingEmptyPages(true);
            EchoBookClientNetworking.releaseEdit(this.linkId);
        }

        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Half-open [start, end) indexes into the page string; the extra line after a trailing newline
     * has start and end both equal to the text length.
     */
    private static class LineInfo {
        private final int start;
        private final int end;

        private LineInfo(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Half-open [start, end) range, used directly as selection bounds.
     */
    private static class WordRange {
        private final int start;
        private final int end;

        private WordRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
