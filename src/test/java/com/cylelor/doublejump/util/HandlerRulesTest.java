/*
 * Calls performDoubleJump and performDash directly on one player and checks the velocity each
 * gives from set starting states, then that every refusal changes nothing. The helpers reset
 * ground state, velocity, charges and dash timers before each call, so results depend only on the
 * inputs given.
 */
package com.cylelor.doublejump.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

class HandlerRulesTest {
    private final class_1657 player = new class_1657(new class_3218());
    private final DoubleJumpData jumps = ((IDoubleJumpOwner) player).getDoubleJumpData();
    private final DashData dash = ((IDashOwner) player).getDashData();

    private class_243 doubleJumpFrom(double vx, double vy, double vz) {
        player.onGround = false;
        player.velocity = new class_243(vx, vy, vz);
        jumps.remainingJumps = 2;
        DoubleJumpHandler.performDoubleJump(player, 1.0F);
        return player.velocity;
    }

    private class_243 dashFrom(boolean onGround, double vx, double vy) {
        player.onGround = onGround;
        player.velocity = new class_243(vx, vy, 0);
        dash.cooldown = 0;
        dash.dashTicksRemaining = 0;
        dash.remainingDashes = 2;
        assertTrue(DashHandler.performDash(player));
        return player.velocity;
    }

    @Test
    void aDoubleJumpRecoversASoftFallWholeADeepFallInPartUpToTheCap() {
        // A fall of 0.5 ends at 0.6 upward and a fall of 1.0 at 0.45, while a fall of 2.0 stays
        // downward at -0.5.
        assertEquals(0.6, doubleJumpFrom(0, -0.5, 0).field_1351, 1e-9);
        assertEquals(0.45, doubleJumpFrom(0, -1.0, 0).field_1351, 1e-9);
        assertEquals(-0.5, doubleJumpFrom(0, -2.0, 0).field_1351, 1e-9);
    }

    @Test
    void aDoubleJumpPushesForwardAtLowSpeedAndBoostsAtHighSpeed() {
        // Yaw 0 looks along +z: from rest the push is 0.25 on z; moving 0.2 on x gives x 0.26 and
        // z 0.15; at 0.7, x becomes 0.99 with no z push.
        class_243 still = doubleJumpFrom(0, 0, 0);
        assertEquals(0, still.field_1352, 1e-9);
        assertEquals(0.25, still.field_1350, 1e-9);
        class_243 slow = doubleJumpFrom(0.2, 0, 0);
        assertEquals(0.26, slow.field_1352, 1e-9);
        assertEquals(0.15, slow.field_1350, 1e-9);
        class_243 fast = doubleJumpFrom(0.7, 0, 0);
        assertEquals(0.99, fast.field_1352, 1e-9);
        assertEquals(0, fast.field_1350, 1e-9);
    }

    @Test
    void aDashGoesAlongTheLookWithSprintMomentumPopAndFallRecovery() {
        player.sprinting = true;
        class_243 sprint = dashFrom(true, 0, 0);
        // 0.741 is the base dash speed 0.57 times the sprint factor 1.3; on the ground the dash
        // adds a 0.04 upward pop.
        assertEquals(0.741, sprint.field_1350, 1e-9);
        assertEquals(0.04, sprint.field_1351, 1e-9);

        player.sprinting = false;
        class_243 falling = dashFrom(false, 0.5, -0.2);
        // In the air an x speed of 0.5 leaves only 0.03 beside the full 0.57 on z; a fall of 0.2
        // eases to 0.07, a fall of 1.0 only to 0.82.
        assertEquals(0.03, falling.field_1352, 1e-9);
        assertEquals(0.57, falling.field_1350, 1e-9);
        assertEquals(-0.07, falling.field_1351, 1e-9);
        assertEquals(-0.82, dashFrom(false, 0, -1.0).field_1351, 1e-9);

        player.yaw = 90;
        player.pitch = -90;
        // Looking straight up, the look vector is (0, 1, 0), yet the full 0.57 goes along the
        // yaw's horizontal direction, x = -sin 90° = -1.
        class_243 straightUp = dashFrom(true, 0, 0);
        assertEquals(-0.57, straightUp.field_1352, 1e-6);
        assertEquals(0, straightUp.field_1350, 1e-6);
    }

    @Test
    void everyRefusalLeavesTheStateUnchanged() {
        class_243 velocity = new class_243(0.1, -0.3, 0.2);
        player.velocity = velocity;
        jumps.groundRechargeTicks = 7;
        // Refused on the ground, then while sneaking in the air, then with no charges; none of the
        // three writes anything.
        DoubleJumpHandler.performDoubleJump(player, 1.0F);
        player.onGround = false;
        player.sneaking = true;
        DoubleJumpHandler.performDoubleJump(player, 1.0F);
        player.sneaking = false;
        jumps.remainingJumps = 0;
        DoubleJumpHandler.performDoubleJump(player, 1.0F);
        assertSame(velocity, player.velocity);
        assertEquals(0, jumps.remainingJumps);
        assertEquals(7, jumps.groundRechargeTicks);

        dash.cooldown = 3;
        assertFalse(DashHandler.performDash(player));
        dash.cooldown = 0;
        dash.dashTicksRemaining = 2;
        assertFalse(DashHandler.performDash(player));
        dash.dashTicksRemaining = 0;
        dash.remainingDashes = 0;
        assertFalse(DashHandler.performDash(player));
        assertSame(velocity, player.velocity);
        assertEquals(0, dash.remainingDashes);
        // 40 is the untouched starting value, and the world records no events from the refused
        // dashes.
        assertEquals(40, dash.groundRechargeTicks);
        assertTrue(player.method_73183().events.isEmpty());
    }
}
