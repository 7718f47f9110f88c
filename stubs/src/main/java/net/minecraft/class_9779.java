package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter: the progress into the current tick. */
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
