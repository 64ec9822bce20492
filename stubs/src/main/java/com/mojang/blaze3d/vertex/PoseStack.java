package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft's PoseStack: the frame's transform, handed to the renderer untouched. */
public class PoseStack {
}
