package standin.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1937;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import standin.loader.Agent;

/**
 * Stand-in for the game's start: loads the mod as Fabric Loader would, runs a client and its
 * integrated server, and reads typed commands, printing what happens.
 */
public final class Game {
    private static final Map<Integer, String> KEY_NAMES = Map.of(32, "Space", 342, "Left Alt");
    public final class_310 client = new class_310();
    public final MinecraftServer server = new MinecraftServer();
    public final class_746 player = new class_746(client, new class_1937(true));
    private int ticks;

    public Game() {
        Agent.startClient();
        client.server = server;
        client.field_1724 = player;
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            System.out.println("key " + key.name + " \"" + translate(key.name) + "\" on " + KEY_NAMES.get(key.key));
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("datagen")) {
            for (DataGeneratorEntrypoint entrypoint : Agent.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
                FabricDataGenerator generator = new FabricDataGenerator();
                entrypoint.onInitializeDataGenerator(generator);
                for (FabricDataGenerator.Pack pack : generator.packs) {
                    System.out.println("datagen: " + entrypoint.getClass().getName() + " made a pack with "
                            + pack.providers.size() + " providers");
                }
            }
            return;
        }
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) game.run(line);
    }

    public void run(String command) {
        String[] words = command.trim().split("\\s+");
        switch (words[0]) {
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "jump" -> press(32);
            case "dash" -> press(342);
            case "forward" -> player.forward = words[1].equals("on");
            case "sprint" -> player.sprinting = words[1].equals("on");
            case "sneak" -> player.sneaking = words[1].equals("on");
            case "look" -> {
                player.yaw = Float.parseFloat(words[1]);
                player.pitch = Float.parseFloat(words[2]);
            }
            case "frame" -> frame();
            case "" -> { }
            default -> System.out.println("unknown command: " + command);
        }
    }

    /** Holds the key down for one tick, pressing every binding bound to it, as the game's keyboard does. */
    private void press(int key) {
        setPressed(key, true);
        tick(1);
        setPressed(key, false);
    }

    private static void setPressed(int key, boolean pressed) {
        for (class_304 binding : class_304.ALL) {
            if (binding.key == key) binding.pressed = pressed;
        }
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Runs the client player, copies its movement straight onto the server player, and
            // hands back any velocity the server changed; the real game syncs the two both ways
            // through network packets.
            player.method_5773();
            server.player.copyMovementFrom(player);
            server.tick();
            if (server.player.field_6037) {
                player.method_18799(server.player.method_18798());
                server.player.field_6037 = false;
            }
            System.out.println("tick " + ++ticks + " pos " + player.pos + " vel " + player.velocity
                    + (player.onGround ? " on ground" : " in air"));
        }
    }

    /** One frame: the HUD elements in order, then the after-entities world event. */
    public List<String> frame() {
        class_332 context = new class_332();
        // The HUD comes first, then the world event, whereas the real game renders the world
        // before drawing the HUD over it.
        for (HudElementRegistry.Entry entry : HudElementRegistry.ELEMENTS) {
            context.print("hud " + entry.id());
            entry.element().render(context, client.method_61966());
        }
        class_4597 consumers = layer -> (x, y, z, color) -> context.print(String.format(
                "model %s at (%.2f, %.2f, %.2f) alpha %.2f", layer.texture(), x, y, z, (color >>> 24) / 255f));
        WorldRenderContext world = new WorldRenderContext(new class_4587(), consumers);
        WorldRenderEvents.AFTER_ENTITIES.listeners.forEach(listener -> listener.afterEntities(world));
        return context.lines;
    }

    /**
     * Reads only en_us.json, whatever language is chosen, and the first mod that has the key wins;
     * the real game loads the chosen language.
     */
    private static String translate(String key) {
        for (String mod : Agent.MOD_IDS) {
            try (InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
                if (lang == null) continue;
                JsonObject names = new JsonParser().parse(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject();
                if (names.has(key)) return names.get(key).getAsString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }
}
