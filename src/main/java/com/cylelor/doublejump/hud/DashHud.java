/*
 * Draws a 16x16 dash indicator 3 pixels below the screen centre from the local player's DashData,
 * which it reads fresh every frame without changing it. In the air it shows the ready arrow, drawn
 * bolder when justReady is set and all dashes are back, or the used arrow with a left-to-right
 * recharge strip once no dashes are left. On the ground it shows the used arrow and strip, but
 * only while dashes are missing. register attaches one new instance after the vanilla crosshair
 * element.
 */
package com.cylelor.doublejump.hud;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.cylelor.doublejump.util.DashData;
import com.cylelor.doublejump.util.IDashOwner;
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

public class DashHud implements HudElement {
    private final class_2960 READY_TEXTURE = class_2960.method_60655("doublejump", "textures/hud/dash_ready.png");
    private final class_2960 USED_TEXTURE = class_2960.method_60655("doublejump", "textures/hud/dash_used.png");

    @Override
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Each guard returns without drawing: when there is no client or player, when method_7325
        // or field_7479 is set, or when there is no IDashOwner or DashData.
        if (client == null) return;

        class_746 player = client.field_1724;
        if (player == null || player.method_7325() || player.method_31549().field_7479) return;

        if (!(player instanceof IDashOwner owner)) return;
        DashData data = owner.getDashData();
        if (data == null) return;

        int remaining = data.remainingDashes;
        int max = DashData.MAX_DASHES;
        boolean inAir = !player.method_24828();

        // The indicator stays hidden until hasBeenUsed is set, and it is also hidden on the ground
        // once every dash is back.
        if (!data.hasBeenUsed) return;
        if (!inAir && remaining >= max) return;

        int scaledWidth = client.method_22683().method_4486();
        int scaledHeight = client.method_22683().method_4502();

        // 16x16 textures
        int arrowWidth = 16;
        int arrowHeight = 16;

        // Centered horizontally
        int x = (scaledWidth - arrowWidth) / 2;

        // Centered vertically, then moved down 3 pixels
        int centerY = scaledHeight / 2;
        // For example, a 427x240 scaled screen gives x = 205 (411/2 truncated) and y = 123.
        int y = centerY + 3;

        RenderPipeline pipeline = class_10799.field_56890;

        if (inAir) {
            if (remaining >= max) {
                context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth, arrowHeight);

                // The eight copies offset by one pixel thicken the outline, and redrawing at x,y
                // puts the centred copy on top of them.
                if (data.justReady) {
                    for (int ox = -1; ox <= 1; ox++) {
                        for (int oy = -1; oy <= 1; oy++) {
                            if (ox == 0 && oy == 0) continue;
                            context.method_25290(pipeline, READY_TEXTURE, x + ox, y + oy, 0f, 0f,
                                    arrowWidth, arrowHeight, arrowWidth, arrowHeight);
                        }
                    }
                    context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth, arrowHeight);
                }
            } else if (remaining > 0) {
                context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth, arrowHeight);
            } else {
                context.method_25290(pipeline, USED_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth, arrowHeight);

                // The ratio is clamped to 0..1 so mask stays within 0..16 even if
                // groundRechargeTicks overshoots; for example, half of ABILITY_GROUND_RESET_TICKS
                // gives a mask of 8.
                float recharge = data.groundRechargeTicks / (float) ModConfig.ABILITY_GROUND_RESET_TICKS;
                recharge = Math.max(0f, Math.min(1f, recharge));
                int mask = (int) (arrowWidth * recharge);
                if (mask > 0) {
                    // Passing mask as the width while keeping the texture size at 16x16 copies
                    // only the leftmost mask columns, so the ready arrow fills in from the left
                    // instead of the whole image being squeezed.
                    context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, mask, arrowHeight, arrowWidth, arrowHeight);
                }
            }
        } else {
            // This is always true here, because the earlier return already drops grounded players
            // who have every dash back.
            if (remaining < max) {
                context.method_25290(pipeline, USED_TEXTURE, x, y, 0f, 0f, arrowWidth, arrowHeight, arrowWidth, arrowHeight);

                float recharge = data.groundRechargeTicks / (float) ModConfig.ABILITY_GROUND_RESET_TICKS;
                recharge = Math.max(0f, Math.min(1f, recharge));
                int mask = (int) (arrowWidth * recharge);
                if (mask > 0) {
                    context.method_25290(pipeline, READY_TEXTURE, x, y, 0f, 0f, mask, arrowHeight, arrowWidth, arrowHeight);
                }
            }
        }
    }

    public static void register() {
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.CROSSHAIR,
                class_2960.method_60655("doublejump", "dash"),
                new DashHud());
    }
}
