package net.minecraft.world.phys;

/** Stand-in for Minecraft's HitResult: where a ray test ended and what it met. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract Type getType();

    public Vec3 getLocation() {
        return location;
    }

    /** What a ray met. */
    public enum Type {
        MISS,
        BLOCK
    }
}
