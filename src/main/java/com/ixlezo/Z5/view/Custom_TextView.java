/*
 * Draws a text view on a custom background shape: a rounded rectangle or a pill, with an optional
 * border, drop shadow and two-color linear gradient, all read from styled XML attributes. layout()
 * grows the view's bounds by half the border width plus the shadow size and stores that margin in
 * size_offset. onDraw() insets the shape by the same margin and translates the canvas, so the
 * margin holds the shadow and the outer half of the stroke. onTouchEvent() swaps the fill and text
 * colors between press and release, and the gradient is suppressed while pressed. The setters
 * change fields and only invalidate.
 */
package com.ixlezo.Z5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlezo.Z5.R;

import org.xmlpull.v1.XmlPullParser;

public class Custom_TextView extends AppCompatTextView {

    /**
     * Used when the borderColor or shadowColor attribute is absent; the border color only shows if
     * borderWidth is nonzero.
     */
    final int DEFAULT_BORDERCOLOR = 0xFF949596;
    final int DEFAULT_SHADOWCOLOR = 0xFF949494;

    /**
     * With CORNERTYPE_CIRCLE, onDraw replaces cornerRadius with half the inner shorter side; any
     * other value keeps the XML radius.
     */
    final int CORNERTYPE_ROUNDRECT = 0;
    final int CORNERTYPE_CIRCLE = 1;

    /**
     * These match the literal case numbers 1 to 4 in onDraw's corner switch, where 0 means all
     * four corners.
     */
    final int ROUNDCORNER_ORIENTATION_LEFT = 1;
    final int ROUNDCORNER_ORIENTATION_RIGHT = 2;
    final int ROUNDCORNER_ORIENTATION_TOP = 3;
    final int ROUNDCORNER_ORIENTATION_BOTTOM = 4;

    //背景颜色
    int bgColor; //背景色
    int bgColor_pressed; //按下时的背景色
    int textColor; //字体颜色
    int textColor_pressed; //按下时的字体颜色
    /**
     * The fill onDraw actually uses: it starts as bgColor, becomes bgColor_pressed during a press
     * and is replaced by set_bgColor.
     */
    int color; //当前显示的背景色
    //圆角属性
    int cornerType; //圆角类型
    float cornerRadius; //圆角大小
    int roundCorner_orientation; //圆角方位
    //边线属性
    float borderWidth; //边框宽度
    int borderColor; //边框颜色
    //阴影属性
    float shadowSize; //阴影大小
    int shadowColor; //阴影颜色
    //渐变属性
    int gradient_startColor; //渐变起始颜色
    int gradient_endColor; //渐变结束颜色
    int gradient_orientation; //渐变方向


    String text; //显示文字
    String width; //初始化宽度
    /**
     * Written in layout and read in onDraw, so it stays 0 until the first layout pass.
     */
    int size_offset; //自身尺寸偏差量
    /**
     * Only changes when bgColor_pressed is set, because onTouchEvent touches nothing otherwise.
     */
    boolean pressed = false;  //是否有按下事件

    /**
     * Reads no attributes, so every field keeps its Java default: transparent fill, no radius,
     * border, shadow or press feedback.
     */
    public Custom_TextView(Context context) {
        super(context);
    }

    /**
     * Color attributes default to 0, and 0 means "not set" elsewhere: no press color disables
     * touch feedback, and the gradient needs both ends nonzero. A deliberate color value of
     * exactly 0 is therefore treated as unset.
     */
    public Custom_TextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Custom_TextView,0,0);
        bgColor = typedArray.getColor(R.styleable.Custom_TextView_bgColor,0);
        bgColor_pressed = typedArray.getColor(R.styleable.Custom_TextView_background_pressed,0);
        // Taken after super has applied android:textColor, so onTouchEvent can restore this value
        // on release.
        textColor = this.getCurrentTextColor();
        textColor_pressed = typedArray.getColor(R.styleable.Custom_TextView_textColor_pressed,0);
        cornerType = typedArray.getInt(R.styleable.Custom_TextView_cornerType,0);
        color = bgColor;
        cornerRadius = typedArray.getDimension(R.styleable.Custom_TextView_cornerRadius,0);
        roundCorner_orientation = typedArray.getInteger(R.styleable.Custom_TextView_roundCorner_orientation,0);
        borderWidth = typedArray.getDimension(R.styleable.Custom_TextView_borderWidth,0);
        borderColor = typedArray.getColor(R.styleable.Custom_TextView_borderColor, DEFAULT_BORDERCOLOR);
        shadowSize = typedArray.getDimension(R.styleable.Custom_TextView_shadowSize,0);
        shadowColor = typedArray.getColor(R.styleable.Custom_TextView_shadowColor,DEFAULT_SHADOWCOLOR);
        gradient_startColor = typedArray.getColor(R.styleable.Custom_TextView_gradient_startColor,0);
        gradient_endColor = typedArray.getColor(R.styleable.Custom_TextView_gradient_endColor,0);
        // The default of 1 selects the left-to-right case in onDraw.
        gradient_orientation = typedArray.getColor(R.styleable.Custom_TextView_gradient_orientation,1);

    }


    /**
     * Walks the v1_activity_control layout with a pull parser. At every start tag named
     * "Views.Custom_TextView" it stores that tag's first "text" attribute in text and logs it, so
     * a later match overwrites an earlier one. Any exception is printed and swallowed, leaving
     * text as it was.
     */
    private void get_attributeValue(){
         // 初始化XmlPullParser并获取XML文件
        try {
            XmlResourceParser xmlResourceParser = getResources().getLayout(R.layout.v1_activity_control);
            // 初始化eventType为START_DOCUMENT事件
            int eventType = xmlResourceParser.getEventType();
            // 使用eventType来判断是否到了XML文档的末尾
            // 遍历标签
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = xmlResourceParser.getName();
                    // 匹配开始标签名称 ，有时候getName返回值为null
                    if(tagName != null && tagName.equals("Views.Custom_TextView")){

                        //循环遍历属性，获取text属性值
                        int attrCount = xmlResourceParser.getAttributeCount();
                        for (int i = 0; i < attrCount; i++) {
                            String attrName = xmlResourceParser.getAttributeName(i);
                            if(attrName.equals("text")){
                                //属性类型
                                String attrType = xmlResourceParser.getAttributeType(i);
                                //属性值
                                text = xmlResourceParser.getAttributeValue(i);
                                Log.i("valueName", attrName);
                                Log.i("valueType", attrType);
                                Log.i("value", text);
                                // Leaves only this tag's attribute loop; the outer walk keeps
                                // scanning later tags.
                                break;
                            }
                        }
                    }
                }
                // 进入下一个元素
                eventType = xmlResourceParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each edge moves outward by (int)(borderWidth/2 + shadowSize). For example, with borderWidth
     * 4 and shadowSize 6 the margin is 8, so bounds (100,50,300,150) become (92,42,308,158).
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        //根据阴影大小调整控件大小
        //l=l-marginLeft, t=t-marginTop, r=r+marginRight, b=b+marginBottom)
        //l=左侧向右移动 t=顶部向下移动 r=右侧向右移动 b=底部向下移动
        int size = (int)(borderWidth/2+shadowSize);
        //设置尺寸偏移量，以控制onDraw
        size_offset = size;
        l -= size;
        t -= size;
        r += size;
        b += size;
        // Requires the parent to be a ViewGroup, because its size is the clamping limit.
        ViewGroup parent = (ViewGroup) getParent();
        int pWidth = parent.getWidth();
        int pHeight = parent.getHeight();

        // Clamping to the parent keeps the expanded bounds on screen; the opposite edge moves by
        // the overflow first, so the view shifts rather than shrinks while it fits the parent.
        if(l<0){
            r=r-l; l=0;
        }
        if(t<0){
            b=b-t; t=0;
        }
        if(r>pWidth){
            // If the view is still wider than the parent after shifting, l stops at 0 and the
            // width shrinks to the parent's.
            l=Math.max(0,l-(r-pWidth)); r=pWidth;
        }
        if(b>pHeight){
            t=Math.max(0,t-(b-pHeight));b=pHeight;
        }
        super.layout(l,t,r,b);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Integer arithmetic: a 216x76 view with offset 8 has an inner 200x60 box, so the radius
        // becomes 30 and the shape is a pill.
        if(cornerType == CORNERTYPE_CIRCLE){
            //根据长,宽小的那条边来设置圆角的半径
            cornerRadius = Math.min(getHeight()-2*size_offset,getWidth()-2*size_offset)/2;
        }
        int width = getWidth();
        int height = getHeight();
        //RectF的作用是确定要绘制的矩形区域
        //设此区域为原始尺寸
        RectF rectF = new RectF(size_offset, size_offset,
                width-size_offset, height-size_offset);
        //绘制圆角
        Path path = new Path();
        //绘制圆角设定
        // Path.Direction.CW表示顺时针方向绘制。 Path.Direction.CCW表示逆时针方向绘制

        float[] corners = null;

        // Each case zeroes the radius pairs of the corners that stay square.
        switch ( roundCorner_orientation){
            case 0://所有四角都是圆角
                // 每两个元素依次代表左上角、右上角、右下角和左下角圆的半径
                corners = new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,
                        cornerRadius,cornerRadius,cornerRadius,cornerRadius};
                break;
            case 1://左侧2角是圆角
                corners = new float[]{cornerRadius,cornerRadius,0,0,
                        0,0,cornerRadius,cornerRadius};
                break;
            case 2://右侧2角是圆角
                corners = new float[]{0,0,cornerRadius,cornerRadius,
                        cornerRadius,cornerRadius,0,0};
                break;
            case 3://上侧2角是圆角
                corners = new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,
                        0,0,0,0};
                break;
            case 4://下侧2角是圆角
                corners = new float[]{0,0,0,0,
                        cornerRadius,cornerRadius,cornerRadius,cornerRadius};
                break;
        }
        // The same path is both filled and stroked, so the stroke straddles the shape's edge. That
        // puts half of it outside the rect, which is why layout adds borderWidth/2.
        path.addRoundRect(rectF,corners , Path.Direction.CW);
        //绘制背景
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Plain fill; a shader set below takes precedence over this color.
        paint.setColor(color);

        //有设置渐变色，且按下时不使用渐变色
        if(!pressed && gradient_startColor!=0 && gradient_endColor!=0) {
            //默认从左向右渐变
            float x0=0,y0=0,x1=0,y1=0;
            switch (gradient_orientation){
                //从左到右
                case 1:
                    // The gradient spans only the inset shape horizontally, along its vertical
                    // middle.
                    x0=size_offset; y0=getHeight()/2.0f;
                    x1=getWidth()-size_offset; y1=getHeight()/2.0f;
                    break;
                //从上到下
                case 2:
                    x0= getWidth()/2.0f; y0=size_offset;
                    x1 =getWidth()/2.0f; y1=getHeight()-size_offset;
                    break;
            }
            LinearGradient shader = new LinearGradient(
                    x0, y0,  //渐变起始点
                    x1, y1,//渐变结束点
                    new int[] {gradient_startColor, gradient_endColor},
                    null,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(shader);
        }
        //设置阴影效果
        if(shadowSize>0) {
            // The blur radius equals shadowSize and the shadow drops down by a quarter of it, e.g.
            // 8 gives a 2 px downward offset. It is drawn into the margin reserved by layout.
            paint.setShadowLayer(shadowSize, 0, shadowSize / 4, shadowColor);
        }
        canvas.drawPath(path, paint);
        //绘制外边框
        if(borderWidth!=0){
            Paint borderpPaint_ = new Paint();
            borderpPaint_.setAntiAlias(true);
            borderpPaint_.setStyle(Paint.Style.STROKE);
            borderpPaint_.setStrokeWidth(borderWidth);
            borderpPaint_.setColor(borderColor);
            canvas.drawPath(path, borderpPaint_);
        }

        // Moves the text origin in by the layout margin, so text placed from the top-left lands
        // inside the shape rather than in the shadow margin.
        canvas.translate(size_offset,size_offset);
        super.onDraw(canvas);
    }

    /**
     * 设置背景
     * @param color
     */
    public void set_bgColor(int color){
        // Updating both fields shows the new color at once and also makes it the color restored on
        // release.
        this.bgColor = color;
        this.color = color;
        this.invalidate();
    }
    /**
     * 设置边框颜色
     * @param color
     */
    public void set_borderColor(int color){
        // The color is only visible when borderWidth is nonzero.
        this.borderColor = color;
        this.invalidate();
    }

    /**
     * 设置边框属性
     * @param borderWidth
     * @param borderColor
     */
    public void set_border(float borderWidth , int borderColor){
        // Only invalidates, so size_offset, and with it the space reserved around the border,
        // keeps the old width until the next layout pass.
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.invalidate();
    }
    /**
     * The result always comes from the base class, so ACTION_UP and ACTION_CANCEL only arrive if
     * it consumes ACTION_DOWN, e.g. when the view is clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //设置了按下变色
        if(bgColor_pressed !=0){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.color = bgColor_pressed;
                    if(textColor_pressed != 0 ){
                        setTextColor(textColor_pressed);
                    }
                    this.pressed = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the text color captured in the constructor, not one set later with
                    // setTextColor.
                    this.color = bgColor;
                    if(textColor_pressed != 0){
                        setTextColor(textColor);
                    }
                    this.pressed = false;
                    break;
            }
            // Runs on every action while feedback is enabled, including moves.
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
