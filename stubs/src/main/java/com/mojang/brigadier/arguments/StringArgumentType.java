// Stand-in of Mojang's command library for the stand-in host (stubs/): only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** word(): one unquoted word of the characters 0-9 A-Z a-z _ - . + only, as the real library reads it;
 *  greedyString(): the rest of the input, any characters. */
public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public boolean isGreedy() {
        return greedy;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (greedy) return word;
        for (int i = 0; i < word.length(); i++) {
            if (!isAllowedInUnquotedString(word.charAt(i)))
                throw new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data", word, i);
        }
        return word;
    }

    @Override
    public String toString() {
        return "word()";
    }
}
