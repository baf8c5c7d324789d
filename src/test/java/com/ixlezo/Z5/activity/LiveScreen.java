package com.ixlezo.Z5.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.utils.CommonParams.PseudoColorType;
import com.dalvitro.uvc.DeviceMonitor;
import com.dalvitro.uvc.IrCamera;
import com.ixlezo.Z5.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Pcba_MainActivity run with the camera stand-in, and what a test reads off its live image. */
final class LiveScreen {
    final ActivityController<Pcba_MainActivity> controller;
    final Pcba_MainActivity activity;

    private LiveScreen(boolean attached) {
        // Process-wide flags that other screens' tests may leave set.
        MyApp.language_changed = false;
        MyApp.body_temp = false;
        // Set before setup, so the screen's first start already sees the camera as attached or
        // detached.
        System.setProperty(DeviceMonitor.PROPERTY, attached ? "attached" : "detached");
        controller = Robolectric.buildActivity(Pcba_MainActivity.class).setup();
        activity = controller.get();
    }

    static LiveScreen start(boolean attached) {
        LiveScreen screen = new LiveScreen(attached);
        // Waits until the app flags the device connected and the prompt is no longer visible. A
        // detached start returns at once.
        if (attached) screen.waitFor("connected", () -> MyApp.device_connected && screen.activity.prompt_ctv.getVisibility() != View.VISIBLE);
        return screen;
    }

    void close() {
        // A recreated screen is the controller's current activity.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        // Cleared only after the activity is destroyed, so the next test starts with neither
        // property set.
        System.clearProperty(DeviceMonitor.PROPERTY);
        System.clearProperty(IrCamera.FAIL_AFTER_PROPERTY);
        MyApp.reverse_orientation = false;
        MyApp.mode_selfie = false;
    }

    /** Runs the main looper alongside the camera's real-time frames until cond holds (at most 10 s). */
    void waitFor(String what, BooleanSupplier cond) {
        // 200 steps of 50 ms make the 10 s limit. cond is checked before each step, so a condition
        // already true runs nothing.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) run(50);
        // Checked again so that a timeout fails with the awaited name in its message.
        assertTrue("waiting for " + what, cond.getAsBoolean());
    }

    /** Real time for the camera's frames and the database, the main looper's clock alongside, in 50 ms steps. */
    static void run(long ms) {
        // ms is rounded up to whole 50 ms steps: run(1) still takes 50 ms, and run(0) does
        // nothing.
        for (long t = 0; t < ms; t += 50) {
            try {
                // The sleep lets the camera and database threads move on in real time. idleFor
                // then advances the main looper's clock by the same 50 ms, so its delayed tasks
                // fire too.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of cutting the wait short.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    void tap(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on the temperature view dragged from one point to another, in frame pixels (192 x 256). */
    void drag(float x1, float y1, float x2, float y2) {
        View v = activity.temperatureView;
        // Frame pixels to view pixels: a 384 x 512 view gives 2 per pixel, so (150, 205) lands at
        // (300, 410).
        float sx = v.getWidth() / 192f, sy = v.getHeight() / 256f;
        // Event times are 0, 10 and 20 ms. With equal start and end points the move goes nowhere.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2 * sx, y2 * sy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2 * sx, y2 * sy, 0));
    }

    /** The palette's 256 colours, as the image thread maps Y 0..255. */
    static int[] ramp(PseudoColorType palette) {
        // Two YUYV bytes per pixel for 256 pixels go in, and four bytes per pixel come out.
        byte[] yuyv = new byte[512], argb = new byte[1024];
        for (int y = 0; y < 256; y++) {
            yuyv[2 * y] = (byte) y;
            // Chroma is held at the neutral 128, so only Y changes along the ramp.
            yuyv[2 * y + 1] = (byte) 128;
        }
        LibIRProcess.convertYuyvMapToARGBPseudocolor(yuyv, 256, palette, argb);
        int[] colours = new int[256];
        for (int i = 0; i < 256; i++) {
            // The first three bytes of each output pixel go to bits 16, 8 and 0, with no alpha,
            // the same layout Image compares in.
            colours[i] = (argb[4 * i] & 0xff) << 16 | (argb[4 * i + 1] & 0xff) << 8 | (argb[4 * i + 2] & 0xff);
        }
        return colours;
    }

    /**
     * Reads the live image as the view shows it against a palette: the share of pixels that are the
     * palette's colours and where the hottest of them lies, as fractions of the view's width and height.
     */
    static final class Image {
        float inPalette, hotX, hotY;

        Image(Bitmap shown, int[] ramp) {
            int near = 0, count = 0, hottest = -1;
            // Only every third pixel each way, about a ninth of the image, is tested against all
            // 256 colours.
            for (int y = 0; y < shown.getHeight(); y += 3) {
                for (int x = 0; x < shown.getWidth(); x += 3) {
                    int c = shown.getPixel(x, y), best = 0, bestD = Integer.MAX_VALUE;
                    for (int i = 0; i < 256; i++) {
                        int r = ramp[i];
                        // Sum of the three channel differences, 0..765. Alpha is left out.
                        int d = Math.abs((c >> 16 & 0xff) - (r >> 16 & 0xff)) + Math.abs((c >> 8 & 0xff) - (r >> 8 & 0xff))
                                + Math.abs((c & 0xff) - (r & 0xff));
                        // Strict < keeps the lowest index among equally near colours.
                        if (d < bestD) {
                            bestD = d;
                            best = i;
                        }
                    }
                    count++;
                    // A distance of 12 or less, e.g. 4 in each channel, counts as a palette
                    // colour.
                    if (bestD <= 12) near++;
                    // The hottest is the highest palette index found. An equal index found later
                    // does not move the spot, so the first in row order wins.
                    if (bestD <= 12 && best > hottest) {
                        hottest = best;
                        // The position of the sampled pixel, from 0 up to just under 1.
                        hotX = (float) x / shown.getWidth();
                        hotY = (float) y / shown.getHeight();
                    }
                }
            }
            // A zero-sized bitmap gives count 0 and so NaN.
            inPalette = (float) near / count;
        }
    }

    Image image(PseudoColorType palette) {
        return new Image(activity.cameraView.getBitmap(), ramp(palette));
    }
}
