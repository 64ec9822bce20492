package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for brigadier's CommandDispatcher: holds the command tree, runs a command line through
 * it and completes the last word of a partial line.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command that {@code input} (without the leading slash) names. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, reader, arguments);
        if (reader.canRead() || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input,
                    reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last word of {@code input}: matching literals and the arguments' suggestions. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // This takes the raw text and returns at once, whereas brigadier's takes a ParseResults
        // and returns a CompletableFuture.
        int start = input.lastIndexOf(' ') + 1;
        StringReader reader = new StringReader(input.substring(0, Math.max(0, start - 1)));
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = start == 0 ? root : parse(root, reader, arguments);
        List<String> result = new ArrayList<>();
        if (reader.canRead()) return new Suggestions(result);
        String remaining = input.substring(start).toLowerCase(Locale.ROOT);
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() && child.getName().toLowerCase(Locale.ROOT).startsWith(remaining)) {
                result.add(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                result.addAll(child.getCustomSuggestions()
                        .getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
        }
        return new Suggestions(result);
    }

    /** Follows the tree as far as the input matches; the reader stops where matching stopped. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments) {
        int start = reader.getCursor();
        // The first child that matches is taken, whereas brigadier parses every relevant child and
        // keeps the best result.
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            reader.setCursor(start);
            if (!child.parse(reader, arguments) || reader.canRead() && reader.peek() != ' ') continue;
            // A lone trailing space is left unread, so it fails the command like a stray word.
            if (!reader.canRead(2)) return child;
            reader.skip();
            return parse(child, reader, arguments);
        }
        reader.setCursor(start);
        return node;
    }
}
