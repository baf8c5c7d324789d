package com.ixlezo.Z5.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The census's k-means clusters, as it logs them, for one row of colours (RGBA, one count each). */
@RunWith(RobolectricTestRunner.class)
public class ColorCensusUtilsTest {

    private static String clusters(int k, int[]... colors) {
        int width = 1;
        for (int[] c : colors) width += c[3];
        // The census leaves out the last row and column.
        byte[] pixels = new byte[width * 2 * 4];
        int i = 0;
        for (int[] c : colors) {
            for (int n = 0; n < c[3]; n++, i += 4) {
                pixels[i] = (byte) c[0];
                pixels[i + 1] = (byte) c[1];
                pixels[i + 2] = (byte) c[2];
                pixels[i + 3] = (byte) 255;
            }
        }
        new ColorCensusUtils().censusColors(pixels, k, width, 2);
        String prefix = "clusterColors_String : ";
        return ShadowLog.getLogsForTag("画江湖").stream().filter(l -> l.msg.startsWith(prefix))
                .reduce((a, b) -> b).get().msg.substring(prefix.length());
    }

    @Test
    public void aColorNearASeedJoinsItsClusterAndTheHuesComeBack() {
        // The dark red is within 45 of red: three clusters for K 4, red's lightness averaged to 48.
        assertEquals("[\"#00ff00\",\"#0000ff\",\"#f50000\"]",
                clusters(4, new int[]{255, 0, 0, 4}, new int[]{0, 255, 0, 3}, new int[]{0, 0, 255, 2}, new int[]{205, 0, 0, 1}));
    }

    @Test
    public void theClustersMoveUntilEveryOneIsStill() {
        // Greys of lightness 40, 10, 90, 85, 95 and 62: the first pass gives 29 and 90; the
        // grey of 62 then moves to the light cluster, which ends at 84, the dark one at 25.
        assertEquals("[\"#d6d6d6\",\"#404040\"]", clusters(2, new int[]{103, 103, 103, 6}, new int[]{26, 26, 26, 5},
                new int[]{230, 230, 230, 3}, new int[]{217, 217, 217, 1}, new int[]{243, 243, 243, 1}, new int[]{159, 159, 159, 1}));
    }
}
