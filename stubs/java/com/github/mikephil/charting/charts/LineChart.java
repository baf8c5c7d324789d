// Stands in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart, which the
// package registries reached here do not serve. Only what LineChartUtil calls: a View that draws
// each data set of its LineData as a line over labelled x and y axes (left and right), with grid
// and zero lines, an optional grid background and a legend of the data sets as they are set;
// animateY lets the lines rise from the bottom. Touch: dragging pans and pinching or double
// tapping zooms, each as enabled. setData keeps the data for the next drawing; clear drops it
// and redraws.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike MPAndroidChart's LineChart, this one never draws the description set through
 * setDescription and has no tap highlighting, so tapping a line marks no point.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 6;
    private static final float MAX_ZOOM = 20f;
    private static final float MARGIN_DP = 8f;
    private static final float LEGEND_TEXT_DP = 10f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float extraBottomOffset;
    private float phaseY = 1f;

    // The visible part of the data's range: zoom per axis, and its top-left corner as a fraction
    // of the full range (x from the left, y from the top).
    private float zoomX = 1f;
    private float zoomY = 1f;
    private float startX;
    private float startY;

    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragEnabled || scaler.isInProgress() || content.isEmpty()) {
                    return false;
                }
                startX += dx / content.width() / zoomX;
                startY += dy / content.height() / zoomY;
                keepWindowInRange();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoom) {
                    return false;
                }
                zoomAt(1.4f, 1.4f, e.getX(), e.getY());
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float fx = d.getScaleFactor();
                float fy = fx;
                if (!pinchZoom) {
                    fx = d.getPreviousSpanX() > 0 ? d.getCurrentSpanX() / d.getPreviousSpanX() : 1f;
                    fy = d.getPreviousSpanY() > 0 ? d.getCurrentSpanY() / d.getPreviousSpanY() : 1f;
                }
                zoomAt(fx, fy, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** Pinching zooms both axes by the same factor instead of each by its own spread. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** Extra room, in dp, below the chart. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Keeps the data for the next drawing and shows all of it; it does not redraw by itself. */
    public void setData(LineData data) {
        this.data = data;
        zoomX = zoomY = 1f;
        startX = startY = 0f;
    }

    public void clear() {
        setData(null);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaler.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private void zoomAt(float fx, float fy, float px, float py) {
        if (content.isEmpty()) {
            return;
        }
        if (scaleXEnabled) {
            float rx = (px - content.left) / content.width();
            float z = Math.max(1f, Math.min(MAX_ZOOM, zoomX * fx));
            startX += rx / zoomX - rx / z;
            zoomX = z;
        }
        if (scaleYEnabled) {
            float ry = (py - content.top) / content.height();
            float z = Math.max(1f, Math.min(MAX_ZOOM, zoomY * fy));
            startY += ry / zoomY - ry / z;
            zoomY = z;
        }
        keepWindowInRange();
    }

    private void keepWindowInRange() {
        startX = Math.max(0f, Math.min(1f - 1f / zoomX, startX));
        startY = Math.max(0f, Math.min(1f - 1f / zoomY, startY));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view stays blank, while MPAndroidChart draws a no-data message in the
        // middle of the chart.
        if (data == null) {
            return;
        }
        List<ILineDataSet> sets = data.getDataSets();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xMin -= xAxis.getSpaceMin();
        xMax += xAxis.getSpaceMax();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        // A tenth of the spread (or 1 for a flat line) above and below the data.
        float yPad = yMax > yMin ? (yMax - yMin) / 10f : 1f;
        float dataBottom = yMin;
        yMin -= yPad;
        yMax += yPad;

        float xRange = xMax - xMin;
        float yRange = yMax - yMin;
        float vxMin = xMin + startX * xRange;
        float vxMax = vxMin + xRange / zoomX;
        float vyMax = yMax - startY * yRange;
        float vyMin = vyMax - yRange / zoomY;
        float[] xLabels = labels(vxMin, vxMax);
        float[] yLabels = labels(vyMin, vyMax);

        layoutContent(xLabels, yLabels);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float sx = content.width() / (vxMax - vxMin);
        float sy = content.height() / (vyMax - vyMin);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            gridPaint(xAxis);
            for (float v : xLabels) {
                float x = content.left + (v - vxMin) * sx;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint(axis);
                for (float v : yLabels) {
                    float y = content.bottom - (v - vyMin) * sy;
                    path.reset();
                    path.moveTo(content.left, y);
                    path.lineTo(content.right, y);
                    canvas.drawPath(path, paint);
                }
                paint.setPathEffect(null);
            }
            if (axis.isDrawZeroLineEnabled() && vyMin <= 0f && vyMax >= 0f) {
                paint.setColor(axis.getZeroLineColor());
                paint.setStrokeWidth(dp(axis.getZeroLineWidth()));
                float y = content.bottom + vyMin * sy;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }

        canvas.save();
        canvas.clipRect(content);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1.5f));
        // Each set is drawn only as a path, whereas MPAndroidChart's LineDataSet by default also
        // draws a circle at each entry and writes its value beside it.
        for (ILineDataSet set : sets) {
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float yValue = dataBottom + (e.getY() - dataBottom) * phaseY;
                float x = content.left + (e.getX() - vxMin) * sx;
                float y = content.bottom - (yValue - vyMin) * sy;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        canvas.restore();

        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            axisPaint(xAxis);
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            axisPaint(axisLeft);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            axisPaint(axisRight);
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        float gap = dp(4f);
        if (showsLabels(xAxis)) {
            textPaint(xAxis, Paint.Align.CENTER);
            float y = xBottom ? content.bottom + gap - paint.ascent() : content.top - gap - paint.descent();
            for (float v : xLabels) {
                canvas.drawText(format(v, xLabels), content.left + (v - vxMin) * sx, y, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!showsLabels(axis)) {
                continue;
            }
            boolean left = axis == axisLeft;
            textPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left - gap : content.right + gap;
            float centre = (paint.ascent() + paint.descent()) / 2f;
            for (float v : yLabels) {
                canvas.drawText(format(v, yLabels), x, content.bottom - (v - vyMin) * sy - centre, paint);
            }
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, sets);
        }
    }

    private void layoutContent(float[] xLabels, float[] yLabels) {
        float margin = dp(MARGIN_DP);
        float gap = dp(4f);
        float left = margin;
        float right = margin;
        float top = margin;
        float bottom = margin + dp(extraBottomOffset);
        if (showsLabels(axisLeft)) {
            left += widest(axisLeft, yLabels) + gap;
        }
        if (showsLabels(axisRight)) {
            right += widest(axisRight, yLabels) + gap;
        }
        if (showsLabels(xAxis)) {
            textPaint(xAxis, Paint.Align.CENTER);
            float h = paint.descent() - paint.ascent() + gap;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
            // Room for half of the first and last x labels.
            left = Math.max(left, paint.measureText(format(xLabels[0], xLabels)) / 2f);
            right = Math.max(right, paint.measureText(format(xLabels[xLabels.length - 1], xLabels)) / 2f);
        }
        if (legend.isEnabled()) {
            paint.setTextSize(dp(LEGEND_TEXT_DP));
            bottom += paint.descent() - paint.ascent() + gap;
        }
        content.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    private void drawLegend(Canvas canvas, List<ILineDataSet> sets) {
        paint.setTextSize(dp(LEGEND_TEXT_DP));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = dp(LEGEND_TEXT_DP) * 0.8f;
        float baseline = getHeight() - getPaddingBottom() - dp(MARGIN_DP) - paint.descent();
        float x = getPaddingLeft() + dp(MARGIN_DP);
        for (ILineDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + dp(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + dp(MARGIN_DP);
        }
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widest(AxisBase axis, float[] values) {
        textPaint(axis, Paint.Align.LEFT);
        float w = 0f;
        for (float v : values) {
            w = Math.max(w, paint.measureText(format(v, values)));
        }
        return w;
    }

    private void gridPaint(AxisBase axis) {
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(axis.getGridLineWidth()));
        float[] dash = axis.getGridDash();
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
    }

    private void axisPaint(AxisBase axis) {
        paint.setPathEffect(null);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
    }

    private void textPaint(AxisBase axis, Paint.Align align) {
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Round values (1, 2 or 5 times a power of ten apart) from min to max. */
    static float[] labels(float min, float max) {
        double raw = (max - min) / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        List<Float> values = new ArrayList<>();
        for (long k = (long) Math.ceil(min / step); k * step <= max + step * 1e-6; k++) {
            values.add(k == 0 ? 0f : (float) (k * step));
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out.length > 0 ? out : new float[]{min};
    }

    /** A label with as many decimals as the step between the labels needs. */
    static String format(float value, float[] labels) {
        int decimals = 0;
        if (labels.length > 1) {
            double step = labels[1] - labels[0];
            decimals = (int) Math.max(0, Math.ceil(-Math.log10(step) - 1e-3));
        }
        return String.format(Locale.ROOT, "%." + decimals + "f", value);
    }
}
