package net.minecraft.world.entity;

/** Stand-in for Minecraft's Entity: only the type that a ClipContext names. */
public abstract class Entity {
}
