/*
 * Connects the library to the Fabric client: at client init it logs startup, then subscribes
 * handlers to disconnect, client shutdown and the after-translucent-terrain render stage. Each
 * frame, once the pose stack, level state, camera state and camera position are all present, the
 * position is copied into a Vec3d and passed with the pose stack to w.a. Disconnect and shutdown
 * both call the no-argument w.a.
 */
package com.github.calberex.hoverlay;

import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.internal.w;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

/**
 * Fabric entry point for HOverlay.
 *
 * <p>Registers a {@link LevelRenderEvents#AFTER_TRANSLUCENT_TERRAIN} hook that hands each
 * frame's pose stack and camera position to the shared engine, and listens for client
 * disconnect / shutdown for cleanup.
 */
public final class HOverlayFabric implements ClientModInitializer
{
    @Override
    public void onInitializeClient()
    {
        HOverlay.init("fabric");
        registerLifecycle();
        registerRenderHooks();
    }

    private static void registerRenderHooks()
    {
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register((context) ->
        {
            // Each missing piece returns early, so that frame is skipped silently rather than
            // failing inside the render event.
            if (context.poseStack() == null) return;
            LevelRenderState levelState = context.levelState();
            if (levelState == null) return;
            CameraRenderState camera = levelState.cameraRenderState;
            if (camera == null || camera.pos == null) return;
            Vec3d eye = new Vec3d(camera.pos.x, camera.pos.y, camera.pos.z);
            w.a(context.poseStack(), eye);
        });
    }

    private static void registerLifecycle()
    {
        // Both events route to the same call, so leaving a server and closing the game are handled
        // alike.
        ClientPlayConnectionEvents
            .DISCONNECT.register((handler, client) -> w.a());
        ClientLifecycleEvents
            .CLIENT_STOPPING.register((mc) -> w.a());
    }
}
