package net.minecraft;

/** Stand-in for Minecraft's Arm: the player's main arm. */
public enum class_1306 {
    field_6183
}
