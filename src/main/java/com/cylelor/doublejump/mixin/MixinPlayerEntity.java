package com.cylelor.doublejump.mixin;

import com.cylelor.doublejump.util.DashData;
import com.cylelor.doublejump.util.DashHandler;
import com.cylelor.doublejump.util.DoubleJumpData;
import com.cylelor.doublejump.util.IDashOwner;
import com.cylelor.doublejump.util.IDoubleJumpOwner;
import com.cylelor.doublejump.util.ModConfig;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives each player instance its own double-jump and dash state. The final fields mean the getters
 * always return the same objects.
 */
@Mixin(class_1657.class)
public abstract class MixinPlayerEntity extends class_1309 implements IDoubleJumpOwner, IDashOwner {

    /**
     * Exists only to satisfy the superclass constructor. Mixin constructors are not merged into
     * the target.
     */
    protected MixinPlayerEntity(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Unique private final DoubleJumpData doubleJumpData = new DoubleJumpData();
    @Unique private final DashData dashData = new DashData();

    // Expose Data via Interface
    @Override
    public DashData getDashData() {
        return dashData;
    }

    @Override
    public DoubleJumpData getDoubleJumpData() {
        return doubleJumpData;
    }

    @Inject(method = "method_5773()V", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;

        // Double-jump ground recharge
        // Reset the ready flag each tick
        doubleJumpData.justReady = false;
        if (self.method_24828()) {
            // Recharge runs only below the full jump count.
            if (doubleJumpData.remainingJumps < DoubleJumpData.MAX_JUMPS) {
                int prevTicks = doubleJumpData.groundRechargeTicks;
                // Capped at 40. Example: landing with ticks at 0 reaches 40 on the 40th tick that
                // passes the method_24828 check, and jumps reset to 2.
                doubleJumpData.groundRechargeTicks = Math.min(doubleJumpData.groundRechargeTicks + 1, ModConfig.ABILITY_GROUND_RESET_TICKS);
                // If the recharge just completed (40 ticks), mark jumps as ready
                if (prevTicks < ModConfig.ABILITY_GROUND_RESET_TICKS
                        && doubleJumpData.groundRechargeTicks >= ModConfig.ABILITY_GROUND_RESET_TICKS) {
                    doubleJumpData.remainingJumps = DoubleJumpData.MAX_JUMPS;
                    // True for one tick only, since it is cleared at the start of every tick.
                    doubleJumpData.justReady = true;
                }
            } else {
                // Keep ticks pinned at max while grounded and full
                doubleJumpData.groundRechargeTicks = ModConfig.ABILITY_GROUND_RESET_TICKS;
            }
        } else {
            // Airborne – keep meter at whatever value it had on the ground
            doubleJumpData.groundRechargeTicks = Math.min(doubleJumpData.groundRechargeTicks, ModConfig.ABILITY_GROUND_RESET_TICKS);
        }

        // Dash tick
        DashHandler.tickDash(self, this);
    }
}
