package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's World: prints the sounds played in it and keeps them, as it does particles. */
public class class_1937 {
    public final boolean isClient;
    public final List<String> events = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        print(String.format("sound %s %s at %s volume %.1f pitch %.1f", sound.name(), category, pos, volume, pitch));
    }

    protected void print(String event) {
        String line = (isClient ? "client" : "server") + " world: " + event;
        events.add(line);
        System.out.println(line);
    }
}
