package com.github.calberex.worldeditcuimulti.client.render;

import com.github.calberex.hoverlay.HOverlay;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.core.bridge.ChunkBridge;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * The HOverlay-facing host for the chunk-loading display. It owns the {@link ChunkBridge}
 * and drives it every client tick from {@link #tick} with the player's chunk and the
 * level's height range.
 */
public final class ChunkOverlay
{
	/** The scene id for chunk loading. */
	public static final String SCENE_ID = "worldeditcuimulti:chunks";

	/**
	 * Null until init, and invalidate and tick do nothing before then.
	 */
	private static ChunkBridge bridge;

	private ChunkOverlay() {}

	/** Binds the scene the bridge will render into. */
	public static void init(Scene scene)
	{
		// Calling init again replaces the previous bridge.
		bridge = new ChunkBridge(scene, WorldEditCuiMulti.config());
	}

	/** Invalidates the bridge, if one is bound. */
	public static void invalidate()
	{
		if(bridge != null) bridge.invalidate();
	}

	/** Per-client-tick sync around the player; clears the bridge when there is no player or level. */
	public static void tick(Minecraft client)
	{
		if(bridge == null) return;
		LocalPlayer player = client.player;
		ClientLevel level = client.level;
		if(player == null || level == null)
		{
			// With no player or level, such as outside a world, the chunk display is cleared
			// rather than left stale.
			bridge.clear();
			return;
		}
		// Chunk coordinates of the player, plus the level's lowest and highest Y.
		bridge.tick(player.chunkPosition().x(), player.chunkPosition().z(),
				level.getMinY(), level.getMaxY());
	}

	/** Convenience accessor for this overlay's scene. */
	public static Scene scene()
	{
		return HOverlay.scene(SCENE_ID);
	}
}
