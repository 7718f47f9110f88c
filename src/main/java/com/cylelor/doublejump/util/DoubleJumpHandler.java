/*
 * Applies an extra jump to a player in the air. performDoubleJump returns early unless
 * method_24828() is false, method_5715() is false and a charge is left. It then cancels any active
 * dash, scales the current horizontal velocity, adds a look-based push when slow and a boost when
 * fast, and adds vertical lift with fall recovery. Last, it applies the velocity, spawns effects
 * and spends one charge. Every config value is clamped before use.
 */
package com.cylelor.doublejump.util;

import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Handles double-jump logic.
 */
public final class DoubleJumpHandler {
    
    // Guards against NaN/Infinity
    private static boolean isValidDouble(double value) {
        // Same finite-and-below-1e10 test as in DashHandler, kept as a separate private copy.
        return !Double.isNaN(value) && !Double.isInfinite(value) && Math.abs(value) < 1e10;
    }
    
    private static boolean isValidVelocity(class_243 vel) {
        if (vel == null) return false;
        return isValidDouble(vel.field_1352) && isValidDouble(vel.field_1351) && isValidDouble(vel.field_1350);
    }
    
    // Safe config value getter (handles potential corruption)
    private static double clampConfig(double value, double min, double max) {
        // A NaN or infinite config value falls back to max(min, 0), which is 0 for every caller
        // here.
        if (!isValidDouble(value)) return Math.max(min, 0.0);
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Performs a double jump for the given player.
     * @param player The player performing the jump
     * @param airtime Airtime value (not used)
     */
    public static void performDoubleJump(class_1657 player, float airtime) {
        if (player == null) return;
        // Returns before any state changes, so a call while method_24828() is true never spends a
        // charge.
        if (player.method_24828()) return;
        if (player.method_73183() == null) return;
        
        if (!(player instanceof IDoubleJumpOwner owner)) {
            return;
        }
        
        DoubleJumpData data = owner.getDoubleJumpData();
        if (data == null) return;
        if (data.remainingJumps <= 0) return;
        if (player.method_5715()) return;
        
        // Stop any active dash when double jumping
        if (player instanceof IDashOwner dashOwner) {
            DashData dashData = dashOwner.getDashData();
            if (dashData != null && dashData.isDashing()) {
                // Zeroing dashTicksRemaining stops tickDash from steering on later ticks, so the
                // dash cannot pull this jump back toward its stored direction. The cooldown and
                // trail keep running.
                dashData.dashTicksRemaining = 0;
            }
        }

        class_243 currentVelocity = player.method_18798();
        
        // Safety check for velocity
        if (!isValidVelocity(currentVelocity)) {
            currentVelocity = class_243.field_1353;
        }
        
        // Horizontal component - carry CURRENT momentum (not stored)
        double horizMultiplier = clampConfig(ModConfig.DOUBLE_JUMP_HORIZONTAL_MULTIPLIER, 0.0, 5.0);
        // Horizontal velocity is scaled by 1.3 by default, so each double jump increases the
        // existing motion.
        class_243 horizontalCarry = new class_243(
            currentVelocity.field_1352 * horizMultiplier,
            0,
            currentVelocity.field_1350 * horizMultiplier
        );
        
        // Get current horizontal speed
        double currentHorizSpeed = Math.sqrt(currentVelocity.field_1352 * currentVelocity.field_1352 + currentVelocity.field_1350 * currentVelocity.field_1350);
        if (!isValidDouble(currentHorizSpeed)) currentHorizSpeed = 0.0;
        
        // Forward push for low-speed jumps
        double basePush = clampConfig(ModConfig.DOUBLE_JUMP_BASE_FORWARD_PUSH, 0.0, 2.0);
        if (basePush > 0 && currentHorizSpeed < 0.5) {
            // Apply forward push based on where player is looking
            double pushScale = 1.0 - (currentHorizSpeed / 0.5);
            pushScale = Math.max(0, Math.min(1, pushScale));
            
            class_243 lookDir = player.method_5720();
            if (isValidVelocity(lookDir)) {
                class_243 horizLook = new class_243(lookDir.field_1352, 0, lookDir.field_1350);
                double lookLengthSq = horizLook.method_1027();
                // When the look direction is almost wholly along field_1351 there is no horizontal
                // heading, so no push is added.
                if (lookLengthSq > 1.0e-4) {
                    class_243 forwardPush = horizLook.method_1029().method_1021(basePush * pushScale);
                    horizontalCarry = horizontalCarry.method_1019(forwardPush);
                }
            }
        }
        
        // High-speed preservation
        double highSpeedBoost = clampConfig(ModConfig.DOUBLE_JUMP_HIGH_SPEED_BOOST, 0.0, 1.0);
        if (highSpeedBoost > 0 && currentHorizSpeed > 0.4) {
            // Ramps from 0 at speed 0.4 to full at 0.7. For example, 0.55 gives a scale of 0.5
            // and, with the 0.08 default, adds 0.04 along the carry direction. Between 0.4 and 0.5
            // both the push and the boost apply.
            double boostScale = Math.min(1.0, Math.max(0.0, (currentHorizSpeed - 0.4) / 0.3));
            double horizCarryLengthSq = horizontalCarry.method_1027();
            if (horizCarryLengthSq > 1.0e-4) {
                class_243 horizDir = horizontalCarry.method_1029();
                class_243 speedBoost = horizDir.method_1021(highSpeedBoost * boostScale);
                horizontalCarry = horizontalCarry.method_1019(speedBoost);
            }
        }
        
        // Vertical component
        double baseVertical = clampConfig(ModConfig.DOUBLE_JUMP_BASE_VERTICAL, 0.0, 5.0);
        double airtimeBonus = clampConfig(ModConfig.DOUBLE_JUMP_AIRTIME_BONUS, 0.0, 5.0);
        // The defaults give 0.35 + 0.25 = 0.6 of lift before fall handling.
        double verticalBoost = baseVertical + airtimeBonus;
        
        // Fall recovery mechanics (safe config values)
        if (!isValidDouble(currentVelocity.field_1351)) {
            currentVelocity = new class_243(currentVelocity.field_1352, 0, currentVelocity.field_1350);
        }
        
        if (currentVelocity.field_1351 < 0) {
            double fallSpeed = -currentVelocity.field_1351;
            if (!isValidDouble(fallSpeed)) fallSpeed = 0;
            
            double softSpeed = clampConfig(ModConfig.DOUBLE_JUMP_FALL_SOFT_SPEED, 0.0, 5.0);
            double deepMult = clampConfig(ModConfig.DOUBLE_JUMP_DEEP_FALL_MULTIPLIER, 0.0, 1.0);
            double recovered;
            
            // A fall speed up to the soft limit is cancelled in full; beyond it, only a quarter of
            // the excess is by default. For example, 1.2 gives 0.8 + 0.1 = 0.9.
            if (fallSpeed <= softSpeed) {
                recovered = fallSpeed;
            } else {
                double excess = fallSpeed - softSpeed;
                recovered = softSpeed + (excess * deepMult);
            }
            
            double recoveryLimit = clampConfig(ModConfig.DOUBLE_JUMP_FALL_RECOVERY, 0.0, 5.0);
            // A limit of 0 turns the cap off rather than blocking recovery.
            if (recoveryLimit > 0) {
                recovered = Math.min(recovered, recoveryLimit);
            }
            
            if (isValidDouble(recovered)) {
                // Recovery matches the fall speed, so a fall of 0.5 gives a boost of 1.1 and a
                // final field_1351 of -0.5 + 1.1 = 0.6, the same as jumping from rest.
                verticalBoost += recovered;
            }
        } else if (currentVelocity.field_1351 > 0) {
            // When rising, the lift is the larger of the base and half the upward speed. For
            // example, rising at 0.4 keeps 0.6 of lift and ends at 1.0.
            double upwardPreservation = currentVelocity.field_1351 * 0.5;
            if (isValidDouble(upwardPreservation)) {
                verticalBoost = Math.max(verticalBoost, upwardPreservation);
            }
        }
        
        if (!isValidDouble(verticalBoost)) {
            verticalBoost = baseVertical;
        }
        
        // Construct final velocity
        class_243 newVel = new class_243(horizontalCarry.field_1352, currentVelocity.field_1351 + verticalBoost, horizontalCarry.field_1350);
        
        // Final safety check
        if (!isValidVelocity(newVel)) {
            // Bounds only the vertical part to ±5 when the combined vector is invalid.
            double safeY = Math.max(-5.0, Math.min(5.0, currentVelocity.field_1351 + verticalBoost));
            newVel = new class_243(horizontalCarry.field_1352, safeY, horizontalCarry.field_1350);
        }
        
        // Apply velocity
        player.method_18799(newVel);
        player.field_6037 = true;
        player.field_6017 = 0;
        
        // Particles and sound
        spawnParticles(player);
        // Effects run before the state update, but nothing in between can return, so a charge is
        // always spent once the velocity is applied.
        player.method_73183().method_8396(null, player.method_24515(), class_3417.field_14606.comp_349(), class_3419.field_15248, 0.6f, 1.4f);
        
        // Update jump state
        data.remainingJumps = Math.max(0, data.remainingJumps - 1);
        // Restarts the grounded wait in DoubleJumpData. The max above keeps the charge count from
        // going negative.
        data.groundRechargeTicks = 0; // Reset idle tracking when jumping
    }

    private static void spawnParticles(class_1657 player) {
        if (!(player.method_73183() instanceof class_3218 world)) {
            return;
        }
        
        // Spawn particles behind player
        class_243 look = player.method_5720();
        double particleX = player.method_23317() + look.field_1352 * -0.3;
        // Uses the same behind-the-player offset as DashHandler: 0.3 against the horizontal parts
        // of the look direction and 0.4 up.
        double particleY = player.method_23318() + 0.4;
        double particleZ = player.method_23321() + look.field_1350 * -0.3;
        
        world.method_65096(class_2398.field_11207, particleX, particleY, particleZ, 6, 0.2, 0.2, 0.2, 0.01);
        
        world.method_65096(class_2398.field_11204, particleX, particleY - 0.1, particleZ, 10, 0.15, 0.05, 0.15, 0.02);
    }
}
