/*
 * Checks the mod's load-time wiring: the owner interfaces on the server player, the dash key read
 * in a client tick, both payloads reaching their server receivers, the HUD, world renderer and key
 * binding from client init, and one datagen pack. The registries it inspects are static lists
 * shared by every test, so it pins positions such as the first three HUD entries.
 */
package com.cylelor.doublejump;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.cylelor.doublejump.client.DoublejumpClient;
import com.cylelor.doublejump.networking.DashNetworking;
import com.cylelor.doublejump.networking.DoubleJumpNetworking;
import com.cylelor.doublejump.util.IDashOwner;
import com.cylelor.doublejump.util.IDoubleJumpOwner;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import org.junit.jupiter.api.Test;
import standin.game.Game;
import standin.loader.Agent;

class LoadTest {
    @Test
    void mixinsJoinBothPlayerClassesAndTheClientMovementTickReadsTheDashKey() {
        Game game = new Game();
        assertTrue(game.server.player instanceof IDoubleJumpOwner && game.server.player instanceof IDashOwner);
        // The key is held for one client tick only and released before the check, so the dash can
        // only come from that tick's read and the static key is not left pressed for other tests.
        DoublejumpClient.DASH_KEY.pressed = true;
        game.player.method_5773();
        DoublejumpClient.DASH_KEY.pressed = false;
        assertTrue(((IDashOwner) game.player).getDashData().isDashing());
    }

    @Test
    void eachPayloadReachesItsServerReceiverAfterTheCommonInit() {
        Game game = new Game();
        // The server copy is put in the air, since a double jump on the ground is refused.
        game.server.player.onGround = false;
        DoubleJumpNetworking.sendDoubleJumpPacket(1.0F);
        DashNetworking.sendDashPacket();
        // Effects are checked after a server tick; each count falls from 2 to 1, one charge per
        // payload.
        game.server.tick();
        assertEquals(1, ((IDoubleJumpOwner) game.server.player).getDoubleJumpData().remainingJumps);
        assertEquals(1, ((IDashOwner) game.server.player).getDashData().remainingDashes);
    }

    @Test
    void clientInitRegistersTheHudAfterTheCrosshairTheRendererAndTheDashKey() {
        Agent.startClient();
        // Both mod elements are attached after the crosshair at index 0, and a later attachment to
        // the same anchor goes after earlier ones, so the order is registration order.
        assertEquals(List.of("minecraft:crosshair", "doublejump:double_jump", "doublejump:dash"),
                HudElementRegistry.ELEMENTS.subList(0, 3).stream().map(entry -> entry.id().toString()).toList());
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners.size());
        assertSame(DoublejumpClient.DASH_KEY, KeyBindingHelper.REGISTERED.get(0));
        assertEquals("key.doublejump.dash", DoublejumpClient.DASH_KEY.name);
        assertEquals(342, DoublejumpClient.DASH_KEY.key);
    }

    @Test
    void theDatagenEntrypointCreatesItsPack() {
        FabricDataGenerator generator = new FabricDataGenerator();
        Agent.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(generator));
        assertEquals(1, generator.packs.size());
    }
}
