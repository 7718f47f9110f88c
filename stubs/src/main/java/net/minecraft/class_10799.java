package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** Stand-in for Minecraft's RenderPipelines: the GUI texture pipeline. */
public final class class_10799 {
    public static final RenderPipeline field_56890 = new RenderPipeline();
}
