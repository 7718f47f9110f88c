package net.minecraft;

/** Stand-in for Minecraft's Camera: first person, at the player's eyes. */
public class class_4184 {
    private final class_310 client;

    public class_4184(class_310 client) {
        this.client = client;
    }

    public class_243 method_19326() {
        class_746 player = client.field_1724;
        return player.method_73189().method_1031(0, player.method_5751(), 0);
    }
}
