package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's client: its player, options, window, renderers and integrated server. */
public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757(this);
    public MinecraftServer server;
    private final class_1041 window = new class_1041(427, 240);
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_5599 entityModels = new class_5599();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Frames are rendered right after a tick. */
    public class_9779 method_61966() {
        return ignoreFreeze -> 1.0f;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_5599 method_31974() {
        return entityModels;
    }

    /** The stand-in has no pause menu. */
    public boolean method_1493() {
        return false;
    }
}
