package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes: the particle types the mod spawns. */
public enum class_2398 {
    field_11203, field_11204, field_11207, field_11227
}
