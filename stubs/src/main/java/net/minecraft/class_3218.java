package net.minecraft;

/** Stand-in for Minecraft's ServerWorld: prints the particles spawned in it and keeps them. */
public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }

    public void method_65096(class_2398 particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        print(String.format("particles %s x%d at (%.2f, %.2f, %.2f) spread (%.2f, %.2f, %.2f) speed %.2f",
                particle, count, x, y, z, dx, dy, dz, speed));
    }
}
