// Stands in for com.jaygoo.widget.VerticalRangeSeekBar of the RangeSeekBar library, which the
// package registries reached here do not serve. Only what TempRangeSeekBarLayout and its layout
// need: built from XML with (Context, AttributeSet), and a lock on each thumb (setLeftEnable /
// isLeftEnable, setRightEnable / isRightEnable). It reads no XML attributes of its own.
// A vertical track over the range 0..100 with two thumbs that the user drags: the left thumb is
// the low end, drawn towards the bottom, the right thumb the high end, towards the top; neither
// passes the other, and a disabled (locked) thumb stays where it is and is drawn grey.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalRangeSeekBar extends View {

    private static final float MAX = 100f;
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private float leftValue = 0f;
    private float rightValue = MAX;
    private boolean leftEnable = true;
    private boolean rightEnable = true;
    private int dragging = NONE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackWidth;

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        trackWidth = 4f * density;
    }

    public void setLeftEnable(boolean enable) {
        leftEnable = enable;
        if (!enable && dragging == LEFT) {
            dragging = NONE;
        }
        invalidate();
    }

    public boolean isLeftEnable() {
        return leftEnable;
    }

    public void setRightEnable(boolean enable) {
        rightEnable = enable;
        if (!enable && dragging == RIGHT) {
            dragging = NONE;
        }
        invalidate();
    }

    public boolean isRightEnable() {
        return rightEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (2 * thumbRadius + 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float top() {
        return getPaddingTop() + thumbRadius;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - thumbRadius;
    }

    private float yOf(float value) {
        return bottom() - value / MAX * (bottom() - top());
    }

    private float valueAt(float y) {
        float span = bottom() - top();
        if (span <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(MAX, (bottom() - y) / span * MAX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float toLeft = Math.abs(y - yOf(leftValue));
                float toRight = Math.abs(y - yOf(rightValue));
                // The nearer thumb; where both sit together, the movable one, else the one on
                // the side touched.
                int thumb;
                if (toLeft != toRight) {
                    thumb = toLeft < toRight ? LEFT : RIGHT;
                } else if (leftEnable != rightEnable) {
                    thumb = leftEnable ? LEFT : RIGHT;
                } else {
                    thumb = y > yOf(leftValue) ? LEFT : RIGHT;
                }
                if (Math.min(toLeft, toRight) > 2 * thumbRadius
                        || (thumb == LEFT ? !leftEnable : !rightEnable)) {
                    return false;
                }
                dragging = thumb;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(y);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveTo(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float y) {
        float value = valueAt(y);
        if (dragging == LEFT) {
            leftValue = Math.min(value, rightValue);
        } else if (dragging == RIGHT) {
            rightValue = Math.max(value, leftValue);
        } else {
            return;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float yLeft = yOf(leftValue);
        float yRight = yOf(rightValue);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, top(), x, bottom(), paint);
        paint.setColor(Color.rgb(255, 140, 0));
        canvas.drawLine(x, yRight, x, yLeft, paint);
        drawThumb(canvas, x, yLeft, leftEnable);
        drawThumb(canvas, x, yRight, rightEnable);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean enable) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(enable ? Color.WHITE : Color.LTGRAY);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trackWidth / 2f);
        paint.setColor(enable ? Color.rgb(255, 140, 0) : Color.GRAY);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }
}
