/*
 * Drives a full game through text commands and checks double jump and dash end to end: charges on
 * the client and server copies, server sound events, refusals, the dash cooldown and timers, and
 * the refill after forty grounded ticks. JUnit builds a new instance for each test, so each test
 * starts from a fresh Game.
 */
package com.cylelor.doublejump;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cylelor.doublejump.util.DashData;
import com.cylelor.doublejump.util.DoubleJumpData;
import com.cylelor.doublejump.util.IDashOwner;
import com.cylelor.doublejump.util.IDoubleJumpOwner;

import net.minecraft.class_1309;
import org.junit.jupiter.api.Test;
import standin.game.Game;

class MovementJobsTest {
    private final Game game = new Game();

    private static DoubleJumpData jumps(class_1309 player) {
        return ((IDoubleJumpOwner) player).getDoubleJumpData();
    }

    private static DashData dashes(class_1309 player) {
        return ((IDashOwner) player).getDashData();
    }

    /**
     * Each accepted double jump or dash on the server logs one event naming its sound, so these
     * counts equal accepted moves.
     */
    private long serverSounds(String sound) {
        return game.server.world.events.stream().filter(e -> e.contains("sound " + sound)).count();
    }

    @Test
    void aDoubleJumpInTheAirSpendsBothChargesAndRaisesTheClient() {
        game.run("jump");
        // The first press jumps from the ground; four ticks later the player is airborne and the
        // second press is the double jump.
        game.run("tick 4");
        game.run("jump");
        assertTrue(game.player.velocity.field_1351 > 0.55);
        assertEquals(1, serverSounds("field_14606"));
        // Both copies drop from 2 to 1: the client spends its charge locally and the server spends
        // one when the packet arrives.
        assertEquals(1, jumps(game.player).remainingJumps);
        assertEquals(1, jumps(game.server.player).remainingJumps);
        assertEquals(1, dashes(game.player).afterImages.size());
        assertEquals(7, dashes(game.player).trailTicksRemaining);
    }

    @Test
    void aDoubleJumpIsRefusedOnTheGroundWhileHeldWithoutChargeOrSneaking() {
        game.client.field_1690.field_1903.pressed = true;
        game.run("tick 6");
        assertEquals(2, jumps(game.player).remainingJumps);
        game.client.field_1690.field_1903.pressed = false;
        // Of three tick-and-press rounds, two are accepted and empty both charges and one is
        // refused, so two sounds reach the server.
        for (int press = 0; press < 3; press++) {
            game.run("tick");
            game.run("jump");
        }
        assertEquals(0, jumps(game.player).remainingJumps);
        assertEquals(2, serverSounds("field_14606"));

        Game sneaking = new Game();
        sneaking.run("sneak on");
        sneaking.run("jump");
        sneaking.run("tick 4");
        sneaking.run("jump");
        // While sneaking the client count drops to 1, but the server keeps 2 and logs no world
        // event.
        assertEquals(1, jumps(sneaking.player).remainingJumps);
        assertEquals(2, jumps(sneaking.server.player).remainingJumps);
        assertEquals(0, sneaking.server.world.events.size());
    }

    @Test
    void aDashRunsOnBothSidesOnceAndNotAgainInItsCooldown() {
        // Yaw 90 gives a look x of -sin 90° = -1, so the dash drives x velocity below -0.5.
        game.run("look 90 0");
        game.run("dash");
        assertTrue(game.player.velocity.field_1352 < -0.5);
        assertEquals(1, serverSounds("field_14706"));
        assertEquals(1, dashes(game.server.player).remainingDashes);
        game.run("tick 5");
        game.run("dash");
        assertEquals(1, serverSounds("field_14706"));
        assertEquals(1, dashes(game.player).remainingDashes);
    }

    @Test
    void eachTickSteersTheDashAndCountsDownItsTimers() {
        game.run("jump");
        game.run("dash");
        DashData data = dashes(game.player);
        int cooldown = data.cooldown, trail = data.trailTicksRemaining;
        game.run("tick 3");
        assertEquals(cooldown - 3, data.cooldown);
        assertEquals(trail - 3, data.trailTicksRemaining);
        assertTrue(game.player.velocity.field_1350 > 0.55);
    }

    @Test
    void fortyGroundedTicksSinceTheLastUseRefillBothSides() {
        game.run("jump");
        game.run("tick 4");
        game.run("jump");
        game.run("dash");
        DoubleJumpData data = jumps(game.player);
        int grounded = 0;
        // Ticks one at a time until the client refills, counting grounded ticks; the refill must
        // land on exactly the fortieth.
        while (data.remainingJumps < 2) {
            game.tick(1);
            if (game.player.onGround) grounded++;
        }
        assertEquals(40, grounded);
        // justReady is set on the refill tick and cleared on the next.
        assertTrue(data.justReady);
        game.tick(1);
        assertFalse(data.justReady);
        assertEquals(2, jumps(game.server.player).remainingJumps);
        assertEquals(2, dashes(game.player).remainingDashes);
        assertEquals(2, dashes(game.server.player).remainingDashes);

        game.run("jump");
        game.run("tick 4");
        game.run("jump");
        assertEquals(2, serverSounds("field_14606"));
    }
}
