package net.minecraft;

/** Stand-in for Minecraft's VertexConsumer: takes a vertex's position and colour. */
public interface class_4588 {
    void vertex(float x, float y, float z, int color);
}
