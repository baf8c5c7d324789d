package com.ixlezo.Z5.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvitro.bodytemplibrary.BodyTempUtil;
import com.dalvitro.bodytemplibrary.util.TempZone;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.Line;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.AudioUtils;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.utils.VibratorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The overlay over the thermal image that measures temperatures. In interactive mode (setmMode
 * true) a touch places a point, a line or a rectangle, as the region mode says, or with delete
 * mode on removes the region touched. Between start() and stop() it reads the shared temperature
 * frame every REFRESH_MS through LibIRTemp and shows each region's temperatures, and in region
 * mode 3 the whole frame's maximum and minimum, in the stored unit (Constants.SP_KEY_TEMP).
 * Regions are kept in frame pixels (setImageSize), the view stretches the frame over itself.
 * With a listener set, or the host's alarm switches, the whole frame is measured at every refresh
 * too: the listener gets the regions and the frame, and an alarm switch that is on sounds and
 * vibrates while the frame crosses its stored threshold (Constants.TEMP_MIN / TEMP_MAX, °C). With
 * MyApp.body_temp on, temperatures are shown as body temperatures (BodyTempUtil).
 */
public class V1_TemperatureView extends View {
    /**
     * Five measurements a second. Each one rereads the unit preference and, with body_temp on,
     * corrects every value.
     */
    private static final long REFRESH_MS = 200;
    // How near a touch must come to a region to delete it.
    private static final float TOUCH_DP = 24;
    // At most one alarm in this time, while the frame stays beyond a threshold.
    static final long ALARM_INTERVAL_MS = 2000;
    /**
     * These are off and on durations in ms: two 300 ms pulses 200 ms apart.
     */
    private static final long[] ALARM_PATTERN = {0, 300, 200, 300};
    /** alarm(): no threshold crossed, the low one, the high one. */
    static final int ALARM_NONE = 0, ALARM_LOW = 1, ALARM_HIGH = 2;

    private final Regions regions = new Regions();
    /**
     * Only its measured results are read; its corner fields stay 0.
     */
    private final Region frameRegion = new Region(Regions.RECT, 0, 0, 0, 0);
    private SynchronizedBitmap syncimage;
    /**
     * The array is not copied; each measurement reads whatever it holds at that moment.
     */
    private byte[] temperature;
    private LibIRTemp irTemp;
    private int imageWidth, imageHeight;
    private boolean mMode;
    private boolean deleteMode;
    private int regionMode;
    /**
     * Set at each measurement and read by every label drawn.
     */
    private volatile boolean fahrenheit;
    private OnTemperatureListener temperatureListener;
    private AlarmSwitch lowAlarm, highAlarm;
    private AudioUtils audioUtils;
    private int alarmSound;
    /**
     * This starts one interval in the past, so the first crossing alarms at once, even when
     * uptimeMillis is still under 2000.
     */
    private long lastAlarmTime = -ALARM_INTERVAL_MS;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            measure();
            invalidate();
            if (running) handler.postDelayed(this, REFRESH_MS);
        }
    };

    /**
     * Held while drawing, so two overlay draws cannot interleave their colour changes on the
     * shared paints.
     */
    private final Object drawLock = new Object();
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public V1_TemperatureView(Context context) {
        this(context, null);
    }

    public V1_TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(12 * density);
        textPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    public void start() {
        if (running) return;
        running = true;
        handler.post(refresh);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(refresh);
        // stop() also releases the alarm sound player; the next alarm creates a new one.
        if (audioUtils != null) {
            audioUtils.release();
            audioUtils = null;
        }
    }

    /** Called on the main thread after every measurement. */
    public void setOnTemperatureListener(OnTemperatureListener listener) {
        temperatureListener = listener;
    }

    /** The host screen's low and high alarm switches, read at every measurement. */
    public void setAlarmSwitches(AlarmSwitch low, AlarmSwitch high) {
        lowAlarm = low;
        highAlarm = high;
    }

    /** Size of the temperature frame; a new size drops the regions placed on the old one. */
    public void setImageSize(int width, int height) {
        // The same size keeps the regions; only a real change rebuilds LibIRTemp and drops them.
        if (width == imageWidth && height == imageHeight) return;
        imageWidth = width;
        imageHeight = height;
        irTemp = new LibIRTemp(width, height);
        regions.setSize(width, height);
        frameRegion.measured = false;
        invalidate();
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    /** The shared temperature frame, 16-bit little-endian in 1/64 K. */
    public void setTemperature(byte[] temperature) {
        // The array is kept by reference, not copied.
        this.temperature = temperature;
    }

    /** true: touches place or delete regions; false: the view only shows them. */
    public void setmMode(boolean mMode) {
        this.mMode = mMode;
        // Switching modes drops any region that is only half placed.
        regions.cancel();
    }

    /** 0 point, 1 line, 2 rectangle: what a touch places; 3 shows the whole frame's max and min. */
    public void setTemperatureRegionMode(int mode) {
        regionMode = mode;
        regions.cancel();
        frameRegion.measured = false;
        // The frame is measured at once, so mode 3 shows its extremes without waiting for the next
        // refresh.
        if (mode == 3) measure();
        invalidate();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        regions.cancel();
    }

    public void clear() {
        regions.clear();
        invalidate();
    }

    /** The regions placed, oldest first, with their last measurement. */
    public List<Region> getRegions() {
        return regions.list();
    }

    /** The regions and their temperatures on a transparent bitmap the size of the view. */
    public Bitmap getRegionAndValueBitmap() {
        int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawOverlay(new Canvas(out), width, height, false);
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so touches pass through when the view is not interactive, before a frame
        // size is known, or before layout, which would divide by zero below.
        if (!isEnabled() || !mMode || imageWidth == 0 || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Converts view pixels to frame pixels: with a 256-pixel frame stretched over 1024 px, a
        // touch at x 512 maps to pixel 128.
        float x = event.getX() * imageWidth / getWidth();
        float y = event.getY() * imageHeight / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // In delete mode a down starts nothing; the deletion happens on up.
                if (!deleteMode) regions.begin(regionMode, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                regions.drag(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (deleteMode) {
                    // The tolerance is 24 dp in frame pixels. At density 2 with 1024 px over 256
                    // pixels, 48 px becomes 12 pixels.
                    regions.delete(x, y, TOUCH_DP * density * imageWidth / getWidth());
                } else if (regions.end(x, y) != null) {
                    // A new region is measured at once rather than at the next refresh.
                    measure();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                regions.cancel();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas, getWidth(), getHeight(), true);
    }

    // Reads the current frame and measures every region, and the whole frame in mode 3.
    private void measure() {
        LibIRTemp temp = irTemp;
        byte[] frame = temperature;
        // The unit is read at every measurement, so a change in settings shows within one refresh.
        fahrenheit = Constants.TEMPUNIT_FAH.equals(
                SharedPreferencesUtils.getParam(getContext(), Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL));
        TempZone zone = MyApp.body_temp ? zoneOf(MyApp.curEnvTemp) : null;
        boolean valid = temp != null && frame != null;
        if (valid) {
            SynchronizedBitmap sync = syncimage;
            if (sync == null) {
                temp.setTempData(frame);
            } else {
                // valid and the frame data are read under one lock, so a frame marked invalid is
                // never loaded.
                synchronized (sync) {
                    valid = sync.valid;
                    if (valid) temp.setTempData(frame);
                }
            }
        }
        List<Region> list = regions.list();
        for (Region region : list) {
            if (valid) {
                measure(temp, region);
                if (zone != null) region.toBody(zone);
            } else {
                // Without a valid frame the regions lose their old values, so no stale temperature
                // is drawn.
                region.measured = false;
            }
        }
        // The whole frame is measured whenever something consumes it, not only in mode 3.
        boolean watched = temperatureListener != null || lowAlarm != null;
        if (valid && (regionMode == 3 || watched)) {
            frameRegion.set(temp.getTemperatureOfCurrentFrame());
            if (zone != null) frameRegion.toBody(zone);
        } else {
            frameRegion.measured = false;
        }
        // Alarms need a measured frame; without a valid frame none sounds.
        if (frameRegion.measured && lowAlarm != null) checkAlarm();
        // The listener is called even without a valid frame, with measured false on the regions
        // and the frame.
        if (temperatureListener != null) temperatureListener.onTemperature(list, frameRegion);
    }

    private void checkAlarm() {
        Context context = getContext();
        // Thresholds are stored as Float in °C, and unset ones read as 0, which alarm() treats as
        // no threshold.
        float min = (Float) SharedPreferencesUtils.getParam(context, Constants.TEMP_MIN, 0f);
        float max = (Float) SharedPreferencesUtils.getParam(context, Constants.TEMP_MAX, 0f);
        int alarm = alarm(lowAlarm.isOn(), highAlarm.isOn(), min, max, frameRegion.min, frameRegion.max);
        long now = android.os.SystemClock.uptimeMillis();
        // At most one alarm per interval: a frame that stays above the threshold for 5 s alarms at
        // 0, 2 and 4 s.
        if (alarm == ALARM_NONE || now - lastAlarmTime < ALARM_INTERVAL_MS) return;
        lastAlarmTime = now;
        // Vibration needs an Activity; from any other context only the sound plays.
        if (context instanceof Activity) VibratorUtil.Vibrate((Activity) context, ALARM_PATTERN, false);
        // The player is created at the first alarm and kept until stop().
        if (audioUtils == null) {
            audioUtils = new AudioUtils(context);
            alarmSound = audioUtils.init(new int[]{R.raw.alarm})[0];
        }
        audioUtils.play_audio(alarmSound, 0, 1f);
    }

    /**
     * Which threshold the frame's minimum and maximum (°C) cross: the low one when its switch is on
     * and the minimum is below it, else the high one when its switch is on and the maximum is above
     * it. A stored threshold of 0 is no threshold (the settings store none at or below 0 °C).
     */
    static int alarm(boolean lowOn, boolean highOn, float lowThreshold, float highThreshold,
                     float min, float max) {
        // The low threshold is checked first, so a frame crossing both reports ALARM_LOW.
        if (lowOn && lowThreshold != 0 && min < lowThreshold) return ALARM_LOW;
        if (highOn && highThreshold != 0 && max > highThreshold) return ALARM_HIGH;
        return ALARM_NONE;
    }

    /**
     * The ambient band body temperatures are corrected for: below 16 °C cold, above 30 °C hot,
     * else normal (BodyTempUtil's zones).
     */
    static TempZone zoneOf(int ambientCelsius) {
        if (ambientCelsius < 16) return TempZone.LOW;
        if (ambientCelsius > 30) return TempZone.HIGH;
        return TempZone.NORMAL;
    }

    /**
     * The default branch covers RECT, whose corners end() has already ordered, so the Rect is
     * never inverted.
     */
    private static void measure(LibIRTemp temp, Region r) {
        switch (r.type) {
            case Regions.POINT:
                r.set(temp.getTemperatureOfPoint(new Point(r.x1, r.y1)));
                break;
            case Regions.LINE:
                r.set(temp.getTemperatureOfLine(new Line(new Point(r.x1, r.y1), new Point(r.x2, r.y2))));
                break;
            default:
                r.set(temp.getTemperatureOfRect(new Rect(r.x1, r.y1, r.x2, r.y2)));
                break;
        }
    }

    private void drawOverlay(Canvas canvas, int width, int height, boolean withPending) {
        // Nothing is drawn before setImageSize; this also keeps sx and sy finite.
        if (imageWidth == 0 || imageHeight == 0) return;
        float sx = (float) width / imageWidth, sy = (float) height / imageHeight;
        synchronized (drawLock) {
            for (Region r : regions.list()) {
                drawRegion(canvas, r, sx, sy, width);
            }
            // Bitmaps made for saving leave out a region that is still being placed.
            Region pending = withPending ? regions.pending() : null;
            if (pending != null) drawRegion(canvas, pending, sx, sy, width);
            // Frame extremes are drawn only in mode 3, though they are also measured whenever a
            // listener or an alarm watches.
            if (regionMode == 3 && frameRegion.measured) {
                drawExtremes(canvas, frameRegion, sx, sy, width);
            }
        }
    }

    private void drawRegion(Canvas canvas, Region r, float sx, float sy, int width) {
        // Adding 0.5 puts the mark in the middle of its frame pixel: pixel 10 at scale 4 is drawn
        // at 42.
        float x1 = (r.x1 + 0.5f) * sx, y1 = (r.y1 + 0.5f) * sy;
        float x2 = (r.x2 + 0.5f) * sx, y2 = (r.y2 + 0.5f) * sy;
        float arm = 8 * density;
        switch (r.type) {
            case Regions.POINT:
                canvas.drawLine(x1 - arm, y1, x1 + arm, y1, linePaint);
                canvas.drawLine(x1, y1 - arm, x1, y1 + arm, linePaint);
                if (r.measured) drawLabel(canvas, x1, y1, r.max, Color.WHITE, width);
                break;
            case Regions.LINE:
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                if (r.measured) drawExtremes(canvas, r, sx, sy, width);
                break;
            default:
                // A rectangle being dragged may still have its corners the other way round.
                canvas.drawRect(Math.min(r.x1, r.x2) * sx, Math.min(r.y1, r.y2) * sy,
                        (Math.max(r.x1, r.x2) + 1) * sx, (Math.max(r.y1, r.y2) + 1) * sy, linePaint);
                if (r.measured) drawExtremes(canvas, r, sx, sy, width);
                break;
        }
    }

    // The hottest pixel in red and the coldest in blue, each with its temperature.
    private void drawExtremes(Canvas canvas, Region r, float sx, float sy, int width) {
        drawMark(canvas, (r.maxX + 0.5f) * sx, (r.maxY + 0.5f) * sy, r.max, Color.RED, width);
        drawMark(canvas, (r.minX + 0.5f) * sx, (r.minY + 0.5f) * sy, r.min, Color.BLUE, width);
    }

    private void drawMark(Canvas canvas, float x, float y, float celsius, int color, int width) {
        markPaint.setColor(color);
        canvas.drawCircle(x, y, 4 * density, markPaint);
        // Labels use lighter shades than their marks: cyan beside blue, yellow beside red.
        drawLabel(canvas, x, y, celsius, color == Color.BLUE ? Color.CYAN : Color.YELLOW, width);
    }

    private void drawLabel(Canvas canvas, float x, float y, float celsius, int color, int width) {
        String text = format(celsius, fahrenheit);
        float gap = 6 * density;
        float textWidth = textPaint.measureText(text);
        // A label that would run past the right edge moves to the left of its mark.
        float left = x + gap + textWidth > width ? x - gap - textWidth : x + gap;
        textPaint.setColor(color);
        canvas.drawText(text, left, y - gap, textPaint);
    }

    /** A temperature in °C as the view shows it: one decimal, in °C or °F. */
    public static String format(float celsius, boolean fahrenheit) {
        // Locale.US keeps the decimal point a dot in any device language. For example, 36.6 °C
        // shows as 97.9°F.
        return fahrenheit
                ? String.format(Locale.US, "%.1f°F", celsius * 9 / 5 + 32)
                : String.format(Locale.US, "%.1f°C", celsius);
    }

    /**
     * A region in frame pixels: a point (x1, y1), a line from (x1, y1) to (x2, y2), or a rectangle
     * with corners (x1, y1) and (x2, y2), both inside it. Holds its last measurement in °C.
     */
    public static class Region {
        public final int type;
        public int x1, y1, x2, y2;
        /**
         * This is false before the first measurement and after one without a valid frame; min, max
         * and avg mean nothing then.
         */
        public boolean measured;
        public float min, max, avg;
        /**
         * Positions of the coldest and hottest pixel, in frame pixels.
         */
        public int minX, minY, maxX, maxY;

        Region(int type, int x1, int y1, int x2, int y2) {
            this.type = type;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        void set(LibIRTemp.TemperatureSampleResult result) {
            min = result.minTemperature;
            max = result.maxTemperature;
            avg = result.averageTemperature;
            minX = result.minTemperaturePixel.x;
            minY = result.minTemperaturePixel.y;
            maxX = result.maxTemperaturePixel.x;
            maxY = result.maxTemperaturePixel.y;
            measured = true;
        }

        // Skin readings to body temperatures; BodyTempUtil leaves readings outside 25..40 °C.
        void toBody(TempZone zone) {
            min = (float) BodyTempUtil.getBodyTemp(zone, min);
            max = (float) BodyTempUtil.getBodyTemp(zone, max);
            avg = (float) BodyTempUtil.getBodyTemp(zone, avg);
        }
    }

    /** Receives the regions, oldest first, and the whole frame after each measurement. */
    public interface OnTemperatureListener {
        void onTemperature(List<Region> regions, Region frame);
    }

    /** One alarm switch of the host screen. */
    public interface AlarmSwitch {
        boolean isOn();
    }

    /**
     * The regions placed on a frame and the touch rules, in frame pixels. A touch begins a region
     * of the region mode's type, drags its second end (a point follows the touch) and ends it; a
     * line or rectangle smaller than MIN_SIZE pixels is dropped. Coordinates are held inside the
     * frame. Deleting takes the region nearest the touch within the tolerance: a point by its
     * distance, a line by the distance to it, a rectangle by the distance to its border, and from
     * inside a rectangle no more than the tolerance, so smaller regions in it are hit first; on a
     * tie the later region.
     */
    public static class Regions {
        public static final int POINT = 0, LINE = 1, RECT = 2;
        static final int MIN_SIZE = 2;

        private final List<Region> list = new ArrayList<>();
        /**
         * The size is 1×1 until setSize, so before that every coordinate clamps to pixel 0.
         */
        private int width = 1, height = 1;
        private Region pending;

        public synchronized void setSize(int width, int height) {
            // An unchanged size keeps the regions.
            if (width == this.width && height == this.height) return;
            this.width = width;
            this.height = height;
            list.clear();
            pending = null;
        }

        public synchronized void begin(int mode, float x, float y) {
            pending = null;
            // Mode 3, or any other value, places nothing; drag and end then do nothing.
            if (mode < POINT || mode > RECT) return;
            int px = clampX(x), py = clampY(y);
            pending = new Region(mode, px, py, px, py);
        }

        public synchronized void drag(float x, float y) {
            if (pending == null) return;
            pending.x2 = clampX(x);
            pending.y2 = clampY(y);
            // A point follows the finger, so both ends move together.
            if (pending.type == POINT) {
                pending.x1 = pending.x2;
                pending.y1 = pending.y2;
            }
        }

        /** Ends the region begun; returns it once placed, or null. */
        public synchronized Region end(float x, float y) {
            // The up position counts as the final drag.
            drag(x, y);
            Region r = pending;
            pending = null;
            if (r == null) return null;
            if (r.type == RECT) {
                int left = Math.min(r.x1, r.x2), right = Math.max(r.x1, r.x2);
                int top = Math.min(r.y1, r.y2), bottom = Math.max(r.y1, r.y2);
                // A rectangle needs at least 2 pixels between corners in both directions: (10,10)
                // to (11,40) is dropped.
                if (right - left < MIN_SIZE || bottom - top < MIN_SIZE) return null;
                r.x1 = left;
                r.y1 = top;
                r.x2 = right;
                r.y2 = bottom;
            } else if (r.type == LINE
                    && Math.max(Math.abs(r.x2 - r.x1), Math.abs(r.y2 - r.y1)) < MIN_SIZE) {
                // A line needs 2 pixels along its longer axis; points are always kept.
                return null;
            }
            // Regions are appended last, so list() stays oldest first and hit() favours the newest
            // on a tie.
            list.add(r);
            return r;
        }

        public synchronized void cancel() {
            pending = null;
        }

        /** The region a touch at (x, y) hits, or null. */
        public synchronized Region hit(float x, float y, float tolerance) {
            Region best = null;
            float bestDistance = tolerance;
            // The walk goes newest first, and only a strictly smaller distance replaces best, so
            // ties keep the newer region.
            for (int i = list.size() - 1; i >= 0; i--) {
                Region r = list.get(i);
                float d = distance(r, x, y, tolerance);
                // best == null admits a region at exactly the tolerance.
                if (d < bestDistance || (best == null && d <= tolerance)) {
                    best = r;
                    bestDistance = d;
                }
            }
            return best;
        }

        /** Removes and returns the region a touch at (x, y) hits, or null. */
        public synchronized Region delete(float x, float y, float tolerance) {
            Region r = hit(x, y, tolerance);
            // Region keeps Object's identity equals, so this removes exactly the region hit.
            if (r != null) list.remove(r);
            return r;
        }

        public synchronized void clear() {
            list.clear();
            pending = null;
        }

        /** The placed regions, oldest first. */
        public synchronized List<Region> list() {
            // Returns a copy, so callers can iterate while touches change the list.
            return new ArrayList<>(list);
        }

        /** The region being placed, or null. */
        public synchronized Region pending() {
            // Returns the live object, not a copy; drag() keeps changing it.
            return pending;
        }

        private static float distance(Region r, float x, float y, float tolerance) {
            switch (r.type) {
                case POINT:
                    return (float) Math.hypot(x - r.x1, y - r.y1);
                case LINE: {
                    float dx = r.x2 - r.x1, dy = r.y2 - r.y1;
                    // t is the touch's projection as a fraction of the line, clamped to 0..1 so
                    // beyond the ends the nearest end counts. The denominator is never 0, because
                    // end() keeps only lines at least 2 pixels long.
                    float t = ((x - r.x1) * dx + (y - r.y1) * dy) / (dx * dx + dy * dy);
                    t = Math.max(0, Math.min(1, t));
                    return (float) Math.hypot(x - (r.x1 + t * dx), y - (r.y1 + t * dy));
                }
                default: {
                    float outX = Math.max(Math.max(r.x1 - x, x - r.x2), 0);
                    float outY = Math.max(Math.max(r.y1 - y, y - r.y2), 0);
                    // Outside the rectangle, this is the distance to its nearest point.
                    if (outX > 0 || outY > 0) return (float) Math.hypot(outX, outY);
                    float border = Math.min(Math.min(x - r.x1, r.x2 - x), Math.min(y - r.y1, r.y2 - y));
                    // Inside, this is the distance to the border, capped at the tolerance, so a
                    // touch deep inside still hits and a smaller region nearer the touch wins.
                    return Math.min(border, tolerance);
                }
            }
        }

        private int clampX(float x) {
            // The coordinate is truncated, then held to 0..width-1: -3.7 gives 0, and 300 on a
            // 256-pixel frame gives 255.
            return Math.max(0, Math.min(width - 1, (int) x));
        }

        private int clampY(float y) {
            return Math.max(0, Math.min(height - 1, (int) y));
        }
    }
}
