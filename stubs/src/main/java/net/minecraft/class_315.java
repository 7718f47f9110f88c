package net.minecraft;

/** Stand-in for Minecraft's GameOptions: the jump key, on Space (GLFW key 32). */
public class class_315 {
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, class_304.class_11900.field_62555);
}
