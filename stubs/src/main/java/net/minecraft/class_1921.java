package net.minecraft;

/** Stand-in for Minecraft's RenderLayer: the translucent entity layer of a texture. */
public record class_1921(class_2960 texture) {
    public static class_1921 method_24294(class_2960 texture, boolean affectsOutline) {
        return new class_1921(texture);
    }
}
