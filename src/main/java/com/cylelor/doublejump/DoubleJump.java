/*
 * Common entry point that, on initialization, calls the register methods of the double-jump
 * networking class and then the dash networking class, and finally logs one info line.
 */
package com.cylelor.doublejump;

import com.cylelor.doublejump.networking.DashNetworking;
import com.cylelor.doublejump.networking.DoubleJumpNetworking;

import java.util.logging.Logger;

import net.fabricmc.api.ModInitializer;

public class DoubleJump implements ModInitializer {

    public static final String MOD_ID = "doublejump";
    public static final Logger LOGGER = Logger.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        DoubleJumpNetworking.register();
        DashNetworking.register();

        LOGGER.info("Doublejump mod initialized");
    }
}
