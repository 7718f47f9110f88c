package net.minecraft;

/** Stand-in for Minecraft's EntityModelLayers: the player's layer. */
public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601();
}
