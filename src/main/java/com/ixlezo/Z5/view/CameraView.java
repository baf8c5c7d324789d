package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dalvitro.iruvc.utils.SynchronizedBitmap;

/**
 * Shows the thermal image: the shared bitmap, stretched over the view, while syncimage says the
 * frame is valid. Between start() and stop() it redraws every REFRESH_MS. Without a syncimage it
 * shows the bitmap given to setBitmap as a still image.
 */
public class CameraView extends View {
    /**
     * 40 ms gives about 25 redraws a second.
     */
    private static final long REFRESH_MS = 40;

    private SynchronizedBitmap syncimage;
    /**
     * volatile because setBitmap may run on any thread while onDraw reads it on the main thread.
     */
    private volatile Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // The redraw reschedules itself only while running, and stop() also removes a pending
            // post, so no redraw follows stop().
            if (running) handler.postDelayed(this, REFRESH_MS);
        }
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // postInvalidate rather than invalidate, so this may be called off the main thread.
        postInvalidate();
    }

    public void start() {
        // A second start() would post a second loop and double the redraw rate.
        if (running) return;
        running = true;
        handler.post(refresh);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(refresh);
    }

    /** A new mutable bitmap the size of the view holding what the view shows, black where no frame is. */
    public Bitmap getBitmap() {
        // The size is at least 1×1 because createBitmap throws on a zero size, as before the first
        // layout.
        int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        drawFrame(canvas, width, height);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas, getWidth(), getHeight());
    }

    private void drawFrame(Canvas canvas, int width, int height) {
        // The bitmap is read once, so a concurrent setBitmap cannot swap it between the null check
        // and the draw.
        Bitmap frame = bitmap;
        if (frame == null) return;
        Rect dst = new Rect(0, 0, width, height);
        SynchronizedBitmap sync = syncimage;
        if (sync == null) {
            canvas.drawBitmap(frame, null, dst, paint);
            return;
        }
        // valid is checked and the frame drawn under one lock, so valid cannot change mid-draw.
        synchronized (sync) {
            if (sync.valid) canvas.drawBitmap(frame, null, dst, paint);
        }
    }
}
