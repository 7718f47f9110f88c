package com.cylelor.doublejump.util;

/**
 * Interface for accessing double-jump data on a player.
 */
public interface IDoubleJumpOwner {
    /**
     * Players without this, or returning null, cannot double jump.
     */
    DoubleJumpData getDoubleJumpData();
}
