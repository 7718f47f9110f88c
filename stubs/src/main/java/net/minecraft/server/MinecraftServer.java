package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_1657;
import net.minecraft.class_3218;

/** Stand-in for Minecraft's integrated server: its world, its player, and the tasks queued for its tick. */
public class MinecraftServer {
    public final class_3218 world = new class_3218();
    public final class_1657 player = new class_1657(world);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: the queued tasks, then the player's tick. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        player.method_5773();
    }
}
