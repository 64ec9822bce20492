package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's ClipContext: the ray of a block hit test. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    /**
     * Block, fluid and entity are ignored here, unlike Minecraft, which keeps them to choose the
     * shapes and fluids the ray tests.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** Which block shape the ray tests (the stand-in's blocks are full cubes). */
    public enum Block {
        OUTLINE
    }

    /** Whether fluids stop the ray (the stand-in has none). */
    public enum Fluid {
        NONE
    }
}
