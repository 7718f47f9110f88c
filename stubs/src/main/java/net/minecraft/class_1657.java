package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity: a player on either side (the server's player is one). */
public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();

    public class_1657(class_1937 world) {
        super(null, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** Survival only: the stand-in has no spectators. */
    public boolean method_7325() {
        return false;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }
}
