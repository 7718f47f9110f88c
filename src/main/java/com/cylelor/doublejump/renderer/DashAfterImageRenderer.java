/*
 * Draws translucent copies of the local player at the afterimage positions stored in its DashData,
 * after entities render each frame. capturePlayerState snapshots a pose when an afterimage is
 * created. At draw time, resolvePoseState uses that snapshot or builds a pose from the player's
 * current state. render walks the list from newest to oldest and fades, shrinks and offsets each
 * ghost by its age progress. renderAfterImage then draws the shared model with the pose's skin and
 * the computed alpha.
 */
package com.cylelor.doublejump.renderer;

import com.cylelor.doublejump.util.DashData;
import com.cylelor.doublejump.util.IDashOwner;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1664;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_591;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DashAfterImageRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger(DashAfterImageRenderer.class);

    /**
     * Built on the first draw and shared by every ghost; if building fails it stays null and is
     * tried again next frame.
     */
    private static class_591 playerModel;

    // Configuration
    private static final int MAX_GHOSTS = 12;
    private static final double MIN_DISTANCE = 0.5;
    private static final float MAX_ALPHA = 0.56f;
    private static final float MIN_ALPHA = 0.05f;
    private static final float Z_OFFSET_MIN = 0.01f;
    private static final float Z_OFFSET_MAX = 0.04f;
    private static final float MIN_SCALE = 0.95f;
    private static final float MAX_SCALE = 1.05f;

    /**
     * Returns null when there is no client, when the render state is not a class_10055, or on any
     * exception; a null stored here later gets a fallback pose.
     */
    @Nullable
    public static Object capturePlayerState(class_746 player) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return null;
        }
        try {
            float tickProgress = client.method_61966().method_60637(false);
            class_10017 state = client.method_1561().method_72977(player, tickProgress);
            if (!(state instanceof class_10055 playerState)) {
                return null;
            }
            return playerState;
        } catch (Exception e) {
            LOGGER.debug("Failed to capture player pose for afterimage", e);
            return null;
        }
    }

    public static void register() {
        // Hook into the world rendering event
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // The catch keeps an afterimage failure from escaping into the world render event.
            try {
                render(context);
            } catch (Exception e) {
                LOGGER.error("Error rendering dash afterimages", e);
            }
        });
    }

    private static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.method_1493()) return;

        class_746 player = client.field_1724;
        if (!(player instanceof IDashOwner owner)) return;

        DashData data = owner.getDashData();
        if (data.afterImages.isEmpty()) return;

        // Lazy-load model (Must be done when rendering context exists)
        if (playerModel == null) {
            try {
                playerModel = new class_591(client.method_31974().method_32072(class_5602.field_27577), false);
            } catch (Exception e) {
                LOGGER.error("Failed to build player model", e);
                return;
            }
        }

        class_4587 matrices = context.matrices();
        class_243 cameraPos = client.field_1773.method_19418().method_19326();
        class_4597 consumers = context.consumers();

        if (consumers == null) return;

        class_243 playerPos = player.method_73189();
        int rendered = 0;

        // Iterate from Newest to Oldest
        for (int idx = data.afterImages.size() - 1; idx >= 0 && rendered < MAX_GHOSTS; idx--) {
            DashData.AfterImage image = data.afterImages.get(idx);

            // Skip afterimages too close to the player
            double dx = playerPos.field_1352 - image.pos.field_1352;
            double dz = playerPos.field_1350 - image.pos.field_1350;
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            if (horizontalDistance < MIN_DISTANCE) continue;

            float progress = image.getAgeProgress();
            // Alpha goes from MAX_ALPHA at progress 0 to MIN_ALPHA at 1: at 0.5 it is 0.56 + 0.5 ×
            // (0.05 − 0.56) = 0.305, and a fully aged ghost reaches 0.05 and is skipped.
            float alpha = class_3532.method_16439(progress, MAX_ALPHA, MIN_ALPHA);
            if (alpha <= MIN_ALPHA) continue;

            // The push comes only after both skip checks and the pop comes after the try block, so
            // every push is matched even when a draw fails.
            matrices.method_22903();

            // Z-fighting offset, calculated from age
            float zOffset = class_3532.method_16439(progress, Z_OFFSET_MIN, Z_OFFSET_MAX);

            // Apply position (offset by cameraPos)
            matrices.method_22904(
                    image.pos.field_1352 - cameraPos.field_1352,
                    image.pos.field_1351 - cameraPos.field_1351,
                    image.pos.field_1350 - cameraPos.field_1350 - zOffset
            );

            // The rotation uses the pose's body yaw, not the yaw stored on the afterimage.
            class_10055 poseState = resolvePoseState(image, player);
            float bodyYaw = poseState.field_53446;

            // Rotate to the body yaw and flip the model upright
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180 - bodyYaw));
            matrices.method_22905(-1.0f, -1.0f, 1.0f);

            // Scale calculation
            float scale = class_3532.method_16439(progress, MAX_SCALE, MIN_SCALE);
            // Scale shrinks from 1.05 for a new ghost to 0.95 at full age; progress 0.5 gives 1.0.
            matrices.method_22905(scale, scale, scale);

            // Render layer
            try {
                renderAfterImage(poseState, matrices, alpha, consumers);
                rendered++;
            } catch (Exception e) {
                LOGGER.error("Failed to render dash afterimage", e);
            }

            matrices.method_22909();
        }
    }

    /**
     * The fallback is cached on the afterimage, so it is built once, from the player's state at
     * the ghost's first draw and not at its spawn.
     */
    private static class_10055 resolvePoseState(DashData.AfterImage image, class_746 player) {
        if (image.poseState instanceof class_10055 poseState) {
            return poseState;
        }

        class_10055 fallback = createFallbackPose(player, image);
        image.poseState = fallback;
        return fallback;
    }

    /**
     * Only yaw and pitch come from the afterimage; every other field set here is read from the
     * live player.
     */
    private static class_10055 createFallbackPose(class_746 player, DashData.AfterImage image) {
        class_10055 fallback = new class_10055();
        fallback.field_53446 = image.yaw;
        fallback.field_53447 = 0.0f;
        fallback.field_53448 = image.pitch;
        fallback.field_53450 = player.field_42108.method_48572(1.0f);
        fallback.field_53451 = player.field_42108.method_48570(1.0f);
        fallback.field_53404 = player.field_6251;
        fallback.field_55303 = player.method_6068();
        fallback.field_53408 = player.method_6068();
        fallback.field_53410 = player.method_5715();
        fallback.field_53411 = player.method_6128();
        fallback.field_53412 = player.method_5681();
        fallback.field_53413 = player.method_5765();
        fallback.field_53414 = player.method_6115();
        fallback.field_53520 = player.method_52814();
        fallback.field_53543 = player.method_74091(class_1664.field_7563);
        fallback.field_53544 = player.method_74091(class_1664.field_7564);
        fallback.field_53530 = player.method_74091(class_1664.field_7568);
        fallback.field_53531 = player.method_74091(class_1664.field_7570);
        fallback.field_53545 = player.method_74091(class_1664.field_7566);
        fallback.field_53546 = player.method_74091(class_1664.field_7565);
        fallback.field_53532 = player.method_74091(class_1664.field_7559);
        return fallback;
    }

    private static void renderAfterImage(class_10055 poseState, class_4587 matrices, float alpha,
                                         class_4597 buffer) {
        class_2960 skinTexture;
        try {
            // Any exception in this chain, including a null link, falls back to the fixed texture
            // below.
            skinTexture = poseState.field_53520.comp_1626().comp_3626();
        } catch (Exception e) {
            skinTexture = class_2960.method_60655("minecraft", "textures/entity/player/steve.png");
        }
        class_1921 renderLayer = class_1921.method_24294(skinTexture, false);

        class_4588 vertexConsumer = buffer.method_73477(renderLayer);

        // The shared model is posed for this ghost before drawing, since one instance serves all
        // ghosts.
        playerModel.method_62110(poseState);

        // Full-bright light
        int light = 15728880;
        int overlay = class_4608.field_21444;

        // Alpha fills the top byte over white RGB, so 0.305 gives (int) 77.775 = 77 and a color of
        // 0x4DFFFFFF.
        int alphaInt = (int) (alpha * 255.0f) & 0xFF;
        int color = (alphaInt << 24) | 0xFFFFFF;

        playerModel.method_62100(matrices, vertexConsumer, light, overlay, color);
    }
}
