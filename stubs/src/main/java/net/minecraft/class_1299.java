package net.minecraft;

/** Stand-in for Minecraft's EntityType: only named as a constructor parameter. */
public class class_1299<T> {
}
