package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for brigadier's Command: the work a command node runs, returning a result count. */
@FunctionalInterface
public interface Command<S> {
    /** The usual result of a command that succeeded once. */
    int SINGLE_SUCCESS = 1;

    int run(CommandContext<S> context) throws CommandSyntaxException;
}
