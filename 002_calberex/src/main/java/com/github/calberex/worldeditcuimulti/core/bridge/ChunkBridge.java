package com.github.calberex.worldeditcuimulti.core.bridge;

import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.shape.composite.ChunkBorder;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;

/**
 * Scène dédiée à la grille de chunks ({@link ChunkBorder}).
 * <p>
 * La grille n'est reconstruite qu'au changement de chunk, de hauteur, de mode ou
 * d'activation.
 */
public final class ChunkBridge
{
	/** Clé de la grille dans la scène. */
	private static final String KEY = "chunks";

	private final Scene scene;
	private final CuiConfig config;

	// Empreinte du dernier rendu : évite de reconstruire la grille à chaque tick si rien n'a changé.
	private int lastChunkX = Integer.MIN_VALUE;
	private int lastChunkZ = Integer.MIN_VALUE;
	private int lastMinY = Integer.MIN_VALUE;
	private int lastMaxY = Integer.MIN_VALUE;
	private CuiConfig.ChunkMode lastMode;
	private boolean lastEnable;

	public ChunkBridge(Scene scene, CuiConfig config)
	{
		this.scene = scene;
		this.config = config;
	}

	/**
	 * Force le prochain {@link #tick} à reconstruire la grille.
	 */
	public void invalidate()
	{
		// Resetting one field is enough, because any mismatch forces a rebuild. This relies on
		// tick never receiving Integer.MIN_VALUE as chunkX.
		lastChunkX = Integer.MIN_VALUE;
	}

	/**
	 * Vide la scène et réinitialise l'empreinte du dernier rendu.
	 */
	public void clear()
	{
		scene.clear();
		lastEnable = false;
		// The fingerprint now describes the empty scene. The X sentinel still forces the next tick
		// to rebuild.
		lastMode = CuiConfig.ChunkMode.OFF;
		lastChunkX = Integer.MIN_VALUE;
	}

	/**
	 * Reconstruit la grille si sa position, sa hauteur, son mode ou son activation ont changé.
	 */
	public void tick(int chunkX, int chunkZ, int minY, int maxY)
	{
		// A null enable flag counts as disabled, and a null mode counts as OFF.
		boolean enable = Boolean.TRUE.equals(config.chunk.enable);
		CuiConfig.ChunkMode mode = config.chunk.mode;
		if(mode == null)
			mode = CuiConfig.ChunkMode.OFF;
		// Rien n'a changé depuis le dernier rendu.
		if(enable == lastEnable && mode == lastMode && chunkX == lastChunkX && chunkZ == lastChunkZ
				&& minY == lastMinY && maxY == lastMaxY)
			return;
		// The fingerprint is stored even when rebuild draws nothing, so a disabled grid does not
		// clear the scene on every tick.
		lastEnable = enable;
		lastMode = mode;
		lastChunkX = chunkX;
		lastChunkZ = chunkZ;
		lastMinY = minY;
		lastMaxY = maxY;
		rebuild(chunkX, chunkZ, minY, maxY, enable, mode);
	}

	private void rebuild(int chunkX, int chunkZ, int minY, int maxY, boolean enable, CuiConfig.ChunkMode mode)
	{
		scene.clear();
		if(!enable || mode == CuiConfig.ChunkMode.OFF)
			return;
		scene.addComposite(KEY, ChunkBorder.builder()
				.chunk(chunkX, chunkZ)
				.height(minY, maxY)
				.mode(border(mode))
				.style(new ChunkBorder.Style(config.styled(config.chunk.chunk),
						config.styled(config.chunk.grid),
						config.styled(config.chunk.height)))
				.build());
	}

	private static ChunkBorder.Mode border(CuiConfig.ChunkMode mode)
	{
		// The switch has no default, so a new ChunkMode constant fails to compile until it is
		// mapped here.
		return switch(mode)
				{
					case OFF -> ChunkBorder.Mode.OFF;
					case SURROUND -> ChunkBorder.Mode.SURROUND;
					case COMPLETE -> ChunkBorder.Mode.COMPLETE;
				};
	}
}
