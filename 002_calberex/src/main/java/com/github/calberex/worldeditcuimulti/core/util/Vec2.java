package com.github.calberex.worldeditcuimulti.core.util;

/** Immutable horizontal block coordinate. */
public record Vec2(int x, int z) {}
