package com.ixlezo.Z5.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The device's distance (25..640) and emissivity (0..128) codes at the ends of their ranges. */
public class DataConversionTest {

    @Test
    public void theEndsOfTheRangesGoToTheDeviceAndBack() {
        assertEquals(25, DataConversion.distance(0.25));
        assertEquals(640, DataConversion.distance(5.0));
        assertEquals(640, DataConversion.distance(5.5));
        assertEquals(5.0, DataConversion.distanceOut(640), 0);

        assertEquals(0, DataConversion.fs(0.01));
        assertEquals(128, DataConversion.fs(1.0));
        assertEquals(128, DataConversion.fs(1.5));
        assertEquals(0.01, DataConversion.fsOut(0), 0);
        assertEquals(1.0, DataConversion.fsOut(128), 0);
    }
}
