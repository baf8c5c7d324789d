package com.ixlezo.Z5.thread;

import android.graphics.Bitmap;

import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.ixlezo.Z5.MyApp;

/**
 * Turns the camera's image half (YUYV) into the shared bitmap: each new frame is mapped to the
 * chosen palette, turned right by 90 degrees when rotating (a further 180 with
 * MyApp.reverse_orientation), and copied into the bitmap under the syncimage lock. Runs while
 * running is true. With enhancement on, the frame's brightness is spread evenly over its range
 * (histogram equalisation) before the palette is applied.
 */
public class ImageThread extends Thread {
    // Longest wait for IRUVC's notice of a new frame.
    private static final long FRAME_WAIT_MS = 100;

    // The camera's image: the rotated size turned back, 256 x 192 for an ImageThread(192, 256).
    private final int srcWidth, srcHeight;
    /**
     * Clearing this ends the loop after the current wait of at most FRAME_WAIT_MS.
     */
    public volatile boolean running = true;
    private volatile SynchronizedBitmap syncimage;
    private volatile byte[] imagesrc;
    private volatile Bitmap bitmap;
    private volatile boolean rotate;
    private volatile boolean enhance;
    private volatile CommonParams.PseudoColorType pseudocolorMode = CommonParams.PseudoColorType.PSEUDO_WHITE_HOT;

    /** width x height is the image once rotated (192 x 256). */
    public ImageThread(int width, int height) {
        // The rotated size is swapped back to give the camera's unrotated size.
        srcWidth = height;
        srcHeight = width;
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    public void setImagesrc(byte[] imagesrc) {
        this.imagesrc = imagesrc;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setEnhance(boolean enhance) {
        this.enhance = enhance;
    }

    public void setPseudocolorMode(CommonParams.PseudoColorType pseudocolorMode) {
        this.pseudocolorMode = pseudocolorMode;
    }

    @Override
    public void run() {
        // The work buffers are allocated once for the constructor's size. A source frame must
        // match that size, or only part of it is copied.
        int pixels = srcWidth * srcHeight;
        byte[] yuyv = new byte[pixels * 2];
        byte[] argb = new byte[pixels * 4];
        byte[] turned = new byte[pixels * 4];
        int[] colors = new int[pixels];
        while (running) {
            SynchronizedBitmap sync = syncimage;
            byte[] src = imagesrc;
            // The loop polls until the frame source, the lock and the bitmap have all been set.
            if (sync == null || src == null || bitmap == null) {
                try {
                    Thread.sleep(FRAME_WAIT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            synchronized (sync) {
                try {
                    // The timeout makes sure running is checked again even when no notice arrives.
                    sync.wait(FRAME_WAIT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (!sync.valid || !running) continue;
                // The copy is taken under the lock so the producer cannot overwrite the frame
                // mid-read. A shorter src leaves the previous frame's bytes at the end.
                System.arraycopy(src, 0, yuyv, 0, Math.min(yuyv.length, src.length));
            }
            // Equalising works on the private copy, never on imagesrc.
            if (enhance) equalize(yuyv, pixels);
            // rotate is read once, so the turning and the output size agree even if it changes
            // mid-frame.
            boolean turn = rotate;
            toColors(yuyv, srcWidth, srcHeight, pseudocolorMode, turn, argb, turned, colors);
            int outWidth = turn ? srcHeight : srcWidth;
            int outHeight = turn ? srcWidth : srcHeight;
            synchronized (sync) {
                Bitmap target = bitmap;
                // A bitmap for the other orientation waits for the next frame.
                if (target.getWidth() == outWidth && target.getHeight() == outHeight) {
                    // The write happens under the same lock, so no reader holding sync sees a
                    // half-written image.
                    target.setPixels(colors, 0, outWidth, 0, 0, outWidth, outHeight);
                }
            }
        }
    }

    /**
     * A YUYV frame of srcWidth x srcHeight in the palette, turned when rotating as run() turns it,
     * as ARGB colours in colors; argb and turned are work buffers of 4 bytes a pixel.
     */
    public static void toColors(byte[] yuyv, int srcWidth, int srcHeight, CommonParams.PseudoColorType palette,
                                boolean rotate, byte[] argb, byte[] turned, int[] colors) {
        int pixels = srcWidth * srcHeight;
        LibIRProcess.ImageRes_t res = new LibIRProcess.ImageRes_t();
        // The char fields hold sizes up to 65535.
        res.width = (char) srcWidth;
        res.height = (char) srcHeight;
        LibIRProcess.convertYuyvMapToARGBPseudocolor(yuyv, pixels, palette, argb);
        // out is argb itself when nothing is turned, and turned otherwise.
        byte[] out = turn(argb, res, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, rotate, turned);
        // The palette gives R, G, B, A bytes; the bitmap takes ARGB colours.
        for (int i = 0; i < pixels; i++) {
            // For example, bytes 0x10, 0x20, 0x30, 0xff (R, G, B, A) become 0xff102030.
            colors[i] = (out[i * 4 + 3] & 0xff) << 24 | (out[i * 4] & 0xff) << 16
                    | (out[i * 4 + 1] & 0xff) << 8 | (out[i * 4 + 2] & 0xff);
        }
    }

    // Histogram equalisation of the Y bytes (every other byte of YUYV).
    private static void equalize(byte[] yuyv, int pixels) {
        int[] count = new int[256];
        for (int i = 0; i < pixels; i++) count[yuyv[i * 2] & 0xff]++;
        int[] map = new int[256];
        int sum = 0;
        for (int v = 0; v < 256; v++) {
            sum += count[v];
            // Each level maps to the share of pixels at or below it, scaled to 255. With 49152
            // pixels and 24576 of them at or below v, map[v] = 127. The long keeps sum * 255 from
            // overflowing int.
            map[v] = (int) ((long) sum * 255 / pixels);
        }
        for (int i = 0; i < pixels; i++) yuyv[i * 2] = (byte) map[yuyv[i * 2] & 0xff];
    }

    /**
     * src of res in fmt, turned right by 90 degrees when rotating and MyApp.reverse_orientation a
     * further 180, into dst; src itself when neither. IRUVC turns the temperature half the same way.
     */
    public static byte[] turn(byte[] src, LibIRProcess.ImageRes_t res, CommonParams.IRPROCSRCFMTType fmt,
                              boolean rotate, byte[] dst) {
        // The flag is read once, so a single call uses a single direction.
        boolean reverse = MyApp.reverse_orientation;
        if (rotate) {
            if (reverse) {
                // Turning left by 90 degrees is the same as turning right by 90 and then a further
                // 180.
                LibIRProcess.rotateLeft90(src, res, fmt, dst);
            } else {
                LibIRProcess.rotateRight90(src, res, fmt, dst);
            }
        } else if (reverse) {
            LibIRProcess.rotate180(src, res, fmt, dst);
        } else {
            // Callers must use the return value, because dst is left untouched here.
            return src;
        }
        return dst;
    }
}
