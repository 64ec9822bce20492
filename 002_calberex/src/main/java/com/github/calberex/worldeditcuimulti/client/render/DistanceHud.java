package com.github.calberex.worldeditcuimulti.client.render;

import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.client.Screens;
import com.github.calberex.worldeditcuimulti.core.bridge.CuiColors;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;
import com.github.calberex.worldeditcuimulti.core.util.DistanceMeasure;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The "distance to target" readout: the distance from the player's eye to the block the
 * crosshair is aimed at, drawn as centred text near the crosshair. Rendered directly in the
 * HUD pass, not through an HOverlay scene.
 *
 * <p>The measurement itself lives in {@link DistanceMeasure}; this class only raycasts, gates the
 * draw and lays out the text. The readout is offset above the crosshair so the crosshair itself
 * stays clear.
 */
public final class DistanceHud
{
	/** Ray length for the forward hit test. */
	private static final double RANGE = 300;

	private DistanceHud() {}

	/** Draws the distance readout (if enabled and aimed). Called from the HUD render layer. */
	public static void render(GuiGraphicsExtractor graphics)
	{
		CuiConfig config = WorldEditCuiMulti.config();
		// Boolean.TRUE.equals treats a null enable as off.
		if(!Boolean.TRUE.equals(config.distance.enable)) return;
		CuiConfig.DistanceMode mode = config.distance.mode;
		if(mode == null || mode == CuiConfig.DistanceMode.OFF) return;

		Minecraft client = Minecraft.getInstance();
		if(client.player == null || client.level == null) return;
		// Show while the Minecraft window is focused, or while Chat is open; never on the F3
		// debug screen.
		if(!shouldShow(client)) return;

		String text = measure(client, mode);
		// An empty result means there is nothing to draw.
		if(text.isEmpty()) return;

		Integer argb = CuiColors.parse(config.distance.textColor);
		// Falls back to a fixed orange when the configured text colour does not parse.
		int color = argb != null ? argb : 0xFFFFAA00;

		int width = client.getWindow().getGuiScaledWidth();
		int height = client.getWindow().getGuiScaledHeight();
		// Centres the text by starting half its width left of the screen centre.
		int x = width / 2 - client.font.width(text) / 2;
		int y = height / 2 - 20;    // just above the crosshair
		graphics.text(client.font, text, x, y, color, true);
	}

	/** True while the window is focused or Chat is open, and the F3 debug screen is not shown. */
	private static boolean shouldShow(Minecraft client)
	{
		boolean focusOk = client.isWindowActive() || Screens.current(client) instanceof ChatScreen;
		// The F3 debug screen hides the readout even while the window is focused.
		return focusOk && !client.getDebugOverlay().showDebugScreen();
	}

	/** Raycasts from the eye and formats the distance to whatever block is struck. */
	private static String measure(Minecraft client, CuiConfig.DistanceMode mode)
	{
		LocalPlayer player = client.player;
		Vec3 eye = player.getEyePosition(1.0f);
		Vec3 look = player.getViewVector(1.0f);
		// The ray ends RANGE blocks along the view direction, so nothing farther than 300 blocks
		// can be struck.
		Vec3 end = eye.add(look.x * RANGE, look.y * RANGE, look.z * RANGE);

		BlockHitResult hit = client.level.clip(new ClipContext(eye, end,
				ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));

		// Resolve the translated text here; DistanceMeasure only formats.
		String far = Component.translatable("worldeditcuimulti.distance.far").getString();
		// A miss is passed as block = false, together with the miss location and position.
		// DistanceMeasure decides what to show, using the translated "far" text.
		boolean block = hit.getType() == HitResult.Type.BLOCK;
		Vec3 loc = hit.getLocation();
		BlockPos pos = hit.getBlockPos();
		return DistanceMeasure.format(mode, far, block, eye.x, eye.y, eye.z,
				loc.x, loc.y, loc.z, pos.getX(), pos.getY(), pos.getZ());
	}
}
