package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's KeyBinding: a named key with its default key code and a pressed state. */
public class class_304 {
    /** Every binding made, as the game's keyboard finds them by key. */
    public static final List<class_304> ALL = new ArrayList<>();
    public final String name;
    public final int key;
    public boolean pressed;

    public class_304(String name, class_3675.class_307 type, int key, class_11900 category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    public enum class_11900 {
        field_62555
    }
}
