/*
 * Stand-in for the USB thermal camera and its USB/UVC library: what the camera's sensor sees.
 * A room (about 21 °C, warmer towards the ceiling), a person (skin about 30..34.5 °C) walking
 * slowly from side to side, and a small hot spot (about 52..68 °C) that heats and cools, with a
 * little sensor noise. The scene is laid out upright for the view the app shows: the module sits
 * turned in its housing and the app turns the frames right by 90 degrees.
 */
package com.dalvitro.uvc;

import java.nio.ByteBuffer;

class ThermalScene {

    private final int width, height;
    private final float[] celsius;

    /** Sensor size: width x height pixels, each frame one image half and one temperature half. */
    ThermalScene(int width, int height) {
        this.width = width;
        this.height = height;
        celsius = new float[width * height];
    }

    /**
     * Writes the frame at time t (seconds) into out: the image half as YUYV, Y stretched between the
     * frame's coldest and hottest pixel as the camera's automatic gain does, U and V 128; then the
     * temperature half, 16-bit little-endian in 1/64 K.
     */
    void render(float t, ByteBuffer out) {
        // Upright view: vw wide, vh high; sensor pixel (sx, sy) shows view pixel (vw-1-sy, sx).
        int vw = height, vh = width;
        float personX = vw / 2f + vw * 0.26f * (float) Math.sin(2 * Math.PI * t / 20);
        float spot = 60 + 8 * (float) Math.sin(2 * Math.PI * t / 6);
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int sy = 0; sy < height; sy++) {
            for (int sx = 0; sx < width; sx++) {
                float x = vw - 1 - sy, y = sx;
                float c = 21f + 1.5f * (1 - y / (vh - 1));
                c = Math.max(c, blob(x, y, personX, vh * 0.27f, 18, 18, 32f, 34.5f));
                c = Math.max(c, blob(x, y, personX, vh * 0.62f, 34, 70, 30f, 32.5f));
                float dx = x - vw * 0.78f, dy = y - vh * 0.8f;
                c = Math.max(c, 21f + (spot - 21f) * (float) Math.exp(-(dx * dx + dy * dy) / 50f));
                c += noise(sx, sy, t);
                celsius[sy * width + sx] = c;
                min = Math.min(min, c);
                max = Math.max(max, c);
            }
        }
        float span = Math.max(max - min, 0.01f);
        for (float c : celsius) {
            out.put((byte) Math.round((c - min) * 255 / span));
            out.put((byte) 128);
        }
        for (float c : celsius) {
            int raw = Math.round((c + 273.15f) * 64);
            out.put((byte) raw);
            out.put((byte) (raw >> 8));
        }
    }

    // An ellipse of warm surface: centre temperature in the middle, edge temperature at its rim.
    private static float blob(float x, float y, float cx, float cy, float rx, float ry, float edge, float centre) {
        float dx = (x - cx) / rx, dy = (y - cy) / ry;
        float r2 = dx * dx + dy * dy;
        return r2 > 1 ? -Float.MAX_VALUE : edge + (centre - edge) * (1 - r2);
    }

    // Sensor noise of up to 0.08 °C, different in every pixel and frame.
    private static float noise(int x, int y, float t) {
        int h = x * 73856093 ^ y * 19349663 ^ Math.round(t * 1000) * 83492791;
        h ^= h >>> 13;
        h *= 0x5bd1e995;
        h ^= h >>> 15;
        return ((h & 0xff) - 127.5f) / 127.5f * 0.08f;
    }
}
