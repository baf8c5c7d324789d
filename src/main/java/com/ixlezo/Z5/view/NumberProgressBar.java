/*
 * Keeps progress as an int clamped to 0..max and draws it as a thick reached segment, the
 * whole-number percentage just past its end, then a thinner grey segment out to the right padding.
 * setMax and incrementProgressBy both go through setProgress, so clamping, redraw and the listener
 * call sit in one place and happen only when the clamped value changes.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written where the reached part ends. Progress
 * runs from 0 to max; every change is reported to the OnProgressBarListener.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private OnProgressBarListener listener;
    /**
     * Pixels per dp; scales the text size, the gaps and the bar thickness.
     */
    private final float density;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(12 * density);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of 0 or less is ignored, so onDraw never divides by zero; lowering max below
        // progress clamps it, e.g. progress 80 with setMax(50) becomes 50 and notifies (50, 50).
        if (max > 0) {
            this.max = max;
            setProgress(Math.min(progress, max));
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Held within 0..max. */
    public void setProgress(int progress) {
        int p = Math.max(0, Math.min(max, progress));
        // An unchanged clamped value returns early: at progress 100 of 100, setProgress(150)
        // neither redraws nor notifies.
        if (p == this.progress) return;
        this.progress = p;
        invalidate();
        if (listener != null) listener.onProgressChange(p, max);
    }

    public void incrementProgressBy(int by) {
        setProgress(progress + by);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(textPaint.getTextSize(), 4 * density) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates: progress 2 of max 3 shows 66%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 4 * density;
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        // The bar's length leaves room for the text and a gap on each side, floored at 0 in a
        // narrow view; with barWidth 200 and progress 25 of 100 the reached part ends 50 px past
        // left.
        float barWidth = Math.max(0, right - left - textWidth - 2 * gap);
        float reachedEnd = left + barWidth * progress / max;
        float centreY = getHeight() / 2f, half = 1.5f * density;
        if (progress > 0) canvas.drawRect(left, centreY - half, reachedEnd, centreY + half, reachedPaint);
        float textLeft = progress > 0 ? reachedEnd + gap : left;
        canvas.drawText(text, textLeft, centreY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textLeft + textWidth + gap;
        if (unreachedStart < right) canvas.drawRect(unreachedStart, centreY - half / 2, right, centreY + half / 2, unreachedPaint);
    }
}
