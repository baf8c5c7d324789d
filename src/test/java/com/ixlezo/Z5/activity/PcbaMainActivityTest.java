/*
 * Drives the main live screen through its views as a user would. System properties read by
 * DeviceMonitor and IrCamera decide whether the camera is attached or detached and when its stream
 * breaks. Each test starts a LiveScreen and keeps it in the screen field, which the @After method
 * closes. Results are read from the activity's views, the MyApp and Pcba_MainActivity statics,
 * shared preferences and toasts. Images are judged through LiveScreen.image, which gives how much
 * of the picture falls in a palette and where its hot spot lies. The last two tests open the
 * settings panel of V1_MainActivity instead and destroy their own controllers.
 */
package com.ixlezo.Z5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvitro.iruvc.utils.CommonParams.PropTPDParams;
import com.dalvitro.iruvc.utils.CommonParams.PseudoColorType;
import com.dalvitro.uvc.DeviceMonitor;
import com.dalvitro.uvc.IrCamera;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.view.V1_TemperatureView.Region;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The main screen's live jobs, driven as a user does, with the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PcbaMainActivityTest {
    /**
     * Set by each test first; it stays null if LiveScreen.start throws, which is why close checks
     * it.
     */
    private LiveScreen screen;

    @After
    public void close() {
        if (screen != null) screen.close();
    }

    @Test
    public void withoutCameraTheScreenIsOfflineAndBackTwiceExits() {
        screen = LiveScreen.start(false);
        Pcba_MainActivity a = screen.activity;
        // Lets 500 ms pass so the offline state has been applied before the prompt is read.
        LiveScreen.run(500);
        assertEquals(View.VISIBLE, a.prompt_ctv.getVisibility());
        assertEquals(a.getString(R.string.v1_device_offline_alarm), a.prompt_ctv.getText().toString());
        // Every title bar action stays disabled while no device is connected.
        for (View action : new View[]{a.titleBarActionMoreImage, a.titleBarActionPositionImage,
                a.titleBarActionFakeColorImage, a.titleBarActionFixImage, a.titleBarModelSwitch}) {
            assertFalse(action.isEnabled());
        }

        // The same ACTION_DOWN event is dispatched each time; the first press only shows the exit
        // hint.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals(a.getString(R.string.back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // After 2100 ms the first press no longer counts, so the next press shows the hint again
        // (two toasts) instead of exiting; the exit window is shorter than 2.1 s. An immediate
        // third press then finishes.
        LiveScreen.run(2100);
        a.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraIsShownLiveTurnedInIronRedUntilDetached() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        assertEquals(View.VISIBLE, a.cameraView.getVisibility());
        assertTrue(a.titleBarActionFixImage.isEnabled());
        // No palette was chosen, so iron red is expected by default; the wait ends once over 90%
        // of the image is in it.
        screen.waitFor("iron-red image", () -> screen.image(PseudoColorType.PSEUDO_IRON_RED).inPalette > 0.9f);
        // The scene is upright once turned: its hot spot lies in the lower right.
        LiveScreen.Image image = screen.image(PseudoColorType.PSEUDO_IRON_RED);
        assertTrue(image.hotX > 0.6f && image.hotY > 0.6f);

        // Detaching goes through the property DeviceMonitor reads. The screen must go offline,
        // hide the camera view and clear MyApp.device_connected.
        System.setProperty(DeviceMonitor.PROPERTY, "detached");
        screen.waitFor("offline", () -> a.prompt_ctv.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.v1_device_offline_alarm), a.prompt_ctv.getText().toString());
        assertEquals(View.INVISIBLE, a.cameraView.getVisibility());
        assertFalse(MyApp.device_connected || a.titleBarActionFixImage.isEnabled());
    }

    @Test
    public void failedStreamIsReopened() {
        System.setProperty(IrCamera.FAIL_AFTER_PROPERTY, "3");
        screen = LiveScreen.start(true);
        // Cleared right after start, so only the first stream breaks after 3 frames and the
        // reopened one keeps running.
        System.clearProperty(IrCamera.FAIL_AFTER_PROPERTY);
        // The first stream broke after 3 frames; without a restart the image would stand still.
        LiveScreen.run(1000);
        // The frame left showing after the break; a later bitmap that differs proves frames arrive
        // again.
        Bitmap before = screen.activity.cameraView.getBitmap();
        screen.waitFor("new frames", () -> !before.sameAs(screen.activity.cameraView.getBitmap()));
        assertTrue(MyApp.device_connected);
    }

    @Test
    public void modelSwitchChangesTheToolsAndTheStoredModeFollowsIt() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        // First tap enters Pro: the measuring tools and build area appear, the info list and
        // second tool row go, and position is disabled.
        screen.tap(a.titleBarModelSwitch);
        assertEquals(View.VISIBLE, a.popuImgMenuTemperature.getVisibility());
        assertEquals(View.VISIBLE, a.build_area.getVisibility());
        assertEquals(View.GONE, a.ll_info_container.getVisibility());
        assertEquals(View.GONE, a.rl_tool_item_2.getVisibility());
        assertEquals("快照", a.tv_camera_action.getText().toString());
        assertFalse(a.titleBarActionPositionImage.isEnabled());
        assertEquals(Constants.MODE_PRO, SharedPreferencesUtils.getParam(a, Constants.SP_KEY_MODE, ""));

        // A second tap returns to the common mode and stores MODE_COM.
        screen.tap(a.titleBarModelSwitch);
        assertEquals(View.INVISIBLE, a.popuImgMenuTemperature.getVisibility());
        assertEquals(View.VISIBLE, a.ll_info_container.getVisibility());
        assertEquals("开始检测", a.tv_camera_action.getText().toString());
        assertEquals(Constants.MODE_COM, SharedPreferencesUtils.getParam(a, Constants.SP_KEY_MODE, ""));
        // Pro chosen, unplugged and plugged in again: the screen comes back in Pro.
        screen.tap(a.titleBarModelSwitch);
        System.setProperty(DeviceMonitor.PROPERTY, "detached");
        // While offline the switch is disabled and unchecked, but the stored mode stays Pro, so
        // reattaching checks it again.
        screen.waitFor("offline", () -> !a.titleBarModelSwitch.isEnabled());
        assertFalse(a.titleBarModelSwitch.isChecked());
        System.setProperty(DeviceMonitor.PROPERTY, "attached");
        screen.waitFor("online", () -> a.titleBarModelSwitch.isEnabled());
        assertTrue(a.titleBarModelSwitch.isChecked());
        assertEquals(View.VISIBLE, a.build_area.getVisibility());
    }

    @Test
    public void positionShowsTheFrameExtremesAndToolsMeasureAndDeleteRegions() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        screen.tap(a.titleBarActionPosition);
        // The hottest pixel is marked in red on the hot spot (frame pixel about 150, 205 of 192 x 256).
        screen.waitFor("maximum marked", () -> {
            Bitmap overlay = a.temperatureView.getRegionAndValueBitmap();
            // Scales frame pixels to overlay pixels, since the overlay need not be 192 × 256;
            // opaque red marks the maximum.
            float sx = overlay.getWidth() / 192f, sy = overlay.getHeight() / 256f;
            return overlay.getPixel(Math.round(150 * sx), Math.round(205 * sy)) == 0xFFFF0000;
        });

        // Pro mode is entered first, as only Pro shows the point, line and rectangle tools.
        screen.tap(a.titleBarModelSwitch);
        screen.tap(a.ivPoint);
        // Drags are in frame pixels: a point on the hot spot, a line along row 20, and a rectangle
        // drawn from lower right to upper left.
        screen.drag(150, 205, 150, 205);
        screen.tap(a.ivLine);
        screen.drag(10, 20, 60, 20);
        screen.tap(a.ivRect);
        screen.drag(180, 230, 120, 185);
        // Waits for every region's measured flag before its min and max are read.
        screen.waitFor("measured", () -> a.temperatureView.getRegions().stream().allMatch(r -> r.measured));
        List<Region> regions = a.temperatureView.getRegions();
        assertEquals(3, regions.size());
        assertTrue(regions.get(0).max > 45);
        // The line on row 20 lies in the cool part of the scene, between 20 and 25.
        assertTrue(regions.get(1).min > 20 && regions.get(1).max < 25);
        Region rect = regions.get(2);
        // The corners are put in order, so x1 is the smaller x, 120, though the drag began at 180.
        assertEquals(120, rect.x1);
        assertTrue(rect.max > 45 && rect.min < rect.max && rect.maxX > 140 && rect.maxX < 160);

        // With the delete tool a touch removes the region hit. At 150, 205 the point is removed
        // rather than the enclosing rectangle, then 30, 21 hits the line and 120, 200 the
        // rectangle's left edge.
        screen.tap(a.ivClear);
        screen.drag(150, 205, 150, 205);
        assertEquals(2, a.temperatureView.getRegions().size());
        screen.drag(30, 21, 30, 21);
        screen.drag(120, 200, 120, 200);
        assertTrue(a.temperatureView.getRegions().isEmpty());
    }

    @Test
    public void calibrateSendsTheUpdateAndSaysSo() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        // Calibrating shows the success toast and leaves the button enabled for another run.
        screen.tap(a.titleBarActionFix);
        assertEquals(a.getString(R.string.align_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(a.titleBarActionFixImage.isEnabled());
    }

    @Test
    public void eachPaletteOfThePanelColoursTheLiveImage() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        screen.tap(a.titleBarActionFakeColor);
        assertEquals(View.VISIBLE, a.fakeColorContainer.getVisibility());
        // views[i] selects palettes[i]. Iron red is second, so white hot, chosen first, has
        // replaced the default iron red and the before check can pass.
        int[] views = {R.id.fake_color_p1, R.id.fake_color_p3, R.id.fake_color_p4, R.id.fake_color_p7, R.id.fake_color_p11};
        PseudoColorType[] palettes = {PseudoColorType.PSEUDO_WHITE_HOT, PseudoColorType.PSEUDO_IRON_RED,
                PseudoColorType.PSEUDO_RAINBOW, PseudoColorType.PSEUDO_RED_HOT, PseudoColorType.PSEUDO_BLACK_HOT};
        for (int i = 0; i < views.length; i++) {
            PseudoColorType palette = palettes[i];
            // A black pixel at 5, 5 means no live frame is drawn yet.
            screen.waitFor("a live image", () -> a.cameraView.getBitmap().getPixel(5, 5) != 0xFF000000);
            // The image must not already be mostly in the palette, or the wait after the tap would
            // prove nothing.
            assertTrue(palette + " before", screen.image(palette).inPalette < 0.5f);
            screen.tap(a.findViewById(views[i]));
            screen.waitFor(palette + " image", () -> screen.image(palette).inPalette > 0.9f);
        }
    }

    @Test
    public void moreMenuFlipsTheImageAndSetsSelfieMode() {
        screen = LiveScreen.start(true);
        Pcba_MainActivity a = screen.activity;
        screen.tap(a.titleBarActionMore);
        assertEquals(View.VISIBLE, a.menuBar.getVisibility());
        // Flipping turns the scene so its hot spot moves from the lower right to the upper left.
        screen.tap(a.switchPhotoReversion);
        assertTrue(MyApp.reverse_orientation);
        screen.waitFor("flipped image", () -> {
            LiveScreen.Image image = screen.image(PseudoColorType.PSEUDO_IRON_RED);
            return image.inPalette > 0.9f && image.hotX < 0.4f && image.hotY < 0.4f;
        });
        screen.tap(a.switchPhotoSelf);
        assertTrue(MyApp.mode_selfie);
    }

    @Test
    public void turningTheDeviceTurnsTheControls() {
        screen = LiveScreen.start(false);
        Pcba_MainActivity a = screen.activity;
        // The listener is called directly with device degrees instead of sensor events.
        a.mOrientationListener.onOrientationChanged(90);
        // 90 device degrees turn the controls by -90 and show the right splitter.
        assertEquals(-90, Pcba_MainActivity.rotation_degree);
        assertEquals(-90f, a.cameraAction.getRotation(), 0);
        assertEquals(-90f, a.titleBarActionMore.getRotation(), 0);
        assertEquals(View.VISIBLE, a.menuBarSpliterRight.getVisibility());
        a.mOrientationListener.onOrientationChanged(180);
        a.mOrientationListener.onOrientationChanged(135);
        assertEquals(180f, a.prompt_ctv.getRotation(), 0);
        // 355 yields 360 rather than 0, and the right splitter is hidden again.
        a.mOrientationListener.onOrientationChanged(355);
        assertEquals(360, Pcba_MainActivity.rotation_degree);
        assertEquals(View.GONE, a.menuBarSpliterRight.getVisibility());
    }

    /** The settings panel of the V1 screen, opened with the camera attached. */
    private SlideFragment openSlide(ActivityController<V1_MainActivity> v1) {
        // Gives the V1 screen time to find the camera before the panel is opened.
        LiveScreen.run(700);
        v1.get().findViewById(R.id.title_bar_action_more).performClick();
        // The 50 ms idle lets the fragment transaction run, so the fragment can be found by its
        // "slide" tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return (SlideFragment) v1.get().getSupportFragmentManager().findFragmentByTag("slide");
    }

    @Test
    public void slideAmbientTemperatureIsStoredInCelsiusWhileFahrenheitIsShown() {
        // Fahrenheit is stored before the activity is built so the panel starts in that unit.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), Constants.SP_KEY_TEMP, Constants.TEMPUNIT_FAH);
        ActivityController<V1_MainActivity> v1 = Robolectric.buildActivity(V1_MainActivity.class).setup();
        try {
            View panel = openSlide(v1).getView();
            SeekBar bar = panel.findViewById(R.id.seek_bar_environment_temperature);
            // 46 * 0.65 - 10 = 19.9 °C, shown as 66 °F.
            bar.setProgress(46);
            // The panel's listener is called with stop-tracking by hand, as a finished drag would.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            // 66 °F is 19 × 1.8 + 32 = 66.2 shown as 66. The shown value and the camera's TA both
            // use the whole 19 °C, while the preference keeps 19.9.
            assertEquals("66°F", ((TextView) panel.findViewById(R.id.environment_temperature_content)).getText().toString());
            assertEquals(19.9f, (float) SharedPreferencesUtils.getParam(v1.get(), "tempCorrection_ta", 0f), 1e-3f);
            int[] ta = new int[1];
            v1.get().getIrcmd().getPropTPDParams(PropTPDParams.TPD_PROP_TA, ta);
            assertEquals(DataConversion.tempIn(19), ta[0]);
        } finally {
            // Destroyed here since these tests do not use the screen field that close handles.
            v1.pause().stop().destroy();
        }
    }

    @Test
    public void touchOutsideTheSlidePanelClosesIt() {
        ActivityController<V1_MainActivity> v1 = Robolectric.buildActivity(V1_MainActivity.class).setup();
        try {
            SlideFragment slide = openSlide(v1);
            View decor = slide.getDialog().getWindow().getDecorView();
            // An x beyond the decor's width puts the down and up events outside the panel.
            float x = decor.getWidth() + 100f;
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 100, 0));
            // Idling runs the dismissal, after which the fragment is no longer added.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(slide.isAdded());
        } finally {
            v1.pause().stop().destroy();
        }
    }
}
