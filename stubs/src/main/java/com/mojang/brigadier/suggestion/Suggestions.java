package com.mojang.brigadier.suggestion;

import java.util.List;

/** Stand-in for brigadier's Suggestions: the completion texts, sorted, each once. */
public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = list.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).toList();
    }

    /**
     * Plain texts; brigadier's list holds Suggestion objects with ranges.
     */
    public List<String> getList() {
        return list;
    }
}
