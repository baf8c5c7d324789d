/*
 * Paints a custom shape behind a RelativeLayout: a rounded rectangle, optionally joined with a
 * triangular pointer on one side, filled with a solid colour or a two-colour linear gradient, with
 * an optional shadow and stroke border. The XML constructor reads every setting once from styled
 * attributes. On the first draw after each layout from the parent, relayout grows the bounds
 * outward by a margin for the border, the shadow and the pointer, then clamps them to the parent.
 * onDraw builds the path inside that margin, and onTouchEvent swaps the fill colour while a finger
 * is down.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixlezo.Z5.R;

public class Custom_RelativeLayout extends RelativeLayout {

    final int DEFAULT_BORDERCOLOR = 0xff949596;
    final int DEFAULT_SHADOWCOLOR = 0xff949494;

    final int CORNERTYPE_ROUNDRECT = 0;
    final int CORNERTYPE_CIRCLE = 1;

    /**
     * Orientation 0, the attribute default, or any value outside 1 to 4 draws no triangle and
     * takes the plain margin branch in relayout.
     */
    final int TRIANGLE_ORIENTATION_LEFT = 1;
    final int TRIANGLE_ORIENTATION_RIGHT = 2;
    final int TRIANGLE_ORIENTATION_TOP = 3;
    final int TRIANGLE_ORIENTATION_BOTTOM = 4;

    /**
     * color is the fill used by onDraw; bgColor is the resting fill it returns to and
     * bgColor_pressed the fill shown while touched.
     */
    int bgColor;
    int color;
    int bgColor_pressed;
    int cornerType;
    int triangle_orientation;
    float triangleHeight;
    float triangleBottom;
    float trianglePosition;
    float cornerRadius;
    float borderWidth;
    int borderColor;
    float shadowSize;
    int shadowColor;
    /**
     * Margin in pixels between the enlarged bounds and the drawn shape, set in relayout and read
     * by onDraw.
     */
    int size_offset;
    int gradient_startColor;
    int gradient_endColor;
    int gradient_orientation;

    boolean pressed = false;
    boolean relayouted = false;

    /**
     * Reads no attributes and keeps the ViewGroup default that skips onDraw, so this instance
     * paints no shape.
     */
    public Custom_RelativeLayout(Context context) {
        super(context);
    }

    public Custom_RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the shape is never painted.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.Custom_RelativeLayout,
                0, 0);
        bgColor = a.getColor(R.styleable.Custom_RelativeLayout_rl_background, 0);
        bgColor_pressed = a.getColor(R.styleable.Custom_RelativeLayout_rl_background_pressed, 0);
        color = bgColor;

        cornerType = a.getInt(R.styleable.Custom_RelativeLayout_rl_cornerType, CORNERTYPE_ROUNDRECT);

        triangle_orientation = a.getInt(R.styleable.Custom_RelativeLayout_rl_triangle_orientation, 0);
        triangleHeight = a.getDimension(R.styleable.Custom_RelativeLayout_rl_triangleHeight, 0);
        triangleBottom = a.getDimension(R.styleable.Custom_RelativeLayout_rl_triangleBottom, 0);
        trianglePosition = a.getDimension(R.styleable.Custom_RelativeLayout_rl_trianglePosition, 0);

        cornerRadius = a.getDimension(R.styleable.Custom_RelativeLayout_rl_cornerRadius, 0);

        borderWidth = a.getDimension(R.styleable.Custom_RelativeLayout_rl_borderWidth, 0);
        borderColor = a.getColor(R.styleable.Custom_RelativeLayout_rl_borderColor, DEFAULT_BORDERCOLOR);

        shadowSize = a.getDimension(R.styleable.Custom_RelativeLayout_rl_shadowSize, 0);
        shadowColor = a.getColor(R.styleable.Custom_RelativeLayout_rl_shadowColor, DEFAULT_SHADOWCOLOR);

        gradient_startColor = a.getColor(R.styleable.Custom_RelativeLayout_rl_gradient_startColor, 0);
        gradient_endColor = a.getColor(R.styleable.Custom_RelativeLayout_rl_gradient_endColor, 0);
        gradient_orientation = a.getColor(R.styleable.Custom_RelativeLayout_rl_gradient_orientation, 1);

    }

    private void relayout(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        //if location is out of boundary
        ViewGroup parent = (ViewGroup) getParent();
        int parent_width = parent.getWidth();
        int parent_height = parent.getHeight();

        // Zero becomes a density-scaled default, so an explicit 0 is also replaced; at density 2
        // the height becomes 20 px and the position 40 px.
        if(triangleHeight == 0){ triangleHeight = 10*density; }
        if(trianglePosition == 0){ trianglePosition = 20*density; }

        int l = getLeft();
        int r = getRight();
        int t = getTop();
        int b = getBottom();

        // Half the stroke width counts because a stroke is centred on the path; with borderWidth 4
        // and shadowSize 6 this gives 2 + 6 = 8, truncated to int.
        size_offset = (int)(borderWidth / 2 + shadowSize);
        // Only the pointer side also moves by triangleHeight; the compound assignment truncates
        // the float to int. With size_offset 8 and triangleHeight 20, LEFT moves l by 28 and the
        // other edges by 8.
        if(triangle_orientation == TRIANGLE_ORIENTATION_LEFT){
            l -= size_offset;
            l -= triangleHeight;

            t -= size_offset;
            r += size_offset;
            b += size_offset;

        }else if (triangle_orientation == TRIANGLE_ORIENTATION_RIGHT){
            r += size_offset;
            r += triangleHeight;
            l -= size_offset;
            t -= size_offset;
            b += size_offset;

        }else if (triangle_orientation == TRIANGLE_ORIENTATION_TOP){
            t -= size_offset;
            t -= triangleHeight;
            l -= size_offset;
            r += size_offset;
            b += size_offset;
        }else if (triangle_orientation == TRIANGLE_ORIENTATION_BOTTOM){
            b += size_offset;
            b += triangleHeight;
            r += size_offset;
            t -= size_offset;
            l -= size_offset;
        }else{
            l -= size_offset;
            t -= size_offset;
            r += size_offset;
            b += size_offset;
        }

        // The opposite edge moves by the overflow before the clamp, so the layout shifts rather
        // than shrinks while it fits the parent.
        if (l < 0) {
            r -= l;
            l = 0;
        }
        if (t < 0) {
            b -= t;
            t = 0;
        }
        if (r > parent_width){
            // For example, with parent width 300, l = 100 and r = 310, l becomes 90 and r becomes
            // 300, keeping the width at 210.
            l = Math.max(0, l - (r - parent_width));
            r = parent_width;
        }
        if (b > parent_height){
            t = Math.max(0, t - (b - parent_height));
            b = parent_height;
        }

        // Setting the flag makes the enlargement happen only on the first draw after a layout from
        // the parent, so the bounds are not grown again on every frame.
        super.layout(l, t, r, b);
        relayouted = true;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout from the parent gives back the original bounds, so the next draw enlarges them
        // again; relayout sets the flag after its own layout.
        relayouted = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // relayout lays the view out again at once, so getWidth and getHeight below already give
        // the enlarged size.
        if(!relayouted){
            relayout();
        }

        // Half the smaller inner side turns the rectangle's ends fully round; an inner area of 100
        // by 60 gives radius 30, using integer division.
        if (cornerType == CORNERTYPE_CIRCLE){
            int smaller_size = Math.min(getHeight() - 2*size_offset, getWidth() - 2*size_offset);
            cornerRadius = smaller_size / 2;
        }

        // Once set, the base keeps its value; a 20 px height gives a 40 px base with the apex 20
        // px along it from trianglePosition.
        if(triangleBottom == 0){
            triangleBottom = triangleHeight*2;
        }

        //draw background shape
        Path mPath = new Path();
        RectF mRectF = new RectF(size_offset, size_offset, getWidth() - size_offset, getHeight() - size_offset);

        if(triangle_orientation == TRIANGLE_ORIENTATION_LEFT){

            // The base edge lies on the rectangle's left side, starting trianglePosition below the
            // top margin, and the apex touches the left margin at the middle of the base.
            mPath.moveTo(size_offset+triangleHeight, size_offset+trianglePosition);
            mPath.lineTo(size_offset, size_offset+trianglePosition + triangleBottom/2);
            mPath.lineTo(size_offset+triangleHeight, size_offset+trianglePosition + triangleBottom);

            // The rectangle gives up triangleHeight on the pointer side, which is the space
            // relayout added there for the triangle.
            mRectF = new RectF(size_offset+triangleHeight, size_offset, getWidth() - size_offset, getHeight() - size_offset);

        }else if(triangle_orientation == TRIANGLE_ORIENTATION_RIGHT){

            mPath.moveTo(getWidth() - size_offset-triangleHeight, size_offset+trianglePosition);
            mPath.lineTo(getWidth() - size_offset, size_offset+trianglePosition + triangleBottom/2);
            mPath.lineTo(getWidth() - size_offset-triangleHeight, size_offset+trianglePosition + triangleBottom);

            mRectF = new RectF(size_offset, size_offset, getWidth() - size_offset-triangleHeight, getHeight() - size_offset);

        }else if(triangle_orientation == TRIANGLE_ORIENTATION_TOP){
            mPath.moveTo(size_offset+trianglePosition, size_offset+triangleHeight);
            mPath.lineTo(size_offset+trianglePosition + triangleBottom/2, size_offset);
            mPath.lineTo(size_offset+trianglePosition + triangleBottom, size_offset+triangleHeight);

            mRectF = new RectF(size_offset, size_offset+triangleHeight, getWidth() - size_offset, getHeight() - size_offset);

        }else if(triangle_orientation == TRIANGLE_ORIENTATION_BOTTOM){
            mPath.moveTo(size_offset+trianglePosition, getHeight() - size_offset-triangleHeight);
            mPath.lineTo(size_offset+trianglePosition + triangleBottom/2, getHeight() - size_offset);
            mPath.lineTo(size_offset+trianglePosition + triangleBottom, getHeight() - size_offset-triangleHeight);

            mRectF = new RectF(size_offset, size_offset, getWidth() - size_offset, getHeight() - size_offset-triangleHeight);

        }

        // The union merges rectangle and triangle into one outline, so the fill and the border
        // follow the joined edge rather than drawing the base line.
        Path mainPath = new Path();
        mainPath.addRoundRect(mRectF, cornerRadius, cornerRadius, Path.Direction.CW);
        mPath.op(mainPath, Path.Op.UNION);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);

        // A colour whose int value is 0 counts as unset, and while pressed the plain pressed
        // colour is used; a shader, once set, replaces the paint colour.
        if(!pressed && gradient_startColor != 0 && gradient_endColor != 0){
            float gradient_start_x = 0;
            float gradient_start_y = 0;
            float gradient_end_x = 0;
            float gradient_end_y = 0;

            // 1 runs left to right at mid height across the inner width and 2 runs top to bottom;
            // any other value leaves both points at the origin.
            if(gradient_orientation == 1){
                gradient_start_x = size_offset;
                gradient_start_y = getHeight()/2.0f;
                gradient_end_x = getWidth()-size_offset;
                gradient_end_y = getHeight()/2.0f;
            }else if(gradient_orientation == 2){
                gradient_start_x = getWidth()/2.0f;
                gradient_start_y = size_offset;
                gradient_end_x = getWidth()/2.0f;
                gradient_end_y = getHeight()-size_offset;
            }
            int[] colors = {gradient_startColor, gradient_endColor};
            LinearGradient lg = new LinearGradient(gradient_start_x, gradient_start_y, gradient_end_x, gradient_end_y, colors, null, Shader.TileMode.CLAMP);
            mPaint.setShader(lg);
        }

        // The shadow is cast downward by a quarter of its blur size, so a shadowSize of 8 gives an
        // offset of 2 px.
        if (shadowSize > 0) {
            mPaint.setShadowLayer(shadowSize, 0, shadowSize / 4, shadowColor);
        }
        canvas.drawPath(mPath, mPaint);

        // A fresh stroke paint carries no shadow or gradient, and the border traces the same
        // merged path as the fill.
        if (borderWidth != 0) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderWidth);
            mPaint.setColor(borderColor);
            canvas.drawPath(mPath, mPaint);
        }

    }

    /**
     * Updating both fields makes a later touch release return to the new colour; a set gradient
     * still covers it while not pressed.
     */
    public void set_bgColor(int bg_color){
        bgColor = bg_color;
        color = bg_color;
        invalidate();
    }

    /**
     * Moves and other actions keep the current colour but still trigger a redraw; super still
     * handles clicks and the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch feedback happens only when a pressed colour is set. On release or cancel the colour
        // goes back to bgColor.
        if(bgColor_pressed != 0) {
            int action = event.getAction();
            if (action == event.ACTION_DOWN) {
                color = bgColor_pressed;
                pressed = true;
            } else if (action == event.ACTION_UP || action == event.ACTION_CANCEL) {
                color = bgColor;
                pressed = false;
            }

            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
