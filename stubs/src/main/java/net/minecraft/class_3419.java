package net.minecraft;

/** Stand-in for Minecraft's SoundCategory: the category the mod plays in. */
public enum class_3419 {
    field_15248
}
