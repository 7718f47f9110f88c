/*
 * Checks the cap and the lifetime of DashData's afterimage list.
 */
package com.cylelor.doublejump.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class DashDataTest {
    @Test
    void theCapDropsTheOldestAndAnImageExpiresOnItsTwelfthTick() {
        DashData data = new DashData();
        // One image past the cap, at x = 0, 1 and so on: twelve stay and the first is x = 1, so
        // the oldest is dropped.
        for (int i = 0; i <= DashData.MAX_AFTER_IMAGES; i++) data.addAfterImage(new class_243(i, 0, 0), 0, 0, null);
        assertEquals(12, data.afterImages.size());
        assertEquals(1, data.afterImages.get(0).pos.field_1352);

        // Eleven ticks, then one more: the old images go on their twelfth while the fresh image
        // stays.
        for (int tick = 1; tick < 12; tick++) data.tickAfterImages();
        DashData.AfterImage fresh = new DashData.AfterImage(class_243.field_1353, 0, 0, null);
        data.afterImages.add(fresh);
        data.tickAfterImages();
        assertEquals(1, data.afterImages.size());
        assertSame(fresh, data.afterImages.get(0));
    }
}
