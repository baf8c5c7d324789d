/*
 * Exercises the Regions model directly, without a view. Regions are placed by begin, drag and end
 * in frame pixels once setSize has fixed the frame. The tests check clamping to the frame,
 * ordering of rectangle corners, dropping of too small regions or an unknown mode, clearing on a
 * size change, and how hit and delete choose a region within a touch radius.
 */
package com.ixlezo.Z5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixlezo.Z5.view.V1_TemperatureView.Region;
import com.ixlezo.Z5.view.V1_TemperatureView.Regions;

import org.junit.Test;

/** How the temperature view places, hits and deletes regions, in frame pixels. */
public class RegionsTest {

    /**
     * Mimics a gesture: down at the first corner, one move through the midpoint, up at the second;
     * returns what end keeps, or null.
     */
    private static Region place(Regions regions, int mode, float x1, float y1, float x2, float y2) {
        regions.begin(mode, x1, y1);
        regions.drag((x1 + x2) / 2, (y1 + y2) / 2);
        return regions.end(x2, y2);
    }

    @Test
    public void regionsAreHeldInTheFrameAndTooSmallOnesDropped() {
        Regions regions = new Regions();
        regions.setSize(192, 256);
        // A point ends where the finger lifts, clamped into 0..191 and 0..255: 300 becomes 191 and
        // -4 becomes 0.
        Region point = place(regions, Regions.POINT, 5, 5, 300, -4);
        assertEquals(191, point.x1);
        assertEquals(0, point.y1);
        Region rect = place(regions, Regions.RECT, 50, 60, 10, 20);
        assertEquals(10, rect.x1);
        assertEquals(20, rect.y1);
        assertEquals(50, rect.x2);
        assertEquals(60, rect.y2);
        // A 1 × 1 line and a 30 × 1 rectangle are too small and dropped; mode 3 is no known tool
        // and yields null too.
        assertNull(place(regions, Regions.LINE, 10, 10, 11, 11));
        assertNull(place(regions, Regions.RECT, 10, 10, 40, 11));
        regions.begin(3, 10, 10);
        assertNull(regions.end(20, 20));
        assertEquals(2, regions.list().size());

        // A new frame size drops all regions.
        regions.setSize(256, 192);
        assertEquals(0, regions.list().size());
    }

    @Test
    public void touchHitsTheNearestRegionAndInsideARectangleTheSmallerOnes() {
        Regions regions = new Regions();
        regions.setSize(192, 256);
        Region rect = place(regions, Regions.RECT, 10, 10, 110, 110);
        Region line = place(regions, Regions.LINE, 40, 60, 80, 60);
        Region point = place(regions, Regions.POINT, 60, 66, 60, 66);

        assertSame(point, regions.hit(60, 64, 10));
        assertSame(line, regions.hit(45, 62, 10));
        assertSame(rect, regions.hit(112, 50, 10));
        assertSame(rect, regions.hit(90, 90, 10));
        assertNull(regions.hit(150, 150, 10));
        // On a tie the later region is hit.
        Region second = place(regions, Regions.POINT, 60, 66, 60, 66);
        assertSame(second, regions.hit(60, 66, 10));
    }

    @Test
    public void deleteRemovesOnlyTheRegionHit() {
        Regions regions = new Regions();
        regions.setSize(192, 256);
        Region a = place(regions, Regions.POINT, 20, 20, 20, 20);
        Region b = place(regions, Regions.POINT, 100, 100, 100, 100);

        // 60, 60 lies about 57 from both points, beyond radius 10, so nothing is removed.
        assertNull(regions.delete(60, 60, 10));
        assertSame(a, regions.delete(22, 21, 10));
        assertEquals(1, regions.list().size());
        assertSame(b, regions.list().get(0));
    }
}
