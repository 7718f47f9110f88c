package net.minecraft;

/** Stand-in for Minecraft's OverlayTexture: no overlay. */
public final class class_4608 {
    public static final int field_21444 = 0;
}
