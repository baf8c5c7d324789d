package com.ixlezo.Z5.activity;

import static com.ixlezo.Z5.activity.LiveScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.bodytemplibrary.BodyTempUtil;
import com.dalvitro.bodytemplibrary.util.TempZone;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.uvc.DeviceMonitor;
import com.dalvitro.uvc.IrCamera;
import com.ixlezo.Z5.HostCodecs;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.camera.IRUVC;
import com.ixlezo.Z5.utils.CameraUtils;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.view.CameraSurfaceView;
import com.ixlezo.Z5.view.V1_TemperatureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

/**
 * The V1 screen's jobs with the camera stand-in, and the settings drawer's switches that change
 * what the screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class V1_MainActivityTest {

    private ActivityController<V1_MainActivity> controller;
    private V1_MainActivity activity;

    @Before
    public void setUp() {
        System.clearProperty(DeviceMonitor.PROPERTY);
        V1_MainActivity.isOpenL = false;
        V1_MainActivity.isOpenH = false;
        MyApp.body_temp = false;
        MyApp.silent_shooting = false;
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty(DeviceMonitor.PROPERTY);
        System.clearProperty(IrCamera.FAIL_AFTER_PROPERTY);
    }

    private void open() {
        controller = Robolectric.buildActivity(V1_MainActivity.class).setup();
        activity = controller.get();
    }

    private void openConnected() {
        open();
        run(700);
        assertEquals(View.INVISIBLE, activity.prompt_ctv.getVisibility());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private int tpd(CommonParams.PropTPDParams param) {
        int[] value = new int[1];
        activity.getIrcmd().getPropTPDParams(param, value);
        return value[0];
    }

    private static float celsius(CharSequence label) {
        return Float.parseFloat(label.toString().replaceAll("[^0-9.\\-]", ""));
    }

    private TextView rangeLabel(int id) {
        return activity.mTempRangeBar.findViewById(id);
    }

    private SlideFragment openSlide() {
        click(R.id.title_bar_action_more);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        SlideFragment slide = (SlideFragment) activity.getSupportFragmentManager().findFragmentByTag("slide");
        assertNotNull(slide);
        return slide;
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private ShadowSoundPool shutterPool() throws Exception {
        java.lang.reflect.Field f = V1_MainActivity.class.getDeclaredField("audioUtils");
        f.setAccessible(true);
        return shadowOf(((com.ixlezo.Z5.utils.AudioUtils) f.get(activity)).soundPool);
    }

    @Test
    public void startsOfflineThenShowsTheLiveImageWhenTheCameraIsAttached() {
        System.setProperty(DeviceMonitor.PROPERTY, "detached");
        open();
        run(300);
        assertEquals(View.VISIBLE, activity.prompt_ctv.getVisibility());
        assertEquals(activity.getString(R.string.v1_device_offline_alarm), activity.prompt_ctv.getText().toString());
        assertTrue(!activity.titleBarActionMoreImage.isEnabled() && !activity.cameraAction.isEnabled());

        System.setProperty(DeviceMonitor.PROPERTY, "attached");
        run(700);
        assertEquals(View.INVISIBLE, activity.prompt_ctv.getVisibility());
        assertTrue(activity.titleBarActionMoreImage.isEnabled() && activity.cameraAction.isEnabled());
        Bitmap shown = activity.cameraView.getBitmap();
        assertNotEquals(Color.BLACK, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        System.setProperty(DeviceMonitor.PROPERTY, "detached");
        run(400);
        assertEquals(View.VISIBLE, activity.prompt_ctv.getVisibility());
    }

    @Test
    public void brokenStreamReopensTheCamera() {
        System.setProperty(IrCamera.FAIL_AFTER_PROPERTY, "2");
        open();
        run(150);
        IRUVC first = activity.getP2camera();
        System.clearProperty(IrCamera.FAIL_AFTER_PROPERTY);
        run(1200);
        assertNotSame(first, activity.getP2camera());
        assertNotNull(activity.getIrcmd());
    }

    @Test
    public void titleBarSetsDistancePaletteCalibrationAndMode() {
        openConnected();
        click(R.id.title_bar_action_distance);
        assertEquals(View.VISIBLE, activity.distance_container.getVisibility());
        SeekBar seekBar = activity.temperatureDistanceSeekBar;
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("2.6 m", activity.temperatureDistanceTextView.getText().toString());
        assertEquals(2.6f, (float) SharedPreferencesUtils.getParam(activity, "tempCorrection_dist", 0f), 1e-4f);

        click(R.id.title_bar_action_fake_color);
        assertEquals(View.VISIBLE, activity.recycler_view.getVisibility());
        assertEquals(View.GONE, activity.distance_container.getVisibility());
        RecyclerView list = activity.recycler_view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(CommonParams.PseudoColorType.PSEUDO_RAINBOW.ordinal()).itemView.performClick();
        assertEquals(CommonParams.PseudoColorType.PSEUDO_RAINBOW, activity.getCurPalette());

        click(R.id.title_bar_action_fix);
        assertEquals(activity.getString(R.string.align_successfully), ShadowToast.getTextOfLatestToast());

        activity.titleBarModelSwitch.setChecked(true);
        assertEquals(View.VISIBLE, activity.popuImgMenuTemperature.getVisibility());
        assertEquals(Constants.MODE_PRO, SharedPreferencesUtils.getParam(activity, Constants.SP_KEY_MODE, ""));
        activity.titleBarModelSwitch.setChecked(false);
        assertEquals(Constants.MODE_COM, SharedPreferencesUtils.getParam(activity, Constants.SP_KEY_MODE, ""));
    }

    @Test
    public void measuringToolsFillTheListsAndTheRangeBar() {
        openConnected();
        activity.titleBarModelSwitch.setChecked(true);
        View tv = activity.temperatureView;
        int w = tv.getWidth(), h = tv.getHeight();
        click(R.id.point);
        touch(tv, w / 2f, h / 2f, w / 2f, h / 2f);
        click(R.id.rect);
        touch(tv, w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        click(R.id.feature_temperature);
        assertEquals(View.VISIBLE, activity.ll_temp_data_container.getVisibility());
        run(300);
        assertEquals(1, activity.rv_point.getAdapter().getItemCount());
        assertEquals(0, activity.rv_line.getAdapter().getItemCount());
        assertEquals(1, activity.rv_rectangle.getAdapter().getItemCount());
        float max = celsius(rangeLabel(R.id.tv_temp_max).getText());
        float min = celsius(rangeLabel(R.id.tv_temp_min).getText());
        assertTrue(min > 19 && min < 23 && max > 50 && max < 70);

        click(R.id.clear);
        touch(tv, w / 2f, h / 2f, w / 2f, h / 2f);
        // The list adapters work out changes on a background thread.
        for (int i = 0; i < 60 && activity.rv_point.getAdapter().getItemCount() > 0; i++) run(50);
        assertEquals(0, activity.rv_point.getAdapter().getItemCount());
        click(R.id.feature_temperature);
        assertEquals(View.GONE, activity.ll_temp_data_container.getVisibility());
    }

    @Test
    public void photoAndVideoTabsTakeAPhotoOrRecordAVideo() throws Exception {
        openConnected();
        // From API 23 on, a photo waits for the storage permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            click(R.id.camera_action);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        click(R.id.camera_action);
        File[] photos = new File(MyApp.appPath).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, photos.length);
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(0.1f, shutterPool().getResourcePlaybacks(R.raw.shutter).get(0).leftVolume, 0f);

        HostCodecs.addAvcEncoder();
        click(R.id.tab_icon_blank_video);
        click(R.id.camera_action);
        assertEquals(View.VISIBLE, activity.tvRecordTime.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00", activity.tvRecordTimeMin.getText().toString());
        assertEquals("02", activity.tvRecordTimeSec.getText().toString());
        click(R.id.camera_action);
        assertEquals(View.GONE, activity.tvRecordTime.getVisibility());
        assertEquals(1, new File(MyApp.appPath).listFiles((d, n) -> n.endsWith(".mp4")).length);
    }

    @Test
    public void galleryAndPhoneCameraInset() {
        openConnected();
        grantStorage();
        click(R.id.camera_gallery);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        click(R.id.camera_nestedView);
        assertEquals(View.VISIBLE, activity.mAspectLayout.getVisibility());
        assertTrue(activity.mAspectLayout.getChildAt(0) instanceof CameraSurfaceView);
        int camera = CameraUtils.getCameraID();
        click(R.id.nested_view_flip);
        assertEquals(1 - camera, CameraUtils.getCameraID());

        float x = activity.mAspectLayout.getX();
        long t = SystemClock.uptimeMillis();
        activity.onTouchNestedView(activity.mAspectLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchNestedView(activity.mAspectLayout, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        assertNotEquals(x, activity.mAspectLayout.getX(), 1f);

        click(R.id.camera_nestedView);
        assertEquals(View.GONE, activity.mAspectLayout.getVisibility());
    }

    @Test
    public void alarmsSoundWhenTheFrameCrossesAThreshold() {
        openConnected();
        SlideFragment slide = openSlide();
        ((TextView) slide.getView().findViewById(R.id.max_temperature_edit_text)).setText("40");
        ((android.widget.CompoundButton) slide.getView().findViewById(R.id.switch_alert_on_high)).setChecked(true);
        assertTrue(V1_MainActivity.isOpenH);
        assertEquals(40f, (float) SharedPreferencesUtils.getParam(activity, Constants.TEMP_MAX, 0f), 0f);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        run(400);
        assertNotNull(shadowOf(vibrator).getPattern());

        // Above every temperature of the frame: no alarm.
        SharedPreferencesUtils.setParam(activity, Constants.TEMP_MAX, 100f);
        vibrator.cancel();
        run(2500);
        assertTrue(shadowOf(vibrator).isCancelled());

        // The room is below 25 °C.
        SharedPreferencesUtils.setParam(activity, Constants.TEMP_MIN, 25f);
        V1_MainActivity.isOpenL = true;
        run(2500);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void unitSwitchShowsFahrenheitAndLogoSwitchShowsTheLogo() {
        openConnected();
        activity.titleBarModelSwitch.setChecked(true);
        SlideFragment slide = openSlide();
        ((android.widget.CompoundButton) slide.getView().findViewById(R.id.switch_unit_change)).setChecked(true);
        ((android.widget.CompoundButton) slide.getView().findViewById(R.id.switch_show_logo)).setChecked(true);
        run(300);
        CharSequence min = rangeLabel(R.id.tv_temp_min).getText();
        assertTrue(min.toString().endsWith("°F"));
        // The room's 21 °C is about 70 °F.
        assertEquals(70f, celsius(min), 2f);
        assertEquals(View.VISIBLE, activity.logo_civ.getVisibility());
    }

    @Test
    public void bodyTemperatureSwitchShowsBodyTemperatures() {
        openConnected();
        activity.titleBarModelSwitch.setChecked(true);
        View tv = activity.temperatureView;
        // The person walks from side to side; a line across the room at this height crosses their body.
        click(R.id.line);
        touch(tv, 1, tv.getHeight() * 0.62f, tv.getWidth() - 1, tv.getHeight() * 0.62f);
        click(R.id.feature_temperature);
        run(200);
        RecyclerView.ViewHolder row = activity.rv_line.findViewHolderForAdapterPosition(0);
        float skin = celsius(((TextView) row.itemView.findViewById(R.id.tvMax)).getText());
        assertTrue(skin >= 30 && skin <= 32.6f);
        MyApp.body_temp = true;
        run(200);
        row = activity.rv_line.findViewHolderForAdapterPosition(0);
        float body = celsius(((TextView) row.itemView.findViewById(R.id.tvMax)).getText());
        assertTrue(body > 34 && body < 37.5f);
    }

    @Test
    public void bodyTemperatureOnlyMapsSkinReadingsOf25To40() {
        assertEquals(20f, BodyTempUtil.getBodyTempFixedZone(20f), 0);
        assertEquals(45f, BodyTempUtil.getBodyTempFixedZone(45f), 0);
        double body = BodyTempUtil.getBodyTempFixedZone(33f);
        assertTrue(body > 33 && body < 40);
        double normal = BodyTempUtil.getBodyTemp(TempZone.NORMAL, 33f);
        // A device language with a decimal comma gives the same body temperatures.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(body, BodyTempUtil.getBodyTempFixedZone(33f), 0);
            assertEquals(normal, BodyTempUtil.getBodyTemp(TempZone.NORMAL, 33f), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void silentShootingMutesTheShutter() throws Exception {
        openConnected();
        grantStorage();
        SlideFragment slide = openSlide();
        ((android.widget.CompoundButton) slide.getView().findViewById(R.id.switch_silent_shooting)).setChecked(true);
        slide.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.camera_action);
        assertEquals(0f, shutterPool().getResourcePlaybacks(R.raw.shutter).get(0).leftVolume, 0f);
    }

    @Test
    public void rememberedPaletteIsAppliedAtStart() {
        openConnected();
        click(R.id.title_bar_action_fake_color);
        RecyclerView list = activity.recycler_view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(CommonParams.PseudoColorType.PSEUDO_RED_HOT.ordinal()).itemView.performClick();
        SlideFragment slide = openSlide();
        ((android.widget.CompoundButton) slide.getView().findViewById(R.id.switch_palette_save)).setChecked(true);
        controller.pause().stop().destroy();
        open();
        assertEquals(CommonParams.PseudoColorType.PSEUDO_RED_HOT, activity.getCurPalette());
    }

    @Test
    public void gainSwitchShowsProgressUntilTheTablesAreRead() {
        openConnected();
        SlideFragment slide = openSlide();
        ((android.widget.CompoundButton) slide.getView().findViewById(R.id.switch_gain)).setChecked(true);
        assertEquals(View.VISIBLE, activity.loadingProgress.getVisibility());
        assertEquals(1, tpd(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL));
        run(500);
        assertEquals(View.GONE, activity.loadingProgress.getVisibility());
    }
}
