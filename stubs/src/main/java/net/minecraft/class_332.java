package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** Stand-in for Minecraft's DrawContext: prints each draw and keeps it; says when a texture is missing. */
public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.namespace() + "/" + texture.path();
        // Ignores u, v and the texture size and draws nothing, unlike Minecraft's DrawContext; it
        // only prints.
        print("draw " + texture + " at " + x + "," + y + " size " + width + "x" + height
                + (ClassLoader.getSystemResource(file) == null ? " MISSING " + file : ""));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print(String.format("fill %d,%d to %d,%d color %08X", x1, y1, x2, y2, color));
    }

    public void print(String line) {
        lines.add(line);
        System.out.println(line);
    }
}
