package net.minecraft;

/** Stand-in for Minecraft's LimbAnimator: the limb swing position and speed. */
public class class_8080 {
    public float pos, speed;

    public float method_48572(float tickProgress) {
        return pos;
    }

    public float method_48570(float tickProgress) {
        return speed;
    }
}
