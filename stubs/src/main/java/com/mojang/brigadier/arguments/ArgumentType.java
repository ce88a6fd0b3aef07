// Stand-in of Mojang's command library for the stand-in host (stubs/): only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one space-separated word of the input; the exception's cursor is relative to the word. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
