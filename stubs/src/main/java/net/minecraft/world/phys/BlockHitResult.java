package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's BlockHitResult: a ray's hit on a block, or its miss. */
public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    private BlockHitResult(boolean miss, Vec3 location, BlockPos blockPos) {
        super(location);
        this.miss = miss;
        this.blockPos = blockPos;
    }

    /** A hit on the block at {@code blockPos}, entering it at {@code location}. */
    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this(false, location, blockPos);
    }

    /** A miss ending at {@code location}, in the block {@code blockPos}. */
    public static BlockHitResult miss(Vec3 location, BlockPos blockPos) {
        // This takes no Direction, unlike Minecraft's miss, which also records the face the ray
        // points at.
        return new BlockHitResult(true, location, blockPos);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
