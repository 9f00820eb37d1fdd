// Stand-in for Minecraft 1.20.1, not the mod's code: TextHandler, measures and wraps text with a
// fixed width per character, breaking at "\n" and after the last space that fits.
package net.minecraft;

public class class_5225 {
    private final int characterWidth;

    public class_5225(int characterWidth) {
        this.characterWidth = characterWidth;
    }

    public int getWidth(String text) {
        return (int) text.chars().filter(c -> c != '\n').count() * characterWidth;
    }

    /** How many characters from the start fit in the width. */
    public int method_27484(String text, int maxWidth, class_2583 style) {
        return Math.min(text.length(), maxWidth / characterWidth);
    }

    /**
     * Reports each line as [start, end); a "\n" belongs to neither line it separates, and a "\n"
     * that ends the text starts no further line.
     */
    public void method_27485(String text, int maxWidth, class_2583 style, boolean retainTrailingWordSplit,
            LineConsumer consumer) {
        int perLine = Math.max(1, maxWidth / characterWidth);
        int start = 0;
        while (true) {
            int newline = text.indexOf('\n', start);
            int paragraphEnd = newline < 0 ? text.length() : newline;
            while (paragraphEnd - start > perLine) {
                int space = text.lastIndexOf(' ', start + perLine - 1);
                int end = space >= start ? space + 1 : start + perLine;
                consumer.accept(style, start, end);
                start = end;
            }
            consumer.accept(style, start, paragraphEnd);
            if (newline < 0 || newline == text.length() - 1) {
                return;
            }
            start = newline + 1;
        }
    }

    public interface LineConsumer {
        void accept(class_2583 style, int start, int end);
    }
}
