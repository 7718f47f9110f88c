/*
 * Deprecated double-jump indicator that draws a 9x9 diamond out of filled rectangles instead of
 * textures. render shows it only while inAir is true: a white outline always, plus a slightly
 * translucent filled centre while hasDoubleJumped is false. drawDiamond picks cells by their
 * Manhattan distance from the centre and scales each cell up as the screen gets taller.
 */
package com.cylelor.doublejump.hud;

import com.cylelor.doublejump.util.DoubleJumpData;
import com.cylelor.doublejump.util.IDoubleJumpOwner;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

@Deprecated
public final class DoubleJumpHudOld implements HudElement {

    private static final class_2960 ID = class_2960.method_60655("doublejump", "double_jump_arrow");

    private static final int BORDER_COLOR = 0xFFFFFFFF;
    private static final int FILL_COLOR = 0xE6_FF_FF_FF;
    private static final int ARROW_RADIUS = 4;
    private static final int ARROW_SIZE = ARROW_RADIUS * 2 + 1;

    /**
     * The constructor is private, so register is the only way an instance is created; register
     * appends that instance under doublejump:double_jump_arrow at the end of the HUD element list.
     */
    private DoubleJumpHudOld() {}

    public static void register() {
        HudElementRegistry.addLast(ID, new DoubleJumpHudOld());
    }

    @Override
    public void render(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        class_746 player = client.field_1724;
        if (player == null || player.method_7325() || player.method_31549().field_7479) {
            return;
        }

        if (!(player instanceof IDoubleJumpOwner owner)) {
            return;
        }

        DoubleJumpData data = owner.getDoubleJumpData();
        boolean inAir = !player.method_24828();
        if (!inAir) {
            return;
        }

        boolean canDoubleJump = !data.hasDoubleJumped;
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // The scale grows by one step per 320 scaled pixels of height and never drops below 1; for
        // example, a height of 240 gives 1 and 720 gives 2, making the diamond 18 pixels wide.
        int scale = Math.max(1, screenHeight / 320);
        int arrowPixelWidth = ARROW_SIZE * scale;
        int baseX = (screenWidth - arrowPixelWidth) / 2;
        int baseY = screenHeight / 2 + 14;

        drawDiamond(drawContext, scale, baseX, baseY, false);
        if (canDoubleJump) {
            drawDiamond(drawContext, scale, baseX, baseY, true);
        }
    }

    private static void drawDiamond(class_332 ctx, int scale, int baseX, int baseY, boolean fill) {
        int color = fill ? FILL_COLOR : BORDER_COLOR;
        int center = ARROW_RADIUS;

        for (int row = 0; row < ARROW_SIZE; row++) {
            for (int col = 0; col < ARROW_SIZE; col++) {
                // Cells at a distance of exactly 4 form the 16-cell outline, and cells below 4
                // form the 25-cell interior, so the outline and fill passes never overlap.
                int dist = Math.abs(col - center) + Math.abs(row - center);
                boolean shouldDraw = fill ? (dist < ARROW_RADIUS) : (dist == ARROW_RADIUS);

                if (shouldDraw) {
                    int x0 = baseX + col * scale;
                    int y0 = baseY + row * scale;
                    ctx.method_25294(x0, y0, x0 + scale, y0 + scale, color);
                }
            }
        }
    }
}
