// Stand-in of Mojang's command library for the stand-in host (stubs/): only what the mod calls.
package com.mojang.brigadier.exceptions;

/** A command that cannot be parsed; cursor is -1 when the position is unknown. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT = 10;
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    /** The text before the cursor, at most 10 characters, followed by the marker. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(cursor, input.length());
        String before = input.substring(Math.max(0, c - CONTEXT), c);
        return (c > CONTEXT ? "..." : "") + before + "<--[HERE]";
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? rawMessage : rawMessage + " at position " + cursor + ": " + context;
    }
}
