package com.ixlezo.Z5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.PhotoAdapter;
import com.ixlezo.Z5.bean.ImageFloder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The custom views as the layouts set them: touch feedback, shadow margins, the histogram's axis. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Attributes as a layout gives them: attr, value, attr, value... */
    private AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return builder.build();
    }

    /** The view w x h at the given gravity in a 200 x 100 frame, laid out. */
    private static FrameLayout frame(View view, int w, int h, int gravity) {
        FrameLayout parent = new FrameLayout(view.getContext());
        parent.addView(view, new FrameLayout.LayoutParams(w, h, gravity));
        layout(parent);
        return parent;
    }

    private static void layout(View parent) {
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 100);
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static Bitmap solid(int w, int h, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    @Test
    public void aCancelledOrReleasedPressLeavesEachViewInItsNormalLook() {
        // The privacy prompt's agree button: blue, darker while pressed.
        View prompt = LayoutInflater.from(activity).inflate(R.layout.privacy_alarm, null);
        prompt.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        prompt.layout(0, 0, 400, prompt.getMeasuredHeight());
        Custom_TextView agree = prompt.findViewById(R.id.agree_ctv);
        int blue = activity.getColor(R.color.blue);
        touch(agree, MotionEvent.ACTION_DOWN);
        assertEquals(activity.getColor(R.color.divider), drawn(agree).getPixel(agree.getWidth() / 2, 2));
        touch(agree, MotionEvent.ACTION_CANCEL);
        assertEquals(blue, drawn(agree).getPixel(agree.getWidth() / 2, 2));

        Custom_RelativeLayout panel = new Custom_RelativeLayout(activity,
                attrs(R.attr.rl_background, "#ff0000ff", R.attr.rl_background_pressed, "#ffff0000"));
        frame(panel, 80, 40, Gravity.CENTER);
        touch(panel, MotionEvent.ACTION_DOWN);
        touch(panel, MotionEvent.ACTION_CANCEL);
        assertEquals(Color.BLUE, drawn(panel).getPixel(40, 20));

        Custom_ImageView image = new Custom_ImageView(activity, attrs(R.attr.pressed_src, "@drawable/icon_video_play"));
        image.setImageBitmap(solid(40, 40, Color.GREEN));
        frame(image, 40, 40, Gravity.CENTER);
        assertEquals(Color.GREEN, drawn(image).getPixel(20, 20));
        touch(image, MotionEvent.ACTION_DOWN);
        assertNotEquals(Color.GREEN, drawn(image).getPixel(20, 20));
        touch(image, MotionEvent.ACTION_CANCEL);
        assertEquals(Color.GREEN, drawn(image).getPixel(20, 20));

        // A pressed colour without a normal one: released, the view is clear again.
        Custom_TextView plain = new Custom_TextView(activity, attrs(R.attr.background_pressed, "#ffff0000"));
        frame(plain, 80, 40, Gravity.CENTER);
        touch(plain, MotionEvent.ACTION_DOWN);
        assertEquals(Color.RED, drawn(plain).getPixel(40, 38));
        touch(plain, MotionEvent.ACTION_UP);
        assertEquals(Color.TRANSPARENT, drawn(plain).getPixel(40, 38));
        Custom_RelativeLayout plainPanel = new Custom_RelativeLayout(activity, attrs(R.attr.rl_background_pressed, "#ffff0000"));
        frame(plainPanel, 80, 40, Gravity.CENTER);
        touch(plainPanel, MotionEvent.ACTION_DOWN);
        touch(plainPanel, MotionEvent.ACTION_UP);
        assertEquals(Color.TRANSPARENT, drawn(plainPanel).getPixel(40, 20));
    }

    @Test
    public void atTheParentsEdgeTheShadowMarginShiftsTheViewInsteadOfShrinkingIt() {
        // A shadow of 4 px grows an 80 x 40 view to 88 x 48.
        Custom_TextView text = new Custom_TextView(activity, attrs(R.attr.shadowSize, "4px"));
        frame(text, 80, 40, Gravity.TOP | Gravity.START);
        assertEquals(88, text.getWidth());
        assertEquals(48, text.getHeight());

        Custom_ImageView image = new Custom_ImageView(activity, attrs(R.attr.shadowSize, "4px"));
        frame(image, 80, 40, Gravity.BOTTOM | Gravity.END);
        assertEquals(88, image.getWidth());
        assertEquals(48, image.getHeight());
        assertEquals(200, image.getRight());

        // The layout grows on its first draw, and again after each layout from its parent.
        Custom_RelativeLayout panel = new Custom_RelativeLayout(activity, attrs(R.attr.rl_shadowSize, "4px"));
        FrameLayout parent = frame(panel, 80, 40, Gravity.TOP | Gravity.START);
        drawn(panel);
        assertEquals(88, panel.getWidth());
        assertEquals(48, panel.getHeight());
        panel.requestLayout();
        layout(parent);
        assertEquals(80, panel.getWidth());
        drawn(panel);
        assertEquals(88, panel.getWidth());
    }

    @Test
    public void theHistogramsZeroLabelSitsOnTheAxis() {
        // The layouts' 24 x 200 dp column at xxhdpi; the axis is 200 px above the bottom.
        Histogram histogram = new Histogram(activity);
        histogram.layout(0, 0, 72, 600);
        Bitmap shown = drawn(histogram);
        int atAxis = 0;
        for (int y = 380; y <= 400; y++) {
            for (int x = 22; x < 45; x++) {
                if (Color.alpha(shown.getPixel(x, y)) != 0) atAxis++;
            }
        }
        assertTrue(atAxis > 0);
    }

    @Test
    public void anImageSetBeforeTheFirstDrawHasItsPressedImageScaledToo() {
        Custom_ImageView image = new Custom_ImageView(activity,
                attrs(R.attr.pressed_src, "@drawable/icon_video_play", R.attr.shadowSize, "4px"));
        image.setVisibility(View.INVISIBLE);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(image, new FrameLayout.LayoutParams(60, 60, Gravity.CENTER));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();

        image.set_imageSRC(solid(100, 100, Color.GREEN));
        for (int i = 0; i < 100 && image.bm_show == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        int normal = image.bm_show.getWidth();
        image.setVisibility(View.VISIBLE);
        touch(image, MotionEvent.ACTION_DOWN);
        drawn(image);
        assertEquals(normal, image.bm_show.getWidth());
        assertEquals(normal, image.bm_show.getHeight());
    }

    @Test
    public void aRecycledGalleryCellShowsItsNewPhoto() throws Exception {
        ArrayList<ImageFloder> photos = new ArrayList<>();
        for (int colour : new int[] {Color.RED, Color.BLUE}) {
            File file = folder.newFile(Integer.toHexString(colour) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                solid(64, 64, colour).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageFloder photo = new ImageFloder();
            photo.setPath(file.getPath());
            photos.add(photo);
        }
        PhotoAdapter adapter = new PhotoAdapter(activity, photos, null);
        RecyclerView grid = new RecyclerView(activity);
        PhotoAdapter.ViewHolder cell = adapter.onCreateViewHolder(grid, 0);
        View icon = cell.itemView.findViewById(R.id.icon_civ);

        adapter.onBindViewHolder(cell, 0);
        layout(cell.itemView);
        int shown = drawn(icon).getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        assertTrue(Color.red(shown) > 200 && Color.blue(shown) < 50);
        adapter.onBindViewHolder(cell, 1);
        layout(cell.itemView);
        shown = drawn(icon).getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);
    }
}
