package com.github.calberex.hoverlay.internal;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import standin.Host;

/**
 * Stand-in for hoverlay's renderer: {@code a(poseStack, eye)} draws a frame by printing
 * {@code [render] eye <x> <y> <z>} and then every scene; {@code a()} releases and prints
 * {@code [render] released}.
 */
public final class w {
    private w() {}

    /** Draws one frame seen from {@code eye}, a hoverlay vector with {@code x()}, {@code y()}, {@code z()}. */
    public static void a(PoseStack poseStack, Object eye) {
        try {
            Host.out(String.format(Locale.ROOT, "[render] eye %.2f %.2f %.2f",
                    eye.getClass().getMethod("x").invoke(eye),
                    eye.getClass().getMethod("y").invoke(eye),
                    eye.getClass().getMethod("z").invoke(eye)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the eye position of " + eye, e);
        }
        Host.printScenes();
    }

    /** Releases what the renderer holds. */
    public static void a() {
        Host.out("[render] released");
    }
}
