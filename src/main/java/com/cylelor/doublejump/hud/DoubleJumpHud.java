/*
 * Draws a 16x16 double-jump indicator from the local player's DoubleJumpData, which it reads fresh
 * every frame without changing it. On the ground it shows the used arrow with a recharge strip,
 * but only while jumps are missing. In the air it shows the ready arrow, a bolder ready arrow when
 * justReady is set and all jumps are back, or the used arrow with the strip once no jumps are
 * left. Unlike the dash indicator, it has no hasBeenUsed gate, so it appears whenever inAir is
 * true. register attaches one new instance after the vanilla crosshair element.
 */
package com.cylelor.doublejump.hud;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.cylelor.doublejump.util.DoubleJumpData;
import com.cylelor.doublejump.util.IDoubleJumpOwner;
import com.cylelor.doublejump.util.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public class DoubleJumpHud implements HudElement {
    private final class_2960 READY_TEXTURE = class_2960.method_60655("doublejump", "textures/hud/double_jump_ready.png");
    private final class_2960 USED_TEXTURE = class_2960.method_60655("doublejump", "textures/hud/double_jump_used.png");

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        // Returns without drawing when there is no client or player, when method_7325 or
        // field_7479 is set, or when the player lacks IDoubleJumpOwner or its data.
        class_310 client = class_310.method_1551();
        if (client == null)
            return;

        class_746 player = client.field_1724;
        if (player == null || player.method_7325() || player.method_31549().field_7479)
            return;

        if (!(player instanceof IDoubleJumpOwner owner))
            return;

        DoubleJumpData data = owner.getDoubleJumpData();

        if (data == null) return;

        int remaining = data.remainingJumps;
        int max = DoubleJumpData.MAX_JUMPS;
        boolean inAir = !player.method_24828();

        int scaledWidth = client.method_22683().method_4486();
        int scaledHeight = client.method_22683().method_4502();

        // textures are 16x16
        int arrowWidth = 16;
        int arrowHeight = 16;

        // Center horizontally
        int x = (scaledWidth - arrowWidth) / 2;

        // Place arrow 14px below the visual crosshair center
        int centerY = scaledHeight / 2;
        // For example, a 427x240 scaled screen gives x = 205 (411/2 truncated) and y = 134.
        int y = centerY + 14;

        RenderPipeline pipeline = class_10799.field_56890;

        if (!inAir) {
            // Ground: only show if at least one jump is consumed
            if (remaining >= max)
                return;
            context.method_25290(pipeline, USED_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth, arrowHeight);

            // Ground recharge animation
            float recharge = data.groundRechargeTicks / (float) ModConfig.ABILITY_GROUND_RESET_TICKS;
            // Clamping to 0..1 keeps mask between 0 and 16 even if groundRechargeTicks passes
            // ABILITY_GROUND_RESET_TICKS or is negative; for example, a quarter of the reset gives
            // a mask of 4.
            recharge = Math.max(0f, Math.min(1f, recharge));
            int mask = (int) (arrowWidth * recharge);
            if (mask > 0) {
                // Passing mask as the width with a 16x16 texture size crops the ready image to its
                // leftmost mask columns, so it fills in from left to right over the used arrow.
                context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, mask, arrowHeight, arrowWidth, arrowHeight);
            }
        } else {
            // Airborne: remaining 0,1,2
            if (remaining >= max) {
                context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth,
                        arrowHeight);
                // Ready flash
                if (data.justReady) {
                    // Eight copies offset by one pixel in every direction thicken the outline, and
                    // the copy at x,y is drawn again afterwards so it sits on top.
                    for (int ox = -1; ox <= 1; ox++) {
                        for (int oy = -1; oy <= 1; oy++) {
                            if (ox == 0 && oy == 0)
                                continue;
                            context.method_25290(pipeline, READY_TEXTURE, x + ox, y + oy, 0f, 0f, arrowWidth, arrowHeight,
                                    arrowWidth, arrowHeight);
                        }
                    }
                    context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth,
                            arrowHeight);
                }
            } else if (remaining > 0) {
                // one jump left
                context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth,
                        arrowHeight);
            } else {
                // no jumps left, used and recharging
                context.method_25290(pipeline, USED_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth,
                        arrowHeight);
                // With no jumps left in the air, the strip uses the same groundRechargeTicks
                // fraction as the ground branch, so it shows whatever value that counter holds
                // mid-air.
                float recharge = data.groundRechargeTicks / (float) ModConfig.ABILITY_GROUND_RESET_TICKS;
                recharge = Math.max(0f, Math.min(1f, recharge));
                int mask = (int) (arrowWidth * recharge);
                if (mask > 0) {
                    context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, mask, arrowHeight, arrowWidth,
                            arrowHeight);
                }
            }
        }
    }

    public static void register() {
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.CROSSHAIR,
                class_2960.method_60655("doublejump", "double_jump"),
                new DoubleJumpHud());
    }
}
