package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

import standin.Host;

/**
 * Stand-in for Minecraft's LocalPlayer: the player's position and view (yaw 0 looks +Z, yaw 90
 * looks -X, pitch 90 looks down), eyes 1.62 above the feet, and the action bar.
 */
public class LocalPlayer extends Entity {
    private static final double EYE_HEIGHT = 1.62;

    public final ClientPacketListener connection;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    public LocalPlayer(ClientPacketListener connection, double x, double y, double z) {
        this.connection = connection;
        setPos(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Turns the player: yaw {@code yRot}, pitch {@code xRot}, in degrees. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getEyePosition(float partialTick) {
        // The eyes stay 1.62 above the feet in every pose and partialTick is ignored, where
        // Minecraft lowers them when crouching and interpolates between ticks.
        return new Vec3(x, y + EYE_HEIGHT, z);
    }

    /** The unit vector the player looks along. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(Math.floorDiv((int) Math.floor(x), 16), Math.floorDiv((int) Math.floor(z), 16));
    }

    /** Shows {@code message} on the action bar: prints {@code [actionbar] <text>}. */
    public void sendOverlayMessage(Component message) {
        Host.out("[actionbar] " + message.getString());
    }
}
