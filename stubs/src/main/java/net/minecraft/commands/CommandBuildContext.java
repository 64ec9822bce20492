package net.minecraft.commands;

/** Stand-in for Minecraft's CommandBuildContext: registry access for command arguments (none needed here). */
public interface CommandBuildContext {
}
