package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Stand-in for Fabric API's HudElementRegistry: the HUD elements in render order, around the vanilla crosshair. */
public final class HudElementRegistry {
    public record Entry(class_2960 id, HudElement element, class_2960 anchor) {
    }

    /**
     * Vanilla draws the crosshair as a texture; here it is two white fills crossing at the centre
     * of the scaled window.
     */
    public static final List<Entry> ELEMENTS = new ArrayList<>(List.of(new Entry(VanillaHudElements.CROSSHAIR, (context, tickCounter) -> {
        class_1041 window = class_310.method_1551().method_22683();
        int x = window.method_4486() / 2, y = window.method_4502() / 2;
        context.method_25294(x - 4, y, x + 5, y + 1, 0xFFFFFFFF);
        context.method_25294(x, y - 4, x + 1, y + 5, 0xFFFFFFFF);
    }, null)));

    /** After the anchor and the elements attached after it before. */
    public static void attachElementAfter(class_2960 anchor, class_2960 id, HudElement element) {
        int at = 0;
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (anchor.equals(ELEMENTS.get(i).id()) || anchor.equals(ELEMENTS.get(i).anchor())) at = i + 1;
        }
        ELEMENTS.add(at, new Entry(id, element, anchor));
    }

    public static void addLast(class_2960 id, HudElement element) {
        ELEMENTS.add(new Entry(id, element, null));
    }
}
