/*
 * Stand-in for the USB thermal camera and its USB/UVC library: the opened camera. Its frames are
 * computed by ThermalScene, 256 x 384 at 2 bytes a pixel: the upper 256 x 192 rows are the 8-bit
 * image (YUYV), the lower 256 x 192 rows the temperatures in 1/64 K, 16-bit little-endian. They are
 * delivered on a background thread at FPS frames a second.
 * The system property z5.camera.failAfter=N makes each stream break after N good frames: the
 * callback then gets a short frame (the rows that arrived) and the stream stops, as a failed USB
 * transfer does.
 */
package com.dalvitro.uvc;

import java.io.IOException;
import java.nio.ByteBuffer;

public class IrCamera {

    /** System property: number of good frames after which a stream breaks; unset, it never does. */
    public static final String FAIL_AFTER_PROPERTY = "z5.camera.failAfter";
    public static final int WIDTH = 256;
    public static final int HEIGHT = 384;
    static final int FPS = 10;
    // The module's handle for its command interface; it stays the same while the module is plugged.
    private static final long HANDLE = 0x25600001L;

    public interface FrameCallback {
        /**
         * One frame, from position 0 to the limit. The buffer is reused for the next frame, so the
         * callback copies what it keeps before it returns.
         */
        void onFrame(ByteBuffer frame);
    }

    private boolean open = true;
    private int previewWidth, previewHeight;
    private FrameCallback callback;
    private Thread stream;
    private volatile boolean streaming;

    private IrCamera() {
    }

    /** Opens the attached camera; IOException when none is attached. */
    public static IrCamera open() throws IOException {
        if (!DeviceMonitor.isAttached()) {
            throw new IOException("no thermal camera attached");
        }
        return new IrCamera();
    }

    public String getSupportedSize() {
        return "YUYV " + WIDTH + "x" + HEIGHT;
    }

    public void setPreviewSize(int width, int height) {
        if (width != WIDTH || height != HEIGHT) {
            throw new IllegalArgumentException("unsupported preview size " + width + "x" + height);
        }
        previewWidth = width;
        previewHeight = height;
    }

    public void setFrameCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public long getHandle() {
        return HANDLE;
    }

    public synchronized void startPreview() {
        if (!open) throw new IllegalStateException("camera closed");
        if (previewWidth == 0) throw new IllegalStateException("preview size not set");
        if (streaming) return;
        streaming = true;
        final FrameCallback cb = callback;
        final int failAfter = Integer.getInteger(FAIL_AFTER_PROPERTY, -1);
        stream = new Thread("IrCamera-stream") {
            @Override
            public void run() {
                ThermalScene scene = new ThermalScene(WIDTH, HEIGHT / 2);
                ByteBuffer frame = ByteBuffer.allocate(WIDTH * HEIGHT * 2);
                long next = System.currentTimeMillis();
                for (int n = 0; streaming && DeviceMonitor.isAttached(); n++) {
                    frame.clear();
                    scene.render(n / (float) FPS, frame);
                    frame.flip();
                    if (n == failAfter) {
                        // The transfer breaks halfway: only the image rows arrived.
                        frame.limit(WIDTH * HEIGHT);
                        streaming = false;
                    }
                    if (cb != null) cb.onFrame(frame);
                    next += 1000 / FPS;
                    long wait = next - System.currentTimeMillis();
                    if (wait > 0 && streaming) {
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                streaming = false;
            }
        };
        stream.start();
    }

    public void stopPreview() {
        Thread t;
        synchronized (this) {
            streaming = false;
            t = stream;
            stream = null;
        }
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void close() {
        stopPreview();
        open = false;
    }
}
