package com.mojang.blaze3d.pipeline;

/** Stand-in for Minecraft's RenderPipeline: only named by the HUD's draws. */
public class RenderPipeline {
}
