package com.cylelor.doublejump.util;

/**
 * Static tuning values. Handlers clamp the values they read, so out-of-range or non-finite edits
 * are bounded rather than applied as they are.
 */
public final class ModConfig {
    // General
    public static final float MAX_AIRTIME = 0.8f;
    /**
     * Grounded ticks needed to refill charges, 2 seconds at 20 ticks per second; also the starting
     * counter, so a new player counts as fully charged.
     */
    public static final int ABILITY_GROUND_RESET_TICKS = 40;

    private ModConfig() {}

    // Double Jump Settings
    public static double DOUBLE_JUMP_BASE_VERTICAL = 0.35;
    public static double DOUBLE_JUMP_MAX_VERTICAL = 1.05;
    public static double DOUBLE_JUMP_AIRTIME_BONUS = 0.25;
    public static double DOUBLE_JUMP_FALL_SOFT_SPEED = 0.8;
    public static double DOUBLE_JUMP_DEEP_FALL_MULTIPLIER = 0.25;
    public static double DOUBLE_JUMP_FALL_RECOVERY = 0.9;
    public static double DOUBLE_JUMP_HORIZONTAL_MULTIPLIER = 1.3;
    public static double DOUBLE_JUMP_BASE_FORWARD_PUSH = 0.25; // Forward push when barely moving
    public static double DOUBLE_JUMP_HIGH_SPEED_BOOST = 0.08; // Extra boost when already fast
    // How much of your original horizontal momentum you keep
    public static double DOUBLE_JUMP_MIN_MOMENTUM_RETENTION = 0.62;
    public static double DOUBLE_JUMP_MAX_MOMENTUM_RETENTION = 0.92;
    public static double DOUBLE_JUMP_AIM_INFLUENCE = 0.18;

    // Dash Settings
    public static double DASH_BASE_SPEED = 0.57;
    public static double DASH_SPRINT_SPEED_MULTIPLIER = 1.3;
    public static int DASH_DURATION_TICKS = 7; // 0.35s
    public static int DASH_COOLDOWN_TICKS = 22; // 1.1s
    public static int DASH_TRAIL_PERSISTENCE_TICKS = 8;
    public static double DASH_GROUND_VERTICAL_POP = 0.04; // Small vertical pop for ground dash
    public static double DASH_FALL_VERTICAL_RECOVERY = 0.18;
    public static double DASH_GROUND_MOMENTUM_BLEND = 0.12;
    public static double DASH_AIR_MOMENTUM_BLEND = 0.06;
    public static double DASH_HORIZONTAL_STEERING_BLEND = 0.6;
}
