package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's CommandSyntaxException: a parse error with the place it happened. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        // No stack trace is kept here, whereas brigadier keeps one by default.
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, then at most ten characters before the cursor and the {@code <--[HERE]} mark. */
    @Override
    public String getMessage() {
        int start = Math.max(0, cursor - 10);
        return super.getMessage() + " at position " + cursor + ": "
                + (start > 0 ? "..." : "") + input.substring(start, cursor) + "<--[HERE]";
    }
}
