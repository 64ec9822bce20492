package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;

/** Stand-in for brigadier's ArgumentType: reads one argument value at the reader's cursor. */
public interface ArgumentType<T> {
    /**
     * Brigadier's parse declares CommandSyntaxException; this one throws none.
     */
    T parse(StringReader reader);
}
