/*
 * Client entry point that registers the double-jump and dash HUD elements and the dash after-image
 * renderer, then creates the dash key binding and keeps it in DASH_KEY.
 */
package com.cylelor.doublejump.client;

import com.cylelor.doublejump.hud.DashHud;
import com.cylelor.doublejump.hud.DoubleJumpHud;
import com.cylelor.doublejump.renderer.DashAfterImageRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class DoublejumpClient implements ClientModInitializer {
    /**
     * Stays null until onInitializeClient assigns the registered binding, so any read before
     * client initialization sees null.
     */
    public static class_304 DASH_KEY;

    @Override
    public void onInitializeClient() {
        DoubleJumpHud.register();
        DashHud.register();
        DashAfterImageRenderer.register();
        
        // The default key is left Alt, and the translation key is key.doublejump.dash.
        DASH_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.doublejump.dash",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_LEFT_ALT,
                class_304.class_11900.field_62555));
    }
}
