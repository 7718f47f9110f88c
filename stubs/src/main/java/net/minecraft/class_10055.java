package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderState: the pose fields the mod sets and reads. */
public class class_10055 extends class_10017 {
    public float field_53446, field_53447, field_53448, field_53450, field_53451, field_53404;
    public class_1306 field_55303, field_53408;
    public boolean field_53410, field_53411, field_53412, field_53413, field_53414;
    public class_8685 field_53520;
    public boolean field_53543, field_53544, field_53530, field_53531, field_53545, field_53546, field_53532;
}
