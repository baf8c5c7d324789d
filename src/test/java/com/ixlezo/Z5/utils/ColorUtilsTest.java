package com.ixlezo.Z5.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Grey and YCbCr 4:2:2 conversions of ARGB pixels, as bytes B, G, R, A or as packed ints. */
public class ColorUtilsTest {

    @Test
    public void bothGreyConversionsReadFourBytesPerPixel() {
        // R 200, G 100, B 0 gives (200 * 38 + 100 * 75) >> 7 = 117; the alpha byte stays.
        byte[] grey = {(byte) 117, (byte) 117, (byte) 117, (byte) 255, 0, 0, 0, (byte) 128};
        byte[] one = {0, 100, (byte) 200, (byte) 255, 0, 0, 0, (byte) 128};
        new ColorUtils().argb_to_gray1(one, 2, 1);
        assertArrayEquals(grey, one);
        byte[] other = {0, 100, (byte) 200, (byte) 255, 0, 0, 0, (byte) 128};
        new ColorUtils().argb_to_gray(other, 2, 1);
        assertArrayEquals(grey, other);
    }

    @Test
    public void eachPairGivesY1UY2VFromBothPixels() {
        // Black then white: Y 16 and 235, U and V 128.
        byte[] pair = {16, (byte) 128, (byte) 235, (byte) 128};
        byte[] bytes = {0, 0, 0, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255};
        assertArrayEquals(pair, new ColorUtils().rgb2YCbCr422(bytes, 2));
        assertArrayEquals(pair, new ColorUtils().rgb2YCbCr4221(new int[]{0xFF000000, 0xFFFFFFFF}, 2, 1));
    }
}
