/*
 * Checks what the client renders: the afterimage list and its model lines, and the double-jump and
 * dash HUD indicators. game.frame() yields one frame as text lines; draws() keeps the lines under
 * one mod HUD element's header and models() keeps the model lines. Several tests write the client
 * player's jump and dash data directly to reach HUD states without playing them out.
 */
package com.cylelor.doublejump;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.cylelor.doublejump.hud.DoubleJumpHudOld;
import com.cylelor.doublejump.util.DashData;
import com.cylelor.doublejump.util.DoubleJumpData;
import com.cylelor.doublejump.util.IDashOwner;
import com.cylelor.doublejump.util.IDoubleJumpOwner;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_10055;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import standin.game.Game;

class RenderJobsTest {
    /**
     * Draw-line prefixes with fixed positions; each test appends the size, 16x16 for a whole icon
     * and a narrower width for the recharge mask.
     */
    private static final String JUMP_READY = "draw doublejump:textures/hud/double_jump_ready.png at 205,134 size ";
    private static final String JUMP_USED = "draw doublejump:textures/hud/double_jump_used.png at 205,134 size ";
    private static final String DASH_READY = "draw doublejump:textures/hud/dash_ready.png at 205,123 size ";
    private static final String DASH_USED = "draw doublejump:textures/hud/dash_used.png at 205,123 size ";
    private final Game game = new Game();
    private final DoubleJumpData jumps = ((IDoubleJumpOwner) game.player).getDoubleJumpData();
    private final DashData dash = ((IDashOwner) game.player).getDashData();

    /** The draws of one HUD element in a frame. */
    private List<String> draws(String element) {
        List<String> found = new ArrayList<>();
        boolean in = false;
        for (String line : game.frame()) {
            // Every hud or model line starts a new section and only the named element's section is
            // kept, so lines of other elements and of models drop out.
            if (line.startsWith("hud ") || line.startsWith("model ")) in = line.equals("hud doublejump:" + element);
            else if (in) found.add(line);
        }
        return found;
    }

    private List<String> models() {
        return game.frame().stream().filter(line -> line.startsWith("model ")).toList();
    }

    @Test
    void aDashLeavesAfterimagesWithThePoseEveryThirdTickUntilTheyExpire() {
        game.run("dash");
        assertEquals(1, dash.afterImages.size());
        assertTrue(dash.afterImages.get(0).poseState instanceof class_10055);
        // One image appears at the dash and a second three ticks later; after thirty more ticks
        // every image is past its lifetime.
        game.run("tick 3");
        assertEquals(2, dash.afterImages.size());
        game.run("tick 30");
        assertTrue(dash.afterImages.isEmpty());
    }

    @Test
    void eachAfterimageIsDrawnInTheSkinFadingWithAge() {
        game.run("dash");
        game.run("tick 3");
        List<String> models = models();
        assertEquals(2, models.size());
        assertTrue(models.get(0).startsWith("model minecraft:textures/entity/player/wide/steve.png at "));
        // The alpha is the last field of a model line; the newer image, listed first, must be more
        // opaque.
        float newest = Float.parseFloat(models.get(0).substring(models.get(0).lastIndexOf(' ')));
        float oldest = Float.parseFloat(models.get(1).substring(models.get(1).lastIndexOf(' ')));
        assertTrue(newest > oldest);
    }

    @Test
    void theRendererSkipsImagesNearThePlayerAndDrawsNoneAtTheEndOfTheirLife() {
        // With the player at the origin only the image at x = 2 is drawn; the one at x = 0.3 is
        // near enough to be skipped.
        dash.addAfterImage(new class_243(0.3, 0, 0), 0, 0, null);
        dash.addAfterImage(new class_243(2, 0, 0), 0, 0, null);
        // Aged one tick short of its lifetime, the image draws at alpha 0.09; one more tick
        // removes it.
        for (int tick = 1; tick < DashData.AFTERIMAGE_LIFETIME_TICKS; tick++) dash.tickAfterImages();
        assertEquals(List.of("model minecraft:textures/entity/player/wide/steve.png at (2.00, -1.62, -0.04) alpha 0.09"), models());
        dash.tickAfterImages();
        assertEquals(List.of(), models());
    }

    @Test
    void theDoubleJumpIndicatorShowsInTheAirAfterAJump() {
        assertEquals(List.of(), draws("double_jump"));
        game.run("jump");
        game.run("tick 4");
        game.run("jump");
        assertEquals(List.of(JUMP_READY + "16x16"), draws("double_jump"));
    }

    @Test
    void theIndicatorsDrawTheirStateByChargesWithTheRechargeMaskAndTheFlash() {
        game.player.onGround = false;
        jumps.remainingJumps = 0;
        jumps.groundRechargeTicks = 10;
        // The mask width is 16 × ticks / 40: here 10 ticks give 4, and below 20 give 8 and the
        // dash's 30 give 12.
        assertEquals(List.of(JUMP_USED + "16x16", JUMP_READY + "4x16"), draws("double_jump"));
        jumps.remainingJumps = 2;
        jumps.justReady = true;
        // Full charges with justReady set draw the ten-line flash.
        assertEquals(10, draws("double_jump").size());
        game.player.onGround = true;
        jumps.remainingJumps = 1;
        jumps.groundRechargeTicks = 20;
        assertEquals(List.of(JUMP_USED + "16x16", JUMP_READY + "8x16"), draws("double_jump"));
        jumps.groundRechargeTicks = 0;
        // With no recharge ticks only the used icon remains.
        assertEquals(List.of(JUMP_USED + "16x16"), draws("double_jump"));

        dash.hasBeenUsed = true;
        dash.remainingDashes = 1;
        dash.groundRechargeTicks = 30;
        assertEquals(List.of(DASH_USED + "16x16", DASH_READY + "12x16"), draws("dash"));
        game.player.onGround = false;
        // In the air the one remaining dash draws a full ready icon and no mask.
        assertEquals(List.of(DASH_READY + "16x16"), draws("dash"));
    }

    @Test
    void theDashIndicatorAppearsAfterTheFirstDashAndHidesOnTheGroundWhenFull() {
        game.run("jump");
        assertEquals(List.of(), draws("dash"));
        game.run("dash");
        assertEquals(List.of(DASH_READY + "16x16"), draws("dash"));
        game.run("tick 80");
        // After 80 ticks the player is back on the ground with both dashes, so the indicator hides
        // again.
        assertEquals(List.of(), draws("dash"));
    }

    @Test
    void theLegacyHudOnceRegisteredDrawsItsDiamondInTheAir() {
        DoubleJumpHudOld.register();
        // The legacy element lands last in the shared list, after the elements from client init.
        assertEquals("doublejump:double_jump_arrow", HudElementRegistry.ELEMENTS.get(HudElementRegistry.ELEMENTS.size() - 1).id().toString());
        assertEquals(List.of(), draws("double_jump_arrow"));
        game.player.onGround = false;
        List<String> fills = draws("double_jump_arrow");
        assertEquals(41, fills.size());
        assertTrue(fills.stream().allMatch(line -> line.startsWith("fill ")));
    }
}
