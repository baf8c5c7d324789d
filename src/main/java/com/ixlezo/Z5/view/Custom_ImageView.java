package com.ixlezo.Z5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixlezo.Z5.R;

/**
 * Image view that draws its bitmap scaled to fit, clipped to a rounded rectangle or circle, with
 * an optional border, drop shadow and a second image shown while pressed.
 */
public class Custom_ImageView extends AppCompatImageView {

    Bitmap bm_src;
    Bitmap bm_show;
    Bitmap bm_pressed;

    final int DEFAULT_BORDERCOLOR = 0xff949596;
    final int DEFAULT_SHADOWCOLOR = 0xff949494;

    final int CORNERTYPE_ROUNDRECT = 0;
    final int CORNERTYPE_CIRCLE = 1;

    int bgColor;
    int color;
    int bgColor_pressed;
    int cornerType;
    float cornerRadius;
    float borderWidth;
    int borderColor;
    float shadowSize;
    int shadowColor;
    int size_offset;

    public Custom_ImageView(Context context) {
        super(context);
    }

    public Custom_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.Custom_ImageView,
                0, 0);

        bm_pressed = BitmapFactory.decodeResource(getResources(), a.getResourceId(R.styleable.Custom_ImageView_pressed_src, 0));
        
        bgColor = a.getColor(R.styleable.Custom_ImageView_background, 0);
        bgColor_pressed = a.getColor(R.styleable.Custom_ImageView_background_pressed, 0);
        // The current colour starts as the normal background.
        color = bgColor;

        cornerType = a.getInt(R.styleable.Custom_ImageView_cornerType, CORNERTYPE_ROUNDRECT);
        cornerRadius = a.getDimension(R.styleable.Custom_ImageView_cornerRadius, 0);

        borderWidth = a.getDimension(R.styleable.Custom_ImageView_borderWidth, 0);
        borderColor = a.getColor(R.styleable.Custom_ImageView_borderColor, DEFAULT_BORDERCOLOR);

        shadowSize = a.getDimension(R.styleable.Custom_ImageView_shadowSize, 0);
        shadowColor = a.getColor(R.styleable.Custom_ImageView_shadowColor, DEFAULT_SHADOWCOLOR);
    }

    @Override
    public void layout(int l, int t, int r, int b) {

        // The margin added on every side is half the border stroke plus the shadow. For example,
        // borderWidth 4 and shadowSize 6 give 8 px.
        size_offset = (int)(borderWidth / 2 + shadowSize);

        // Grow the bounds by the margin so the border and shadow can be drawn outside the area the
        // parent assigned.
        l -= size_offset;
        t -= size_offset;
        r += size_offset;
        b += size_offset;

        //if location is out of boundary
        ViewGroup parent = (ViewGroup) getParent();
        int parent_width = parent.getWidth();
        int parent_height = parent.getHeight();

        // The opposite edge moves by the overflow before the clamp, so the view shifts rather than
        // shrinks while it fits the parent.
        if (l < 0) {
            r -= l;
            l = 0;
        }
        if (t < 0) {
            b -= t;
            t = 0;
        }
        if (r > parent_width){
            l = Math.max(0, l - (r - parent_width));
            r = parent_width;
        }
        if (b > parent_height){
            t = Math.max(0, t - (b - parent_height));
            b = parent_height;
        }

        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerType == CORNERTYPE_CIRCLE){
            // A circle uses half the smaller inner side as its radius. For example, 100x80 with
            // offset 8 gives min(84, 64) = 64, so the radius is 32.
            int smaller_size = Math.min(getHeight() - 2*size_offset, getWidth() - 2*size_offset);
            cornerRadius = smaller_size / 2;
        }

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        int outer_width = getWidth();
        int outer_height = getHeight();

        RectF rect = new RectF(0, 0, getWidth(), getHeight());

        // Bitmaps are scaled on the first draw after an image is set, once the size is known.
        // Later draws reuse bm_show.
        if (bm_show == null) {
            Drawable draw = getDrawable();
            if (draw != null) {
                // The drawable is assumed to be a BitmapDrawable.
                bm_src = ((BitmapDrawable) draw).getBitmap();

                bm_show = bm_src = scaleToFit(bm_src, outer_width, outer_height);
            }

            if (bm_pressed != null) {
                bm_pressed = scaleToFit(bm_pressed, outer_width, outer_height);
            }
        }

        if (bm_show != null) {

            if (shadowSize > 0) {
                mPaint.setShadowLayer(shadowSize, 0, shadowSize / 4, shadowColor);
            }

            // These offsets centre the scaled bitmap within the inner area.
            int bm_width_offset = ((outer_width - bm_show.getWidth() - 2 * size_offset) / 2 );
            int bm_height_offset = ((outer_height - bm_show.getHeight() - 2 * size_offset) / 2 );

            // The rectangle starts at size_offset so the border and shadow fall in the margin.
            rect = new RectF(size_offset, size_offset, size_offset + bm_show.getWidth(), size_offset + bm_show.getHeight());

            BitmapShader mBitmapShader = new BitmapShader(bm_show, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint.setShader(mBitmapShader);

            // The canvas is not restored, so this translation also moves the border drawn below.
            canvas.translate(bm_width_offset, bm_height_offset);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint);

        }

        // The border follows rect, which is the bitmap rectangle when a bitmap is shown and the
        // whole view otherwise.
        if (borderWidth != 0) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderWidth);
            mPaint.setColor(borderColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint);
        }

    }
    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image, e.g. a recycled gallery cell's, is scaled again on the next draw.
        bm_show = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        bm_show = null;
        super.setImageURI(uri);
    }

    /**
     * bm scaled to fit the outer size less size_offset on each side. Taking the smaller ratio keeps
     * the aspect ratio inside the inner area. For example, 200x100 into 84x64 gives
     * min(0.42, 0.64) = 0.42, so the result is 84x42.
     */
    private Bitmap scaleToFit(Bitmap bm, int outer_width, int outer_height) {
        int drawableWidth = bm.getWidth();
        int drawableHeight = bm.getHeight();

        float scaleWidth = (float)(outer_width - 2 * size_offset) / drawableWidth;
        float scaleHeight = (float)(outer_height - 2 * size_offset) / drawableHeight;
        float scaleRate = Math.min(scaleWidth, scaleHeight);

        return Bitmap.createScaledBitmap(bm, (int) (drawableWidth * scaleRate), (int) (drawableHeight * scaleRate), false);
    }

    /**
     * Waits on a background thread until the view has a measured height, then scales the given
     * bitmap on the view's thread, after its layout, and asks for a redraw.
     */
    public void set_imageSRC(Bitmap image_src){
        final Bitmap imageSRC = image_src;
        Thread th = new Thread(){
            @Override
            public void run() {
                super.run();
                // wait until the view has been measured
                while(getMeasuredHeight() == 0){

                }
                // size_offset and the bitmaps belong to the view's thread, where layout, onDraw and
                // onTouchEvent use them.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Both the shown and the source bitmap are replaced, so releasing a touch
                        // returns to this image.
                        bm_show = scaleToFit(imageSRC, getMeasuredWidth(), getMeasuredHeight());

                        bm_src = bm_show;
                        // onDraw skips its scaling once bm_show is set, so the pressed bitmap is
                        // scaled here too.
                        if (bm_pressed != null) {
                            bm_pressed = scaleToFit(bm_pressed, getMeasuredWidth(), getMeasuredHeight());
                        }
                        postInvalidate();
                    }
                });

            }
        };
        th.start();

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The image is swapped only when a pressed image exists. The touch is always passed on to
        // the superclass.
        if(bm_pressed != null) {

            int action = event.getAction();
            if (action == event.ACTION_DOWN) {
                bm_show = bm_pressed;
            } else if (action == event.ACTION_UP || action == event.ACTION_CANCEL) {
                bm_show = bm_src;
            }
            invalidate();
        }

        return super.onTouchEvent(event);
    }
}
