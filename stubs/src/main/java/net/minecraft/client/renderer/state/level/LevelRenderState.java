package net.minecraft.client.renderer.state.level;

/** Stand-in for Minecraft's LevelRenderState: what this frame renders, here only the camera. */
public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
