package net.minecraft;

/** Stand-in for Minecraft's EntityModelLayer. */
public class class_5601 {
}
