package com.mojang.brigadier;

/** Stand-in for brigadier's StringReader: a cursor over the command line being parsed. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Anything but a space: a word runs to the next space (so {@code #00FF00} is one word). */
    public static boolean isAllowedInUnquotedString(char c) {
        // Brigadier allows only digits, letters and _ - . + here, so its reader would stop at the
        // # of #00FF00.
        return c != ' ';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }
}
