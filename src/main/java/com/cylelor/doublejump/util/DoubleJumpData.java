package com.cylelor.doublejump.util;

/**
 * Tracks double-jump capability and state for a player.
 */
public class DoubleJumpData {
    /**
     * Jump charges and grounded-tick counter; performDoubleJump spends a charge and sets the
     * counter to 0.
     */
    public static final int MAX_JUMPS = 2;
    
    // Multi-jump system (like dash system)
    public int remainingJumps = MAX_JUMPS; // Full charges by default
    public int groundRechargeTicks = ModConfig.ABILITY_GROUND_RESET_TICKS; // Ticks spent on ground (starts full)
    public boolean justReady = false; // True when jumps recharge
    public boolean hasBeenUsed = false; // Has used any jump
    
    // Legacy fields
    @Deprecated
    public boolean hasDoubleJumped = false;
    
    @Deprecated
    public float airPressTime = 0f;
    
    @Deprecated
    public int level = 1;
    
    /**
     * Restores full charges; hasBeenUsed and level are left unchanged.
     */
    public void resetAll() {
        this.remainingJumps = MAX_JUMPS;
        this.groundRechargeTicks = ModConfig.ABILITY_GROUND_RESET_TICKS;
        this.hasDoubleJumped = false;
        this.airPressTime = 0f;
    }
}
