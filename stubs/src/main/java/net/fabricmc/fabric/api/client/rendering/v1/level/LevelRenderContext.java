package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.state.level.LevelRenderState;

/** Stand-in for Fabric API's LevelRenderContext: what a level render hook gets for the frame. */
public record LevelRenderContext(PoseStack poseStack, LevelRenderState levelState) {
}
