/*
 * Answers a CuiSession's relative-point requests by casting a ray from the player's eye along the
 * view direction for the requested distance. It returns the first block the ray hits, as
 * integer-valued coordinates. A single shared instance is used.
 */
package com.github.calberex.worldeditcuimulti.client.render;

import com.github.calberex.worldeditcuimulti.core.session.CuiSession;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Resolves relative CUI points ({@code +p|id|~|~|~|distance}) to the block the player's line of
 * sight meets within that distance, cast from the eye like {@link DistanceHud}'s ray.
 */
public final class SightResolver implements CuiSession.RelativePointResolver
{
	public static final SightResolver INSTANCE = new SightResolver();

	private SightResolver() {}

	/** The block struck within {@code distance} blocks, or null with no player, no level or no hit. */
	@Override
	public Vec3 resolve(double distance)
	{
		Minecraft client = Minecraft.getInstance();
		LocalPlayer player = client.player;
		if(player == null || client.level == null) return null;
		net.minecraft.world.phys.Vec3 eye = player.getEyePosition(1.0f);
		net.minecraft.world.phys.Vec3 look = player.getViewVector(1.0f);
		// Block outline shapes are tested and fluids are ignored. In FabricClientTest, with a
		// block at 0 65 5 and the eye near y 65.62, distance 10 resolves to (0, 65, 5), while
		// distance 3 falls short and that point stays null.
		BlockHitResult hit = client.level.clip(new ClipContext(eye,
				eye.add(look.x * distance, look.y * distance, look.z * distance),
				ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		if(hit.getType() != HitResult.Type.BLOCK) return null;
		BlockPos pos = hit.getBlockPos();
		return new Vec3(pos.getX(), pos.getY(), pos.getZ());
	}
}
