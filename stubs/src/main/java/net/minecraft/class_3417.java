package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the sounds the mod plays, one through its registry entry. */
public final class class_3417 {
    public static final class_6880<class_3414> field_14606 = new class_6880<>(new class_3414("field_14606"));
    public static final class_3414 field_14706 = new class_3414("field_14706");
}
