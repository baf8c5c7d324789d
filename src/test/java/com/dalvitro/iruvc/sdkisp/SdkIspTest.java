/*
 * Covers two helpers of the image pipeline: temperature lookups on a 4 x 3 frame, whose points and
 * line ends must lie inside it, and adding a brightness offset to packed YUV 4:2:2 bytes.
 */
package com.dalvitro.iruvc.sdkisp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Point;

import com.dalvitro.iruvc.utils.Line;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkIspTest {

    @Test
    public void pointsAndLinesMustLieInsideTheFrame() {
        // Valid coordinates are x 0..3 and y 0..2, so (3, 2) is the last pixel and (4, 0) and (0,
        // 3) fall one step outside.
        LibIRTemp temp = new LibIRTemp(4, 3);
        byte[] frame = new byte[4 * 3 * 2];
        // 19200 / 64 = 300 K, 26.85 °C, in every pixel.
        for (int i = 0; i < frame.length; i += 2) {
            frame[i] = (byte) 0x00;
            // Each pixel takes two bytes, low byte first, so 0x00 then 0x4b gives 0x4b00.
            frame[i + 1] = (byte) 0x4b;
        }
        temp.setTempData(frame);

        assertEquals(26.85f, temp.getTemperatureOfPoint(new Point(3, 2)).maxTemperature, 0.01f);
        assertEquals(26.85f, temp.getTemperatureOfLine(new Line(new Point(0, 0), new Point(3, 2))).maxTemperature, 0.01f);
        assertThrows(IllegalArgumentException.class, () -> temp.getTemperatureOfPoint(new Point(4, 0)));
        assertThrows(IllegalArgumentException.class, () -> temp.getTemperatureOfPoint(new Point(0, 3)));
        assertThrows(IllegalArgumentException.class,
                () -> temp.getTemperatureOfLine(new Line(new Point(0, 0), new Point(4, 2))));
        assertThrows(IllegalArgumentException.class,
                () -> temp.getTemperatureOfLine(new Line(new Point(0, 3), new Point(3, 2))));
    }

    @Test
    public void addingYBrightensTheLumaAndKeepsTheChroma() {
        // Y1 U Y2 V; the second Y saturates at 255.
        byte[] src = {(byte) 100, (byte) 90, (byte) 250, (byte) 160};
        byte[] dst = new byte[4];

        // Only bytes 0 and 2 receive the offset: 100 + 20 = 120, and 250 + 20 = 270 is clipped to
        // 255, while U = 90 and V = 160 are copied through unchanged.
        assertEquals(0, LibIRParse.addYToYuv422(src, 2, 20, dst));
        assertArrayEquals(new byte[]{(byte) 120, (byte) 90, (byte) 255, (byte) 160}, dst);
    }
}
