package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for brigadier's command nodes (root, literal and argument nodes in one class): a node of
 * the command tree with its children, its command and, for an argument, its type and suggestions.
 */
public class CommandNode<S> {
    private final String name;
    /** Null for the root and for literals. */
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.suggestions = suggestions;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return suggestions;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public void addChild(CommandNode<S> node) {
        // A child whose name is already used replaces the old one, whereas brigadier merges the
        // two nodes' commands and children.
        children.put(node.name, node);
    }

    /** The literal child named by the next word if there is one, otherwise the argument children. */
    public List<CommandNode<S>> getRelevantNodes(StringReader reader) {
        int end = reader.getString().indexOf(' ', reader.getCursor());
        String word = end < 0 ? reader.getRemaining() : reader.getString().substring(reader.getCursor(), end);
        CommandNode<S> literal = children.get(word);
        if (literal != null && literal.isLiteral()) return List.of(literal);
        return children.values().stream().filter(child -> !child.isLiteral()).toList();
    }

    /** Reads this node's word or value at the cursor into {@code arguments}; false if it does not match. */
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        if (type != null) {
            arguments.put(name, type.parse(reader));
            return true;
        }
        if (!reader.getRemaining().startsWith(name)) return false;
        reader.setCursor(reader.getCursor() + name.length());
        return true;
    }
}
