/*
 * Draws a one-bar chart: two axis lines, four horizontal grid lines, the labels "55" and "0", and
 * a bitmap bar whose height scales the animated value against 10000. setProgress stores a target
 * and starts a one-second animation. The animation ramps aniProgress from 0 to that target and
 * redraws each frame. setText decides whether the current number is printed above the bar.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixlezo.Z5.R;

public class HistogramView extends View {
    // 绘制坐标轴
    private Paint xLinePaint;
    // 绘制水平线
    private Paint hLinePaint;
    // 绘制y轴刻度文字
    private Paint titlePaint;
    // 绘制区域
    private Paint paint;

    // 进度
    private int progress;
    // 显示实时进度
    private int text = 0;
    // 记录进度
    private int aniProgress;

    // y轴分度值
    private String[] ySteps = {"55", "0"};
    // 动画
    private HistogramAnimation ani;
    /**
     * setText(1) turns the value label on; any other flag hides it.
     */
    private final int TRUE = 1;

    public HistogramView(Context context) {
        super(context);
        init(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ani = new HistogramAnimation();
        ani.setDuration(1000);

        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();

        xLinePaint.setColor(Color.DKGRAY);
        hLinePaint.setColor(Color.LTGRAY);
        titlePaint.setColor(Color.BLACK);
    }


    public void setText(int flag){
        text = flag;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // Each call restarts the animation, so the bar grows again from zero rather than from its
        // last height.
        this.progress = progress;
        // 开启动画效果
        startAnimation(ani);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取当前控件的宽高
        int width = getWidth();
        // Leaves 200 px below the axis line unused.
        int height = getHeight()-200;

        dip2px(getContext(), 50);
        dip2px(getContext(), 10);
        dip2px(getContext(), 50);
        dip2px(getContext(), 320);
        // 定义坐标系
        // 绘制x轴
        canvas.drawLine(50, 10, 50, height, xLinePaint);
        // 绘制y轴
        canvas.drawLine(50, height, width-10, height, xLinePaint);
        // Grid runs from y=20 to the axis. For example, a 600 px view gives height 400, leftHeight
        // 380, h 95 and lines at 20, 115, 210 and 305.
        int leftHeight = height-20;
        int h = leftHeight/4;


        hLinePaint.setTextAlign(Paint.Align.CENTER);
        for (int i=0; i < 4; i++){
            canvas.drawLine(50, 20+h*i, width-10, 20+h*i, hLinePaint);
        }

        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(20);
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);

        // Labels are spread from the top grid line down to the x axis, so the last one, zero,
        // sits on the axis.
        for (int i=0; i < ySteps.length; i++) {
            // With two labels and leftHeight 380, "55" sits at y=20 and "0" at y=400.
            canvas.drawText(ySteps[i], 40, 20+leftHeight*i/(ySteps.length-1), titlePaint);
        }
        int p = aniProgress;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
        paint.setColor(Color.parseColor("#6DCAEC"));

        Rect rect = new Rect();
        rect.left = 0; rect.right = 20;
        // The bar scales p out of 10000. For example, p=5000 and leftHeight 380 give rh=190, so
        // the bar spans y=210 to 400 and x=0 to 20. Values above 10000 push its top above the top
        // grid line.
        int rh = (int)(leftHeight-leftHeight*((double)p/10000));
        rect.top = rh+20;
        rect.bottom = height;
        Bitmap bitmap_add3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.add3);
        canvas.drawBitmap(bitmap_add3,null,rect,paint);

        if(text == TRUE){
            // The baseline sits at rh+10, which is 10 px above the bar top.
            canvas.drawText(p+"", 0, rh+10, paint);
        }

    }
    /**
     * Rounds half up. For example, 50 dp at density 1.5 is 75.5, which truncates to 75 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    // 定义动画类
    private class HistogramAnimation extends Animation {
        /**
         * Example: a target of 8000 at interpolatedTime 0.25 gives 2000, and the final frame sets
         * the exact target.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime表示完成的百分比
            if (interpolatedTime < 1) {
                aniProgress = (int) (progress * interpolatedTime);
            } else {
                aniProgress = progress;
            }
            postInvalidate();
        }
    }
}
