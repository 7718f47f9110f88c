/*
 * Holds one owner's dash state: after-images, the active-dash and trail countdowns, the cooldown,
 * two dash charges with their ground recharge counter, and the cached dash velocity. DashHandler
 * fills these fields in performDash and advances most of them each tick in tickDash.
 * tickAfterImages is a separate counter that its callers must drive.
 */
package com.cylelor.doublejump.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_243;

public class DashData {
    /**
     * Caps the list: at twelve entries the oldest is dropped before each add.
     */
    public static final int MAX_AFTER_IMAGES = 12;
    public static final int AFTERIMAGE_LIFETIME_TICKS = 12;

    public static class AfterImage {
        public final class_243 pos;
        public final float yaw;
        public final float pitch;
        public Object poseState;
        /**
         * Only tick() raises this, so an image lasts through eleven tickAfterImages calls and is
         * removed on the twelfth, when the count reaches 12.
         */
        private int ageTicks = 0;

        public AfterImage(class_243 pos, float yaw, float pitch, Object poseState) {
            this.pos = pos;
            this.yaw = yaw;
            this.pitch = pitch;
            this.poseState = poseState;
        }

        void tick() {
            ageTicks++;
        }

        public boolean isExpired() {
            return ageTicks >= AFTERIMAGE_LIFETIME_TICKS;
        }

        public float getAgeProgress() {
            // Gives the fraction of the lifetime spent, e.g. 6 ticks gives 0.5. The min keeps it
            // at 1 if read after expiry.
            return Math.min(1f, ageTicks / (float) AFTERIMAGE_LIFETIME_TICKS);
        }
    }

    public final List<AfterImage> afterImages = new ArrayList<>();

    public void addAfterImage(class_243 pos, float yaw, float pitch, Object poseState) {
        if (afterImages.size() >= MAX_AFTER_IMAGES) {
            // New images are appended at the end, so index 0 is always the oldest and the newest
            // twelve are kept.
            afterImages.remove(0);
        }
        afterImages.add(new AfterImage(pos, yaw, pitch, poseState));
    }

    public void clearAfterImages() {
        afterImages.clear();
    }

    public void tickAfterImages() {
        if (afterImages.isEmpty()) {
            return;
        }
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<AfterImage> iterator = afterImages.iterator();
        while (iterator.hasNext()) {
            AfterImage image = iterator.next();
            image.tick();
            if (image.isExpired()) {
                iterator.remove();
            }
        }
    }

    public int dashTicksRemaining = 0;
    public int cooldown = 0; // remaining cooldown ticks

    // Multi-dash system
    public static final int MAX_DASHES = 2;
    public int remainingDashes = MAX_DASHES; // Number of dashes available
    public int groundRechargeTicks = ModConfig.ABILITY_GROUND_RESET_TICKS; // Ticks spent on ground (starts full)
    public boolean justReady = false; // True on the tick the dashes are recharged on ground
    public boolean hasBeenUsed = false; // Has used any dash

    @Deprecated
    public boolean hasDashed = false;

    public double dirX, dirY, dirZ; // cached dash velocity
    public int trailTicksRemaining = 0;

    public void startDash(class_243 velocity, int duration) {
        this.dirX = velocity.field_1352;
        this.dirY = velocity.field_1351;
        this.dirZ = velocity.field_1350;
        // A negative duration is stored as 0, so isDashing stays false.
        this.dashTicksRemaining = Math.max(duration, 0);
    }

    public void startTrail(int ticks) {
        // Keeps the longer of the new and remaining counts, so a short request never cuts off a
        // trail already running.
        this.trailTicksRemaining = Math.max(ticks, this.trailTicksRemaining);
    }

    public void tickTrail() {
        if (this.trailTicksRemaining > 0) {
            trailTicksRemaining--;
        }
    }

    public boolean isTrailActive() {
        return this.trailTicksRemaining > 0;
    }

    public boolean isDashing() {
        return dashTicksRemaining > 0;
    }

    /**
     * Sets hasDashed when any dash has been spent.
     */
    public void resetIfOnGround() {
        // Example with MAX_DASHES of 2: one charge left gives true, and two give false.
        this.hasDashed = (this.remainingDashes < MAX_DASHES);
    }
}
