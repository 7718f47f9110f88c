package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for Minecraft's RotationAxis: rotations about the positive Y axis. */
public final class class_7833 {
    public static final class_7833 field_40716 = new class_7833();

    public Quaternionf rotationDegrees(float degrees) {
        return new Quaternionf().rotationY((float) Math.toRadians(degrees));
    }
}
