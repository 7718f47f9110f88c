package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: its movement tick jumps while the jump key is held. */
public class class_746 extends class_1657 {
    public final class_310 field_3937;
    private final class_8685 skin = new class_8685(new class_8685.Texture(
            class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png")));

    public class_746(class_310 client, class_1937 world) {
        super(world);
        field_3937 = client;
    }

    @Override
    public void method_6007() {
        jumping = field_3937.field_1690.field_1903.method_1434();
        super.method_6007();
    }

    public class_8685 method_52814() {
        return skin;
    }

    /** Every skin layer is shown. */
    public boolean method_74091(class_1664 part) {
        return true;
    }
}
