package com.github.calberex.worldeditcuimulti.core.util;

/** Immutable three-dimensional vector. */
public record Vec3(double x, double y, double z) {}
