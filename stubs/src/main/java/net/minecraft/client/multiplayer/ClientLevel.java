package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's ClientLevel: a world from Y -64 to 319 that is empty but for the solid
 * blocks the host placed.
 */
public class ClientLevel {
    private final Set<BlockPos> blocks = new HashSet<>();

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    /** Puts a solid block at {@code pos}. */
    public void setBlock(BlockPos pos) {
        blocks.add(pos);
    }

    /** Walks the ray block by block and hits the first solid block, else misses at the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = (int) Math.signum(delta[i]);
            tDelta[i] = delta[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / delta[i]);
            tMax[i] = delta[i] > 0 ? (cell[i] + 1 - start[i]) / delta[i]
                    : delta[i] < 0 ? (start[i] - cell[i]) / -delta[i] : Double.POSITIVE_INFINITY;
        }
        // t is the share of the ray walked when entering the current cell.
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (blocks.contains(pos)) {
                // Every placed block counts as a full cube and the hit carries no face, where
                // Minecraft clips against each block's shape and reports the face hit.
                return new BlockHitResult(from.add(delta[0] * t, delta[1] * t, delta[2] * t), pos);
            }
            int axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
            t = tMax[axis];
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }
}
