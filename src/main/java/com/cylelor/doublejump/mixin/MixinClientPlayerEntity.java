/*
 * Runs the local player's dash and double-jump input each tick and spawns the afterimages that
 * DashAfterImageRenderer draws. Key presses are edge-detected against the previous tick. A
 * successful dash or a double jump is sent to the server as a packet. Afterimages are placed by
 * computeAfterImagePosition and stored with a captured pose in the player's shared DashData.
 */
package com.cylelor.doublejump.mixin;

import com.cylelor.doublejump.client.DoublejumpClient;
import com.cylelor.doublejump.networking.DashNetworking;
import com.cylelor.doublejump.networking.DoubleJumpNetworking;
import com.cylelor.doublejump.renderer.DashAfterImageRenderer;
import com.cylelor.doublejump.util.DashData;
import com.cylelor.doublejump.util.DashHandler;
import com.cylelor.doublejump.util.DoubleJumpData;
import com.cylelor.doublejump.util.IDashOwner;
import com.cylelor.doublejump.util.IDoubleJumpOwner;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class MixinClientPlayerEntity {
    @Shadow public class_310 field_3937;
    /**
     * Last tick's key states, so a held key triggers only on the tick it goes down.
     */
    @Unique private boolean prevJumpPressed = false;
    @Unique private boolean prevDashPressed = false;
    /**
     * Starts at the interval so the first trail tick spawns an afterimage at once.
     */
    @Unique private int dashAfterImageCounter = AFTERIMAGE_SPAWN_INTERVAL;
    
    @Unique private static final int AFTERIMAGE_SPAWN_INTERVAL = 2;

    @Inject(method = "method_6007()V", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;

        if (player instanceof IDashOwner dashOwner) {
            DashData dashData = dashOwner.getDashData();

            boolean dashPressed = DoublejumpClient.DASH_KEY.method_1434();
            boolean dashTriggered = dashPressed && !prevDashPressed;

            if (dashTriggered) {
                // The packet is sent only when the local dash succeeds, and the server then runs
                // its own performDash.
                if (DashHandler.performDash(player)) {
                    DashNetworking.sendDashPacket();
                    dashAfterImageCounter = AFTERIMAGE_SPAWN_INTERVAL;
                }
            }

            boolean spawnTrail = dashData.isDashing() || dashData.isTrailActive();
            if (spawnTrail) {
                // With an interval of 2 the counter goes 2 (spawn, reset to 0), then 0→1, then
                // 1→2, then 2 (spawn), so a trail spawns an afterimage every third tick.
                if (dashAfterImageCounter++ >= AFTERIMAGE_SPAWN_INTERVAL) {
                    class_243 trailPos = computeAfterImagePosition(player, 0.6, 0.3);
                    Object poseState = DashAfterImageRenderer.capturePlayerState(player);
                    dashData.addAfterImage(trailPos, player.method_36454(), player.method_36455(), poseState);
                    dashAfterImageCounter = 0;
                }
            } else {
                dashAfterImageCounter = AFTERIMAGE_SPAWN_INTERVAL;
            }

            dashData.tickAfterImages();
            prevDashPressed = dashPressed;
        }

        if (player instanceof IDoubleJumpOwner jumpOwner) {
            DoubleJumpData data = jumpOwner.getDoubleJumpData();
            boolean jumpPressed = field_3937.field_1690.field_1903.method_1434();

            // Needs a fresh press while method_24828() is false and a jump left; the count is also
            // updated locally so the client does not wait for the server.
            if (jumpPressed && !prevJumpPressed && !player.method_24828() && data.remainingJumps > 0) {
                DoubleJumpNetworking.sendDoubleJumpPacket(1.0F);
                // Zeroing groundRechargeTicks restarts the landing recharge counted in
                // MixinPlayerEntity.
                data.remainingJumps = Math.max(0, data.remainingJumps - 1);
                data.groundRechargeTicks = 0;
                data.hasBeenUsed = true;
                spawnDoubleJumpAfterImage(player);
            }

            prevJumpPressed = jumpPressed;
        }
    }

    /**
     * Drops one afterimage at the jump point and starts an 8-tick trail so tick keeps adding more.
     * It does nothing for players without DashData.
     */
    @Unique
    private void spawnDoubleJumpAfterImage(class_746 player) {
        if (!(player instanceof IDashOwner dashOwner)) {
            return;
        }

        DashData dashData = dashOwner.getDashData();
        class_243 trailPos = computeAfterImagePosition(player, 0.6, 0.3);
        Object poseState = DashAfterImageRenderer.capturePlayerState(player);
        dashData.addAfterImage(trailPos, player.method_36454(), player.method_36455(), poseState);
        dashData.startTrail(8);
        dashAfterImageCounter = AFTERIMAGE_SPAWN_INTERVAL;
    }

    /**
     * Steps backDistance behind the player along horizontal velocity, or along the look direction
     * when still, or along -Z when both are flat, then lifts the point to method_5751() minus 0.5.
     */
    @Unique
    private class_243 computeAfterImagePosition(class_746 player, double backDistance, double extraBackIfClose) {
        class_243 basePos = player.method_30950(1.0F);

        class_243 vel = player.method_18798();
        class_243 horizDir = new class_243(vel.field_1352, 0.0, vel.field_1350);
        if (horizDir.method_1027() < 0.0001) {
            class_243 look = player.method_5720();
            horizDir = new class_243(look.field_1352, 0.0, look.field_1350);
        }
        if (horizDir.method_1027() < 0.0001) {
            horizDir = new class_243(0.0, 0.0, -1.0);
        }
        horizDir = horizDir.method_1029();

        class_243 offsetBack = horizDir.method_1021(-backDistance);
        class_243 spawn = basePos.method_1019(offsetBack)
            .method_1031(0.0, player.method_5751() - 0.5, 0.0);

        class_243 playerPos = player.method_73189();
        double dx = playerPos.field_1352 - spawn.field_1352;
        double dz = playerPos.field_1350 - spawn.field_1350;
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Keeps the spawn out of the renderer's 0.5 skip range: with the 0.6 and 0.3 passed in, a
        // spawn under 0.5 from method_73189() moves to 0.9 behind along the same direction.
        if (horizontalDistance < 0.5 && extraBackIfClose > 0.0) {
            spawn = spawn.method_1019(horizDir.method_1021(-extraBackIfClose));
        }

        return spawn;
    }
}
