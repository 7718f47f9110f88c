/*
 * Applies a horizontal dash impulse to a player and then handles the per-tick follow-up.
 * performDash checks the cooldown, any active dash and the remaining charges. It then builds a
 * velocity from the look direction, the configured speed, a share of the existing horizontal
 * momentum and a vertical pop or fall recovery, stores it in the owner's DashData and spawns
 * effects. tickDash must run every tick: it counts down the cooldown and trail, steers the player
 * toward the stored velocity while the dash lasts, and refills both charges after enough grounded
 * ticks. Every config value is clamped before use.
 */
package com.cylelor.doublejump.util;

import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class DashHandler {
    
    // Guards against NaN/Infinity
    private static boolean isValidDouble(double value) {
        // Rejects NaN, infinities and any magnitude of 1e10 or more.
        return !Double.isNaN(value) && !Double.isInfinite(value) && Math.abs(value) < 1e10;
    }
    
    private static boolean isValidVelocity(class_243 vel) {
        if (vel == null) return false;
        return isValidDouble(vel.field_1352) && isValidDouble(vel.field_1351) && isValidDouble(vel.field_1350);
    }
    
    // Safe config value getter (handles potential corruption)
    private static double clampConfig(double value, double min, double max) {
        // A NaN, infinite or huge value falls back to max(min, 0). That is 0 for most callers and
        // 1.0 for the sprint multiplier, which then adds no bonus.
        if (!isValidDouble(value)) return Math.max(min, 0.0);
        return Math.max(min, Math.min(max, value));
    }
    
    private static int clampConfigInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
    
    private DashHandler() {}

    public static boolean performDash(class_1657 player) {
        if (player == null) return false;
        // playDashSound calls method_73183() without its own check, so this guard is what keeps
        // that call from failing.
        if (player.method_73183() == null) return false;
        
        if (!(player instanceof IDashOwner owner)) {
            return false;
        }
        DashData data = owner.getDashData();
        if (data == null) return false;
        
        // Check requirements: cooldown must be 0 and no active dash
        if (data.cooldown > 0 || data.isDashing()) {
            return false;
        }
        
        // Multi-dash: check if player has remaining dashes
        if (data.remainingDashes <= 0) {
            return false;
        }

        // Start from current velocity with safety check
        class_243 currentVelocity = player.method_18798();
        if (!isValidVelocity(currentVelocity)) {
            // An invalid current velocity counts as zero, so no momentum and no fall recovery is
            // added.
            currentVelocity = class_243.field_1353;
        }
        
        class_243 lookDir = player.method_5720();
        if (!isValidVelocity(lookDir)) {
            // Fallback to yaw-only direction
            float yawRad = (float) Math.toRadians(player.method_36454());
            lookDir = new class_243(-Math.sin(yawRad), 0, Math.cos(yawRad));
        }
        
        // Flatten to horizontal only
        class_243 horizontal = new class_243(lookDir.field_1352, 0, lookDir.field_1350);
        double horizLengthSq = horizontal.method_1027();
        
        // A squared length under 1e-4 (a length under 0.01) means the look direction lies almost
        // wholly along field_1351, so the yaw-based vector is used instead.
        if (horizLengthSq < 1.0e-4) {
            float yawRad = (float) Math.toRadians(player.method_36454());
            horizontal = new class_243(-Math.sin(yawRad), 0, Math.cos(yawRad));
            horizLengthSq = horizontal.method_1027();
        }

        class_243 dashDirection;
        if (horizLengthSq > 1.0e-4) {
            dashDirection = horizontal.method_1029();
        } else {
            // Reached only if the yaw vector also fails the test, e.g. with a NaN yaw, because sin
            // and cos of a real angle give length 1.
            dashDirection = new class_243(0, 0, 1);
        }

        // Calculate dash speed with sprint modifier (safe config values)
        double baseSpeed = clampConfig(ModConfig.DASH_BASE_SPEED, 0.0, 5.0);
        double sprintMult = clampConfig(ModConfig.DASH_SPRINT_SPEED_MULTIPLIER, 1.0, 3.0);
        double dashSpeed = baseSpeed;
        // Example with the defaults: a base of 0.57, times 1.3 when method_5624() is true, gives
        // about 0.741.
        if (player.method_5624()) {
            dashSpeed *= sprintMult;
        }
        if (!isValidDouble(dashSpeed)) dashSpeed = baseSpeed;
        
        class_243 dashVelocity = dashDirection.method_1021(dashSpeed);
        
        // Safe momentum blending
        class_243 horizontalMomentum = new class_243(currentVelocity.field_1352, 0, currentVelocity.field_1350);
        // Uses the ground blend (0.12) when method_24828() is true and the air blend (0.06)
        // otherwise. That share of the existing horizontal velocity is added on top of the dash
        // velocity.
        double momentumBlend = player.method_24828() 
            ? clampConfig(ModConfig.DASH_GROUND_MOMENTUM_BLEND, 0.0, 1.0) 
            : clampConfig(ModConfig.DASH_AIR_MOMENTUM_BLEND, 0.0, 1.0);
        horizontalMomentum = horizontalMomentum.method_1021(momentumBlend);
        
        dashVelocity = dashVelocity.method_1019(horizontalMomentum);
        
        // Vertical component (safe)
        double verticalBoost = 0.0;
        if (player.method_24828()) {
            verticalBoost = clampConfig(ModConfig.DASH_GROUND_VERTICAL_POP, 0.0, 1.0);
        } else if (currentVelocity.field_1351 < 0) {
            double fallSpeed = -currentVelocity.field_1351;
            if (isValidDouble(fallSpeed)) {
                double maxRecovery = clampConfig(ModConfig.DASH_FALL_VERTICAL_RECOVERY, 0.0, 5.0);
                double recovery = Math.min(maxRecovery, fallSpeed * 0.65);
                verticalBoost = Math.max(verticalBoost, recovery);
            }
        }
        
        if (!isValidDouble(verticalBoost)) verticalBoost = 0.0;
        
        // Final velocity with safety check
        class_243 finalVelocity = new class_243(dashVelocity.field_1352, currentVelocity.field_1351 + verticalBoost, dashVelocity.field_1350);
        
        // Final safety check before applying
        if (!isValidVelocity(finalVelocity)) {
            // Fallback to safe values
            double safeY = Math.max(-5.0, Math.min(5.0, currentVelocity.field_1351 + verticalBoost));
            finalVelocity = new class_243(dashVelocity.field_1352, safeY, dashVelocity.field_1350);
        }
        
        // Apply velocity
        player.method_18799(finalVelocity);
        player.field_6037 = true;
        player.field_6017 = 0;

        // Set dash state with safe config values
        int duration = clampConfigInt(ModConfig.DASH_DURATION_TICKS, 1, 20);
        int cooldown = clampConfigInt(ModConfig.DASH_COOLDOWN_TICKS, 0, 100);
        int trailPersistence = clampConfigInt(ModConfig.DASH_TRAIL_PERSISTENCE_TICKS, 0, 20);
        
        data.startDash(finalVelocity, duration);
        data.cooldown = cooldown;
        // The max keeps the charge count from going negative. Zeroing groundRechargeTicks below
        // restarts the grounded wait before a refill.
        data.remainingDashes = Math.max(0, data.remainingDashes - 1);
        data.groundRechargeTicks = 0; // Reset idle tracking when dashing
        data.hasBeenUsed = true;
        // The trail covers the dash plus its persistence, 7 + 8 = 15 ticks by default. startTrail
        // keeps any longer trail that is already running.
        data.startTrail(duration + trailPersistence);

        // Spawn particles server-side
        spawnDashParticles(player);
        playDashSound(player);
        
        return true;
    }

    private static void spawnDashParticles(class_1657 player) {
        // Effects spawn only when method_73183() is a class_3218; otherwise nothing is shown.
        if (!(player.method_73183() instanceof class_3218 world)) {
            return;
        }
        
        // Spawn particles behind player
        class_243 look = player.method_5720();
        // Moves the spawn point 0.3 against the horizontal parts of the look direction and 0.4 up,
        // which puts the effects behind the player.
        double particleX = player.method_23317() + look.field_1352 * -0.3;
        double particleY = player.method_23318() + 0.4;
        double particleZ = player.method_23321() + look.field_1350 * -0.3;
        
        world.method_65096(class_2398.field_11227, particleX, particleY, particleZ, 3, 0.3, 0.2, 0.3, 0.0);
        
        world.method_65096(class_2398.field_11204, particleX, particleY - 0.1, particleZ, 12, 0.2, 0.1, 0.2, 0.03);
        
        world.method_65096(class_2398.field_11203, particleX, particleY, particleZ, 8, 0.15, 0.15, 0.15, 0.02);
    }

    private static void playDashSound(class_1657 player) {
        player.method_73183().method_8396(
            null, // null = play for all nearby players
            player.method_24515(),
            class_3417.field_14706,
            class_3419.field_15248,
            0.7f,
            1.8f
        );
    }

    public static void tickDash(class_1657 player, IDashOwner owner) {
        if (player == null) {
            return;
        }
        if (owner == null) {
            return;
        }
        DashData data = owner.getDashData();
        if (data == null) {
            return;
        }
        
        // Always update cooldown and trails
        if (data.cooldown > 0) data.cooldown--;
        data.tickTrail();

        // Handle active dash steering
        if (data.dashTicksRemaining > 0) {
            // dirY is stored but only validated here; the applied velocity keeps the player's
            // current field_1351 value.
            class_243 dashVelocity = new class_243(data.dirX, data.dirY, data.dirZ);
            class_243 current = player.method_18798();
            
            // Safety check
            if (!isValidVelocity(current)) current = class_243.field_1353;
            if (!isValidVelocity(dashVelocity)) {
                // Ends the dash when the stored data is invalid. Returning here also skips this
                // tick's justReady reset and ground recharge.
                data.dashTicksRemaining = 0;
                return;
            }
            
            class_243 horizontalCurrent = new class_243(current.field_1352, 0, current.field_1350);
            class_243 horizontalTarget = new class_243(dashVelocity.field_1352, 0, dashVelocity.field_1350);
            
            double steeringBlend = clampConfig(ModConfig.DASH_HORIZONTAL_STEERING_BLEND, 0.0, 1.0);
            // Each tick moves the current horizontal velocity toward the stored one by
            // steeringBlend, 0.6 by default.
            class_243 blended = horizontalCurrent.method_35590(horizontalTarget, steeringBlend);
            class_243 applied = new class_243(blended.field_1352, current.field_1351, blended.field_1350);
            
            if (!isValidVelocity(applied)) applied = current;
            
            player.method_18799(applied);
            player.field_6037 = true;
            player.field_6017 = 0;
            // The count drops after the velocity is applied, so a duration of 7 gives exactly
            // seven steered ticks.
            data.dashTicksRemaining--;
        }

        // Ground reset - when on ground, recharge all dashes over time
        data.justReady = false;
        
        if (player.method_24828()) {
            if (data.remainingDashes < DashData.MAX_DASHES) {
                int prevTicks = data.groundRechargeTicks;
                // This method raises the counter only while method_24828() is true and never
                // zeroes it in the air; performDash zeroes it. With the default of 40, refilling
                // takes 40 grounded ticks after a dash.
                data.groundRechargeTicks = Math.min(data.groundRechargeTicks + 1, ModConfig.ABILITY_GROUND_RESET_TICKS);
                
                // Recharge all dashes when grounded for the full duration
                if (prevTicks < ModConfig.ABILITY_GROUND_RESET_TICKS && 
                    data.groundRechargeTicks >= ModConfig.ABILITY_GROUND_RESET_TICKS) {
                    data.remainingDashes = DashData.MAX_DASHES; // Full recharge on ground
                    data.justReady = true;
                }
            } else {
                // With full charges the counter is held at the limit, which matches its starting
                // value.
                data.groundRechargeTicks = ModConfig.ABILITY_GROUND_RESET_TICKS;
            }
        }
    }
}
