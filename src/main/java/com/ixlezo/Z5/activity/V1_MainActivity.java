/*
 * Runs a live thermal-camera screen. startUSB builds an IRUVC that fills the shared image and
 * temperature arrays and syncimage; ImageThread turns image into bitmap with the current palette;
 * CameraView and V1_TemperatureView draw from those same objects. onStart starts this chain only
 * when isrun is false, onStop tears it down, and the main-looper handler rebuilds the USB camera
 * when IRUVC posts RESTART_USB. Title and tool buttons are TitleViewGroup and FeatureViewGroup
 * objects keyed by view id, and each one's callback acts on state 2. Photos and videos come from
 * composite_image and are saved under MyApp.appPath; a photo also gets a database row.
 */
package com.ixlezo.Z5.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.adapter.ImgAdapter;
import com.ixlezo.Z5.adapter.TempLineAdapter;
import com.ixlezo.Z5.adapter.TempPointAdapter;
import com.ixlezo.Z5.adapter.TempRectAdapter;
import com.ixlezo.Z5.bean.SlideEventEnum;
import com.ixlezo.Z5.bean.temp.TemperatureLine;
import com.ixlezo.Z5.bean.temp.TemperaturePoint;
import com.ixlezo.Z5.bean.temp.TemperatureRect;
import com.ixlezo.Z5.camera.IRUVC;
import com.ixlezo.Z5.thread.ImageThread;
import com.ixlezo.Z5.utils.AudioUtils;
import com.ixlezo.Z5.utils.CameraUtils;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.utils.SystemUtils;
import com.ixlezo.Z5.utils.TempSetHelper;
import com.ixlezo.Z5.utils.VideoUtils;
import com.ixlezo.Z5.view.CameraSurfaceView;
import com.ixlezo.Z5.view.CameraView;
import com.ixlezo.Z5.view.Custom_ImageView;
import com.ixlezo.Z5.view.Custom_TextView;
import com.ixlezo.Z5.view.Histogram;
import com.ixlezo.Z5.view.Main_View;
import com.ixlezo.Z5.view.NumberProgressBar;
import com.ixlezo.Z5.view.PopStorePrivacy;
import com.ixlezo.Z5.view.TempRangeSeekBarLayout;
import com.ixlezo.Z5.view.V1_PopuPhotos;
import com.ixlezo.Z5.view.V1_TemperatureView;
import com.ixlezo.Z5.viewHolder.FeatureViewGroup;
import com.ixlezo.Z5.viewHolder.TitleViewGroup;
import com.ixlezo.dao.gene.SnapshotDao;
import com.ixlezo.dao.gene.SnapshotData;
import com.ixlezo.dao.rx.MyCompletableObserver;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The V1 main screen: the same live thermal image as Pcba_MainActivity (IRUVC, ImageThread,
 * CameraView, V1_TemperatureView), with a title bar (settings drawer, measuring distance, palette
 * list, calibration, normal / professional mode), the measuring tools with their lists and the
 * frame's range, and a tool bar that takes photos or videos, opens the gallery and the phone
 * camera inset. It hosts SlideFragment, the settings drawer, and acts on its events.
 */
public class V1_MainActivity extends AppCompatActivity implements Main_View,
        CompoundButton.OnCheckedChangeListener, GestureDetector.OnGestureListener,
        SlideFragment.SlideEventListener {

    TextView mBtnSwitch;
    Histogram tempZhu;
    LinearLayout titleBar;
    ImageView titleBarActionMoreImage;
    TextView titleBarActionMoreText;
    RelativeLayout titleBarActionMore;
    ImageView titleBarActionDistanceImage;
    TextView titleBarActionDistanceText;
    RelativeLayout titleBarActionDistance;
    RelativeLayout titleBarModelSwitchContainer;
    SwitchButton titleBarModelSwitch;
    TextView titleBarModelSwitchText;
    ImageView titleBarActionFakeColorImage;
    TextView titleBarActionFakeColorText;
    RelativeLayout titleBarActionFakeColor;
    ImageView titleBarActionFixImage;
    TextView titleBarActionFixText;
    RelativeLayout titleBarActionFix;
    RelativeLayout distance_container;
    TextView temperatureDistanceTextView;
    SeekBar temperatureDistanceSeekBar;
    TextView temperature_distance_min;
    TextView temperature_distance_max;
    RecyclerView recycler_view;
    RelativeLayout rlBitmap;
    RelativeLayout rl_content;
    LinearLayout logo_civ;
    RelativeLayout mAspectLayout;
    ImageView nestedViewFlip;
    FrameLayout flContent;
    LinearLayout popuImgMenuTemperature;
    ImageView ivPoint;
    ImageView ivLine;
    ImageView ivRect;
    ImageView featureTemperature;
    ImageView ivClear;
    V1_TemperatureView temperatureView;
    Custom_TextView prompt_ctv;
    CameraView cameraView;
    LinearLayout pointContainer;
    LinearLayout lineContainer;
    LinearLayout rectContainer;
    LinearLayout temperatureContainer;
    LinearLayout deleteContainer;
    TempRangeSeekBarLayout mTempRangeBar;
    LinearLayout ll_temp_data_container;
    RecyclerView rv_line;
    RecyclerView rv_point;
    RecyclerView rv_rectangle;
    ImageView cameraNestedActionView;
    TextView tvCameraNestedActionView;
    ImageView cameraGalleryActionView;
    TextView tv_camera_gallery;
    RelativeLayout imageToolBar;
    LinearLayout toolBarModelSwitchContainer;
    RelativeLayout toolBarModelSwitchIndicator;
    TextView tabIconBlankLeft;
    ImageView cameraAction;
    TextView tabIconBlankPhoto;
    TextView tabIconBlankVideo;
    TextView tabIconBlankRight;
    LinearLayout tvRecordTime;
    TextView tvRecordTimeMin;
    TextView tvRecordTimeSec;
    Custom_ImageView image_civ;
    FrameLayout frame_container;
    LinearLayout llSlogan;
    NumberProgressBar loadingProgress;

    private static final String TAG = "V1_MainActivity";
    /**
     * Request codes that onRequestPermissionsResult matches to decide whether to run the pending
     * storage operation or open the phone camera.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_RW = 2;
    // While the gain tables load, the bar moves this far every PROGRESS_STEP_MS, short of the end.
    private static final int PROGRESS_STEP = 5;
    /**
     * At 5 every 100 ms, a bar with a maximum of 100 moves from 0 to 95 in about two seconds and
     * then waits there.
     */
    private static final long PROGRESS_STEP_MS = 100;

    /** Last device rotation as the orientation listener reports it (360 upright). */
    public static int rotation_degree = 0;
    /** Low and high temperature alarms, switched in SlideFragment. */
    public static boolean isOpenL = false;
    /**
     * Read through the suppliers passed to temperatureView in initViewAction, so a change made in
     * the drawer is seen at once without registering anything again.
     */
    public static boolean isOpenH = false;

    /**
     * Enabled at the end of initViewAction and disabled in onDestroy.
     */
    OrientationEventListener mOrientationListener;
    GestureDetector gestureDetector;
    /**
     * Keyed by the clicked view's id, so onTitleViewIconClicked can route a click with
     * view.getId(); show_connectivity_state opens or closes every entry.
     */
    private final Map<Integer, TitleViewGroup> titleViewHolder = new HashMap<>();
    /**
     * Holds the five tool buttons; deSelectToolsBut walks this map to turn the radio-style tools
     * off.
     */
    private final Map<Integer, FeatureViewGroup> featureViewHolder = new HashMap<>();

    /** Sensor frame size as delivered over USB: IRUVC gets cameraHeight * 2 = 384 by 256. */
    private int cameraWidth = 256, cameraHeight = 192;
    /** The processed image is handled rotated: 192 wide by 256 high. */
    private int imageWidth = 192, imageHeight = 256;
    /** Shared by IRUVC, ImageThread and the temperature view; never reallocated while they run. */
    private byte[] image = new byte[imageWidth * imageHeight * 2];
    /**
     * The same size as image: 192 * 256 * 2 = 98304 bytes. IRUVC writes it, the temperature view
     * reads it, and capture_image stores a clone of it.
     */
    private byte[] temperature = new byte[imageWidth * imageHeight * 2];
    /**
     * The frame object that IRUVC, ImageThread and both views share; onStop marks it invalid, and
     * calibrate reads its type.
     */
    private SynchronizedBitmap syncimage = new SynchronizedBitmap();
    /**
     * Created at 192 by 256 in initData, filled by ImageThread and drawn by CameraView.
     */
    private Bitmap bitmap;
    /**
     * Replaced by each startUSB call and null until the first onStart, so getIrcmd returns null
     * until then.
     */
    private IRUVC p2camera;
    private ImageThread imageThread;
    private CameraSurfaceView mCameraSurfaceView;
    /**
     * Created in initData, which runs in onCreate, so it is set before onStart passes it to IRUVC.
     */
    private Handler handler;
    /**
     * Runs recordTick, progressTick and insetSizer; onDestroy removes everything still posted to
     * it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onStart and cleared by onStop, so one start always pairs with one stop and no second
     * image thread starts.
     */
    private boolean isrun = false;

    /**
     * Replaced in initView by the stored palette when its index is valid.
     */
    private CommonParams.PseudoColorType curPalette = CommonParams.PseudoColorType.PSEUDO_IRON_RED;
    /**
     * Kept here so that the ImageThread created by the next startISP gets the drawer's last
     * choice.
     */
    private boolean enhance = false;
    private ImgAdapter imgAdapter;
    private TempPointAdapter tempPointAdapter;
    private TempLineAdapter tempLineAdapter;
    private TempRectAdapter tempRectAdapter;
    // The gallery last opened; the photo view returns to it.
    private V1_PopuPhotos popuPhotos;
    private SlideFragment slideFragment;

    /**
     * True while the phone camera inset is shown; onStop and a disconnect hide the inset only when
     * this is set.
     */
    private boolean isShowCamera = false;
    /**
     * Set only when the inset button asks for the camera, so a camera permission grant opens the
     * inset only after that request.
     */
    private boolean requestCamera = false;
    /**
     * Width in pixels of the phone camera inset; insetSizer derives the inset's height from it.
     */
    public static int cameraView_width_proto = 0;
    int cameraView_height = 0;
    int cameraView_width = 0;

    /** The tool bar's tab: camera_action takes a photo, or starts and stops a video. */
    private boolean videoMode = false;
    /**
     * The frame-queueing thread in StartRecorder loops while this is true; StopRecorder clears it
     * to end that loop.
     */
    private boolean isStartRec = false;
    private String videoPath = "";
    private VideoUtils videoUtils;
    /**
     * Seconds recorded so far; StartRecorder resets it to 0 and recordTick advances it.
     */
    private long second = 0;
    /**
     * The action that waits for storage permission: OPERATION_CAPTURE or OPERATION_RECORD.
     * handle_RWResult runs it and then clears it.
     */
    String operation;

    private AudioUtils audioUtils;
    /**
     * Sound id for the shutter, taken from the array that audioUtils.init returns in the order of
     * the resources passed to it.
     */
    private int shutterSound;

    /** Counts the recording time shown in tvRecordTime, one tick a second. */
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            // Shows the count and then increments it, so the first tick shows 00:00; after 75
            // ticks the display reads 01:15.
            show_recordTime(second++);
            // Reposts itself every second until StopRecorder or onDestroy removes it.
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Moves the loading bar forward while the gain tables are read; hide_progressBar ends it.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The step is taken only while it stays below the maximum. With a maximum of 100,
            // progress runs 0, 5, ..., 95 and then stops, because 95 + 5 is not below 100. Only
            // hide_progressBar fills the bar.
            if (loadingProgress.getProgress() + PROGRESS_STEP < loadingProgress.getMax()) {
                loadingProgress.incrementProgressBy(PROGRESS_STEP);
            }
            // Keeps reposting even after the bar has stopped moving, until hide_progressBar or
            // onDestroy removes the callback.
            uiHandler.postDelayed(this, PROGRESS_STEP_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Draws the layout behind a translucent navigation bar and a transparent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        // A stored English preference is applied once per process, as on the Pcba screen.
        if (!MyApp.language_set) {
            String language_str = (String) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_LANG, Constants.LANGUAGE_CHINESE);
            if (language_str.equals(Constants.LANGUAGE_ENGLISH)) {
                SystemUtils systemUtils = new SystemUtils(this);
                systemUtils.change_appLanguage(Locale.ENGLISH);
                MyApp.language_set = true;
            }
        }
        setContentView(R.layout.activity_main_v1);
        ButterKnife.bind(this);

        // Order matters: initView sizes the views and creates the adapters, initViewAction wires
        // the listeners that use those adapters, and initData creates the bitmap and the handler
        // that onStart needs.
        initView();
        initViewAction();
        initData();
        settingsCall();
        // Needed for hide_progressBar to receive its event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        Log.w(TAG, "onStart");
        super.onStart();
        if (!isrun) {
            // Both calls use bitmap, syncimage and the handler, all created in onCreate.
            startUSB();
            startISP();
            temperatureView.start();
            cameraView.start();
            isrun = true;
        }
    }

    /** Stops the image thread, then the views, a recording and the phone camera, then the USB camera. */
    @Override
    protected void onStop() {
        Log.w(TAG, "onStop");
        super.onStop();
        // The image thread is told to stop through its flag, and the shared frame is marked
        // invalid, before the views stop.
        imageThread.running = false;
        syncimage.valid = false;
        temperatureView.stop();
        cameraView.stop();
        // A running recording is stopped here, before the phone camera and the USB camera go away,
        // because its thread keeps calling composite_image, which reads both.
        if (isStartRec) {
            StopRecorder();
        }
        isrun = false;
        if (isShowCamera) {
            hide_protoCamera();
        }
        // The phone camera is released even when the inset was not shown; CameraUtils holds it
        // statically.
        CameraUtils.stopPreview();
        CameraUtils.releaseCamera();
        // Null only if onStart never ran; otherwise the USB camera is unregistered and its preview
        // is stopped.
        if (p2camera != null) {
            p2camera.unregisterUSB();
            p2camera.stopPreview();
            // Resets the global connection state and shows the offline prompt, since no frames
            // arrive after this point.
            MyApp.device_connected = false;
            MyApp.device_attached = false;
            MyApp.series_number = null;
            show_connectivity_state(false);
        }
    }

    @Override
    protected void onDestroy() {
        Log.w(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        mOrientationListener.disable();
        // Removes recordTick, progressTick and insetSizer, so none of them runs against a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        audioUtils.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edited or deleted photo: the gallery, still showing, lists the files again.
        if (requestCode == Constants.REQUEST_CODE_BIG_IMAGE && popuPhotos != null
                && (resultCode == Constants.RESULT_CODE_EDIT || resultCode == Constants.RESULT_CODE_DELETE)) {
            // Calling showheight again on the gallery it already shows makes it list the files
            // again.
            popuPhotos.showheight(imageToolBar, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; for REQUEST_RW that is WRITE_EXTERNAL_STORAGE, the
        // first permission requested.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_RW && granted) {
            make_appDir();
            handle_RWResult();
        } else if (requestCode == REQUEST_CAMERA && granted && requestCamera) {
            show_protoCamera();
        }
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The image keeps the sensor's 256:192 ratio over the screen width.
        float ratio = ((float) cameraWidth / cameraHeight);
        // The height is the width times 256 / 192; a screen 1080 pixels wide gives a view 1440
        // pixels high, which matches the rotated 192 by 256 image.
        cameraView_height = (int) (dm.widthPixels * ratio);
        cameraView_width = dm.widthPixels;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        lp.height = cameraView_height;
        cameraView.setLayoutParams(lp);
        FrameLayout.LayoutParams lp_t = (FrameLayout.LayoutParams) temperatureView.getLayoutParams();
        lp_t.height = cameraView_height;
        temperatureView.setLayoutParams(lp_t);
        // The phone camera inset is a third of the screen width.
        cameraView_width_proto = dm.widthPixels / 3;
        // The checked-change listener is attached only later, in initViewAction, so this call does
        // not run set_professional_mode.
        titleBarModelSwitch.setChecked(false);
        mTempRangeBar.initView(this);

        // -1 means the palette is not remembered. An index outside the enum is ignored, and the
        // default iron-red palette stays.
        int palette = (int) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_PALETTE_MODE, -1);
        CommonParams.PseudoColorType[] palettes = CommonParams.PseudoColorType.values();
        if (palette >= 0 && palette < palettes.length) {
            curPalette = palettes[palette];
        }
        // Picking a palette in the list calls setPalette.
        imgAdapter = new ImgAdapter(this, curPalette, this::setPalette);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(imgAdapter);

        tempPointAdapter = new TempPointAdapter(this);
        tempLineAdapter = new TempLineAdapter(this);
        tempRectAdapter = new TempRectAdapter(this);
        rv_point.setLayoutManager(new LinearLayoutManager(this));
        rv_line.setLayoutManager(new LinearLayoutManager(this));
        rv_rectangle.setLayoutManager(new LinearLayoutManager(this));
        rv_point.setAdapter(tempPointAdapter);
        rv_line.setAdapter(tempLineAdapter);
        rv_rectangle.setAdapter(tempRectAdapter);

        // The logo preference also decides whether composite_image stamps the logo onto saved
        // images.
        boolean logoOn = (boolean) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_LOGO, false);
        logo_civ.setVisibility(logoOn ? View.VISIBLE : View.GONE);
        audioUtils = new AudioUtils(this);
        shutterSound = audioUtils.init(new int[]{R.raw.shutter})[0];
    }

    private void initViewAction() {
        // State 2 is the selected state, as in TitleViewGroup and FeatureViewGroup.
        titleViewHolder.put(R.id.title_bar_action_more, new TitleViewGroup(titleBarActionMoreImage, titleBarActionMoreText, "v1_icon_more", (int state) -> {
            // The "more" item works as a plain button: it opens the drawer and then gives up its
            // selection.
            if (state == 2) {
                showSlide();
                titleViewHolder.get(R.id.title_bar_action_more).deSelect();
            }
        }));
        titleViewHolder.put(R.id.title_bar_action_distance, new TitleViewGroup(titleBarActionDistanceImage, titleBarActionDistanceText, "v1_icon_distance", (int state) -> {
            // The distance panel and the palette list exclude each other; selecting one deselects
            // the other.
            distance_container.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            if (state == 2) {
                titleViewHolder.get(R.id.title_bar_action_fake_color).deSelect();
            }
        }));
        titleViewHolder.put(R.id.title_bar_action_fake_color, new TitleViewGroup(titleBarActionFakeColorImage, titleBarActionFakeColorText, "v1_icon_fake_color", (int state) -> {
            recycler_view.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            if (state == 2) {
                titleViewHolder.get(R.id.title_bar_action_distance).deSelect();
            }
        }));
        titleViewHolder.put(R.id.title_bar_action_fix, new TitleViewGroup(titleBarActionFixImage, titleBarActionFixText, "v1_icon_chrome", (int state) -> {
            // Calibration is a one-shot action, so the item is deselected right after it runs.
            if (state == 2) {
                calibrate();
                titleViewHolder.get(R.id.title_bar_action_fix).deSelect();
            }
        }));

        // Point, line, rect and clear are radio buttons (region mode 0, 1, 2 and delete mode);
        // feature_temperature shows the lists beside them.
        featureViewHolder.put(R.id.point, new FeatureViewGroup(ivPoint, "v1_feature_make_poin", (int state) -> {
            if (state == 2) {
                // Turns the other radio-style tools off, then sets the region type that new
                // touches on the view create.
                deSelectToolsBut(R.id.point);
                temperatureView.setTemperatureRegionMode(0);
            }
        }));
        featureViewHolder.put(R.id.line, new FeatureViewGroup(ivLine, "v1_feature_make_line", (int state) -> {
            if (state == 2) {
                deSelectToolsBut(R.id.line);
                temperatureView.setTemperatureRegionMode(1);
            }
        }));
        featureViewHolder.put(R.id.rect, new FeatureViewGroup(ivRect, "v1_feature_make_section", (int state) -> {
            if (state == 2) {
                deSelectToolsBut(R.id.rect);
                temperatureView.setTemperatureRegionMode(2);
            }
        }));
        featureViewHolder.put(R.id.clear, new FeatureViewGroup(ivClear, "v1_feature_make_delete", (int state) -> {
            if (state == 2) {
                deSelectToolsBut(R.id.clear);
            }
            // Runs for each state this callback gets, not only 2, so any state other than selected
            // turns delete mode off.
            temperatureView.setDeleteMode(state == 2);
        }));
        featureViewHolder.put(R.id.feature_temperature, new FeatureViewGroup(featureTemperature, "v1_feature_make_temperature", (int state) -> {
            // Only shows or hides the lists; show_temperatures fills them only while they are
            // visible.
            ll_temp_data_container.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        }));
        titleBarModelSwitch.setOnCheckedChangeListener(this);

        temperatureDistanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label during a drag; for example, progress 27 is 27 * 0.048 + 0.2 =
                // 1.496, shown as "1.5 m".
                temperatureDistanceTextView.setText(String.format(Locale.US, "%.1f m", toDistance(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is stored and sent to the camera, not each step of a
                // drag.
                setDistance(toDistance(seekBar.getProgress()));
            }
        });

        // Each measurement pass from the view refreshes the range bar and, when they are shown,
        // the three lists.
        temperatureView.setOnTemperatureListener((regions, frame) -> show_temperatures(this, mTempRangeBar,
                ll_temp_data_container, tempPointAdapter, tempLineAdapter, tempRectAdapter, regions, frame));
        // Passes suppliers rather than values, so the view reads the current alarm switches each
        // time.
        temperatureView.setAlarmSwitches(() -> isOpenL, () -> isOpenH);

        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Only readings within about 10 degrees of a quarter turn change the rotation.
                if (rotation == ORIENTATION_UNKNOWN) return;
                if ((rotation <= 350) && (rotation >= 10)) {
                    if ((rotation > 80) && (rotation < 100)) {
                        rotation_degree = -90;
                    } else if ((rotation > 170) && (rotation < 190)) {
                        rotation_degree = 180;
                    } else if ((rotation > 260) && (rotation < 280)) {
                        rotation_degree = -270;
                    } else {
                        return;
                    }
                } else {
                    rotation_degree = 360;
                }
                // Turns each icon by the new angle, so the labels read upright while the layout
                // itself stays fixed.
                setRotateView(rotation_degree);
            }
        };
        mOrientationListener.enable();
        // This activity is its own gesture listener; only onScroll moves anything.
        gestureDetector = new GestureDetector(this, this);
    }

    private void initData() {
        bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        cameraView.setSyncimage(syncimage);
        cameraView.setBitmap(bitmap);
        temperatureView.setImageSize(imageWidth, imageHeight);
        temperatureView.setSyncimage(syncimage);
        // The view starts without measuring and with region type 0; a tool tap turns measuring on.
        temperatureView.setmMode(false);
        temperatureView.setTemperature(temperature);
        temperatureView.setTemperatureRegionMode(0);

        float dist = (float) SharedPreferencesUtils.getParam(this, "tempCorrection_dist", 1.5f);
        // The inverse of toDistance: the default 1.5 m gives (1.5 - 0.2) / 0.048 = 27.08, rounded
        // to progress 27.
        temperatureDistanceSeekBar.setProgress(Math.round((dist - 0.2f) / 0.048f));
        temperatureDistanceTextView.setText(String.format(Locale.US, "%.1f m", toDistance(temperatureDistanceSeekBar.getProgress())));

        // IRUVC posts RESTART_USB here when the stream fails; the camera is reopened.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message code is the one defined on Pcba_MainActivity, the code that IRUVC
                // posts on both screens.
                if (msg.what == Pcba_MainActivity.RESTART_USB) {
                    restartUsbCamera();
                }
            }
        };
    }

    private void settingsCall() {
        // The screen starts offline, with the prompt shown and the controls closed, until IRUVC
        // reports a connection.
        show_connectivity_state(false);
        setRotateView(360);
        selectTab(false);
    }

    private void deSelectToolsBut(int id) {
        for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
            // feature_temperature is a toggle, not a radio tool, so it is skipped.
            // deSelectToolsBut(0) deselects every tool, because generated resource ids are never
            // 0.
            if (entry.getKey() != id && entry.getKey() != R.id.feature_temperature) {
                entry.getValue().deSelect();
            }
        }
    }

    private void showSlide() {
        // A new fragment is built for each opening and kept, so setRotateView can also turn the
        // drawer's icons.
        slideFragment = new SlideFragment();
        // SlideFragment calls its listener while it creates its view.
        slideFragment.setSlideEventListener(this);
        slideFragment.show(getSupportFragmentManager(), "slide");
    }

    public void onTitleViewIconClicked(View view) {
        // Each title item decides in its own callback what a tap means.
        titleViewHolder.get(view.getId()).tap();
    }

    public void onFeatureButtonClicked(View view) {
        int id = view.getId();
        if (id == R.id.feature_temperature) {
            // A toggle: the lists stay beside whichever tool is selected.
            FeatureViewGroup group = featureViewHolder.get(id);
            // The toggle follows the container's visibility, not the group's stored state.
            if (ll_temp_data_container.getVisibility() == View.VISIBLE) {
                group.deSelect();
            } else {
                group.tap();
            }
            return;
        }
        // Any tool except clear switches the view into measuring mode and lets it take touches;
        // clear only changes delete mode.
        if (id != R.id.clear) {
            temperatureView.setEnabled(true);
            temperatureView.setmMode(true);
        }
        featureViewHolder.get(id).tap();
    }

    public void onToolBarIconClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_icon_blank_photo:
                // The photo tab is ignored while recording, so the shutter button keeps its stop
                // role until StopRecorder runs.
                if (!isStartRec) selectTab(false);
                break;
            case R.id.tab_icon_blank_video:
                selectTab(true);
                break;
            case R.id.camera_action:
                // In video mode the shutter button stops a recording in progress. Otherwise the
                // operation waits for storage permission and then runs.
                if (videoMode && isStartRec) {
                    StopRecorder();
                } else {
                    operation = videoMode ? Constants.OPERATION_RECORD : Constants.OPERATION_CAPTURE;
                    check_RWPermission();
                }
                break;
            case R.id.camera_gallery:
                // A fresh gallery is built each time and kept, so onActivityResult can refresh it
                // after an edit or a delete.
                popuPhotos = new V1_PopuPhotos(this, this);
                popuPhotos.showheight(imageToolBar, 0);
                break;
            case R.id.camera_nestedView:
                if (isShowCamera) {
                    hide_protoCamera();
                } else {
                    // Marks the request, so a later permission grant knows it may open the inset.
                    requestCamera = true;
                    check_cameraPermission();
                }
                break;
            default:
                break;
        }
    }

    public void flipNestedView(View view) {
        switchCamera();
    }

    public boolean onTouchNestedView(View view, MotionEvent motionEvent) {
        // Only onScroll acts: it moves the inset under the finger.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    // The photo or video tab: the indicator moves under it and camera_action follows it.
    private void selectTab(boolean video) {
        // The shutter button's action follows videoMode.
        videoMode = video;
        TextView tab = video ? tabIconBlankVideo : tabIconBlankPhoto;
        tabIconBlankPhoto.setTextColor(getResources().getColor(video ? R.color.text_primary : R.color.accent));
        tabIconBlankVideo.setTextColor(getResources().getColor(video ? R.color.accent : R.color.text_primary));
        float tabCentre = tab.getX() + tab.getWidth() / 2f;
        // Centres the indicator under the tab. For example, a tab at x 300 and 120 wide has its
        // centre at 360, and in a 720-wide container the shift is 0. Before layout the tab width
        // is 0, and the shift stays 0.
        toolBarModelSwitchIndicator.setTranslationX(tab.getWidth() == 0 ? 0 : tabCentre - toolBarModelSwitchContainer.getWidth() / 2f);
        cameraAction.setBackgroundResource(video ? R.drawable.v1_icon_camera_action_stop : R.drawable.v1_icon_camera_action);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.title_bar_model_switch) {
            // Only the mode switch is routed here; set_professional_mode does the work.
            set_professional_mode(b);
        }
    }

    private void set_professional_mode(boolean isProfessional) {
        titleBarModelSwitch.setBackColorRes(isProfessional ? R.color.blue : R.color.gray);
        // In either mode the regions are cleared and the view stops taking touches; a tool tap
        // enables it again.
        temperatureView.setmMode(false);
        temperatureView.clear();
        temperatureView.setEnabled(false);
        // INVISIBLE rather than GONE keeps the tool column's space, so the layout does not shift
        // in normal mode.
        popuImgMenuTemperature.setVisibility(isProfessional ? View.VISIBLE : View.INVISIBLE);
        mTempRangeBar.setVisibility(isProfessional ? View.VISIBLE : View.GONE);
        if (!isProfessional) {
            featureViewHolder.get(R.id.feature_temperature).deSelect();
        }
        // Only a user's change is stored; a disconnect turns the switch off without storing it.
        if (MyApp.device_connected) {
            SharedPreferencesUtils.setParam(this, Constants.SP_KEY_MODE, isProfessional ? Constants.MODE_PRO : Constants.MODE_COM);
        }
        // No key is 0, so every radio-style tool is deselected.
        deSelectToolsBut(0);
    }

    // Lists and range bar from each measurement of a temperature view (°C, shown in the unit); the
    // photo view fills its own the same way.
    static void show_temperatures(android.content.Context context, TempRangeSeekBarLayout mTempRangeBar, View ll_temp_data_container,
                                  TempPointAdapter tempPointAdapter, TempLineAdapter tempLineAdapter, TempRectAdapter tempRectAdapter,
                                  List<V1_TemperatureView.Region> regions, V1_TemperatureView.Region frame) {
        // Reads the unit on each call; any stored value other than Fahrenheit gives Celsius.
        boolean fah = Constants.TEMPUNIT_FAH.equals(SharedPreferencesUtils.getParam(context, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL));
        // The range bar changes only when the whole frame has been measured; otherwise it keeps
        // its last values.
        if (frame.measured) {
            mTempRangeBar.setTemp(TempRangeSeekBarLayout.TYPE_MAX, V1_TemperatureView.format(frame.max, fah));
            mTempRangeBar.setTemp(TempRangeSeekBarLayout.TYPE_MIN, V1_TemperatureView.format(frame.min, fah));
        }
        // Lists are built only while they are shown, which saves the work when they are hidden.
        if (ll_temp_data_container.getVisibility() != View.VISIBLE) return;
        List<TemperaturePoint> points = new ArrayList<>();
        List<TemperatureLine> lines = new ArrayList<>();
        List<TemperatureRect> rects = new ArrayList<>();
        for (V1_TemperatureView.Region r : regions) {
            // Unmeasured regions are skipped, so positions count only the measured regions of each
            // type.
            if (!r.measured) continue;
            if (r.type == V1_TemperatureView.Regions.POINT) {
                TemperaturePoint t = new TemperaturePoint(r.x1, r.y1);
                // The position is the index within its own type's list; the first point, line and
                // rectangle are each 0.
                t.position = points.size();
                fill(t, r, fah);
                points.add(t);
            } else if (r.type == V1_TemperatureView.Regions.LINE) {
                TemperatureLine t = new TemperatureLine(new android.graphics.Point(r.x1, r.y1), new android.graphics.Point(r.x2, r.y2));
                t.position = lines.size();
                fill(t, r, fah);
                lines.add(t);
            } else {
                TemperatureRect t = new TemperatureRect(new Rect(r.x1, r.y1, r.x2, r.y2));
                t.position = rects.size();
                fill(t, r, fah);
                rects.add(t);
            }
        }
        // Each adapter gets a new list on every pass.
        tempPointAdapter.submitList(points);
        tempLineAdapter.submitList(lines);
        tempRectAdapter.submitList(rects);
    }

    private static void fill(com.ixlezo.Z5.bean.temp.BaseTemperatureInfo t, V1_TemperatureView.Region r, boolean fah) {
        t.minTemp = V1_TemperatureView.format(r.min, fah);
        t.maxTemp = V1_TemperatureView.format(r.max, fah);
        t.avgTemp = V1_TemperatureView.format(r.avg, fah);
    }

    private void setPalette(CommonParams.PseudoColorType palette) {
        curPalette = palette;
        // Before onStart there is no thread; the palette is kept here and startISP applies it.
        if (imageThread != null) imageThread.setPseudocolorMode(palette);
        // With "remember palette" on, the stored palette follows the pick.
        if ((int) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_PALETTE_MODE, -1) != -1) {
            SharedPreferencesUtils.setParam(this, Constants.SP_KEY_PALETTE_MODE, palette.ordinal());
        }
    }

    public CommonParams.PseudoColorType getCurPalette() {
        return curPalette;
    }

    // Seek bar progress 0..100 is 0.2..5 m, as in PopMenuBuildModel.
    private static float toDistance(int progress) {
        // 0 gives 0.2 m, 27 gives 1.496 m, and 100 gives 5.0 m.
        return progress * 0.048f + 0.2f;
    }

    private void setDistance(float dist) {
        // Stored first, so getParam and the next initData see the value even when no camera is
        // connected; it is sent to the camera through DataConversion.distance.
        SharedPreferencesUtils.setParam(this, "tempCorrection_dist", dist);
        IRCMD ircmd = getIrcmd();
        if (ircmd != null) {
            ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.distance(dist))));
        }
    }

    @Override
    public void slideEventCallback(SlideEventEnum slideEventEnum, Object value) {
        // Both events this method handles carry a Boolean value.
        boolean on = (Boolean) value;
        switch (slideEventEnum) {
            case IMAGE_ENHANCEMENT:
                enhance = on;
                if (imageThread != null) imageThread.setEnhance(on);
                break;
            case GAIN_SWITCH:
                IRCMD ircmd = getIrcmd();
                // With no camera connected, the gain and the bar stay unchanged.
                if (ircmd == null) return;
                ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, on
                        ? CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH
                        : CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
                // The bar shows until TempSetHelper has read the table for the new gain.
                loadingProgress.setProgress(0);
                loadingProgress.setVisibility(View.VISIBLE);
                uiHandler.removeCallbacks(progressTick);
                uiHandler.post(progressTick);
                // The event this read ends with reaches hide_progressBar on the main thread.
                new TempSetHelper(ircmd).readNucTableFromFlash(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hide_progressBar(String str) {
        if (str.equals("temp_corrention")) {
            uiHandler.removeCallbacks(progressTick);
            loadingProgress.setProgress(loadingProgress.getMax());
            loadingProgress.setVisibility(View.GONE);
        }
    }

    private void calibrate() {
        IRCMD ircmd = getIrcmd();
        if (ircmd == null) return;
        // Frame type 1 calibrates with the manual shutter, the others with a B update.
        if (syncimage.type == 1) {
            ircmd.tiny1bShutterManual();
        } else {
            ircmd.updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
            // Only the B-update path shows the alignment toast.
            showToast(getResources().getString(R.string.align_successfully));
        }
    }

    private void startISP() {
        // The thread reads image, writes bitmap rotated, and uses the current palette and
        // enhancement, so a restart keeps what the user chose.
        imageThread = new ImageThread(imageWidth, imageHeight);
        imageThread.setSyncimage(syncimage);
        imageThread.setImagesrc(image);
        imageThread.setBitmap(bitmap);
        imageThread.setRotate(true);
        imageThread.setPseudocolorMode(curPalette);
        imageThread.setEnhance(enhance);
        imageThread.start();
    }

    private void startUSB() {
        // The frame size and the delivered height are fixed by the cameraWidth and cameraHeight
        // fields; the arrays set next are the ones the views already hold.
        p2camera = new IRUVC(cameraHeight * 2, cameraWidth, this, syncimage, this, null, false);
        p2camera.setImage(image);
        p2camera.setTemperature(temperature);
        p2camera.setRotate(true);
        // IRUVC posts RESTART_USB to this handler when the stream fails.
        p2camera.setHandler(handler);
        p2camera.registerUSB();
    }

    private void restartUsbCamera() {
        // The old instance is unregistered before a new one registers, so only one instance is
        // listening for the device.
        if (p2camera != null) {
            p2camera.unregisterUSB();
            p2camera.stopPreview();
        }
        startUSB();
    }

    public IRUVC getP2camera() {
        return p2camera;
    }

    /** The connected camera's command interface, or null while none is connected. */
    public IRCMD getIrcmd() {
        return p2camera != null ? p2camera.getIrcmd() : null;
    }

    /**
     * [ambient temperature °C, distance m, emissivity] as the camera holds them; without a camera,
     * the stored values.
     */
    BigDecimal[] getParam() {
        // Read by code outside this file; the order is fixed: index 0 ambient, 1 distance, 2
        // emissivity.
        BigDecimal[] generalParams = new BigDecimal[3];
        IRCMD ircmd = getIrcmd();
        if (ircmd == null) {
            // The fallbacks 20, 1.5 and 0.97 are used when nothing is stored.
            generalParams[0] = BigDecimal.valueOf((float) SharedPreferencesUtils.getParam(this, "tempCorrection_ta", 20f));
            generalParams[1] = BigDecimal.valueOf((float) SharedPreferencesUtils.getParam(this, "tempCorrection_dist", 1.5f));
            generalParams[2] = BigDecimal.valueOf((float) SharedPreferencesUtils.getParam(this, "tempCorrection_ems", 0.97f));
            return generalParams;
        }
        // One single-element array is reused for all three reads; each value is converted before
        // the next read overwrites it.
        int[] value = new int[1];
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TA, value);
        int ta = DataConversion.tempOut(value[0]);
        // -273 is no reading: 25 takes its place.
        generalParams[0] = BigDecimal.valueOf(ta == -273 ? 25 : ta);
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, value);
        // The raw distance is turned back into metres by DataConversion.distanceOut, the reverse
        // of what setDistance sends.
        generalParams[1] = BigDecimal.valueOf(DataConversion.distanceOut(value[0]));
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, value);
        generalParams[2] = BigDecimal.valueOf(DataConversion.fsOut(value[0]));
        return generalParams;
    }

    private void handle_RWResult() {
        // A null or unknown operation does nothing; clearing it stops a later permission grant
        // from repeating the action.
        if (Constants.OPERATION_CAPTURE.equals(operation)) capture_image();
        else if (Constants.OPERATION_RECORD.equals(operation)) StartRecorder();
        operation = null;
    }

    private void check_RWPermission() {
        // Before Android M, or when write access is already held, the directory is made and the
        // action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, REQUEST_RW);
        } else {
            make_appDir();
            handle_RWResult();
        }
    }

    private void check_cameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            show_protoCamera();
        }
    }

    public void make_appDir() {
        File appDir = new File(MyApp.appPath);
        // A toast appears only when the directory is missing and cannot be created.
        if (!appDir.exists() && !appDir.mkdirs()) {
            showToast("创建目录失败");
        }
    }

    private void show_protoCamera() {
        // The preview surface is added before the inset becomes visible; insetSizer then sets its
        // size.
        initCamera();
        isShowCamera = true;
        mAspectLayout.setVisibility(View.VISIBLE);
    }

    private void hide_protoCamera() {
        // Cancels a pending size poll, so a hidden inset is not resized afterwards.
        uiHandler.removeCallbacks(insetSizer);
        mAspectLayout.removeView(mCameraSurfaceView);
        mAspectLayout.setVisibility(View.GONE);
        // Dropping the reference makes switchCamera do nothing while the inset is hidden.
        mCameraSurfaceView = null;
        isShowCamera = false;
    }

    // Sizes the inset once the phone camera's preview ratio is known.
    private final Runnable insetSizer = new Runnable() {
        @Override
        public void run() {
            // A ratio of 0 is not known yet, so the check runs again every 50 ms until it is.
            if (CameraUtils.hwRate == 0) {
                uiHandler.postDelayed(this, 50);
                return;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAspectLayout.getLayoutParams();
            layoutParams.width = cameraView_width_proto;
            // The height is the width times the ratio; for example, 360 wide with a ratio of 1.5
            // gives 540 high.
            layoutParams.height = (int) (cameraView_width_proto * CameraUtils.hwRate);
            mAspectLayout.setLayoutParams(layoutParams);
        }
    };

    private void initCamera() {
        // A new surface is made for each showing; hide_protoCamera removes it again.
        mCameraSurfaceView = new CameraSurfaceView(this);
        uiHandler.post(insetSizer);
        // The flip button stays in front of the preview, so it can still be tapped.
        mAspectLayout.addView(mCameraSurfaceView, 0);
        nestedViewFlip.bringToFront();
    }

    private void switchCamera() {
        if (mCameraSurfaceView != null) {
            // Camera ids are 0 and 1.
            CameraUtils.switchCamera(1 - CameraUtils.getCameraID(), mCameraSurfaceView.getHolder());
            if (CameraUtils.mCamera != null) {
                // The display orientation is set again after each switch, based on this activity.
                CameraUtils.mCamera.setDisplayOrientation(CameraUtils.calculateCameraPreviewOrientation(this));
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown keeps the gesture, so GestureDetector goes on to report
        // scrolls.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Taps and flings are not consumed.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        int[] location = new int[2];
        flContent.getLocationOnScreen(location);
        // Centres the inset under the finger, relative to flContent.
        mAspectLayout.setX(event2.getRawX() - location[0] - mAspectLayout.getWidth() / 2f);
        mAspectLayout.setY(event2.getRawY() - location[1] - mAspectLayout.getHeight() / 2f);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    private void capture_image() {
        // The image is composited and the shutter sound played before the file is written.
        String path = make_filePath("jpg");
        Bitmap bitmap = composite_image();
        // MyApp.silent_shooting is passed through to the audio call.
        audioUtils.play_audio(shutterSound, 0, MyApp.silent_shooting);
        // The database row is written only if the file was saved, since its key is read from that
        // file.
        if (save_bitmap(path, bitmap, true)) {
            // The row is keyed by the photo file's MD5, which the gallery deletes it by.
            saveImageAndTempData(FileUtils.getFileMD5_32(new File(path)), new File(path).getName(), image, temperature);
        }
    }

    static void saveImageAndTempData(String md5, String name, byte[] image, byte[] temperature) {
        SnapshotDao dao = MyApp.getDatabase().snapshotDao();
        SnapshotData data = new SnapshotData();
        data.setMd5(md5);
        // Clones are stored, so frames that arrive later cannot change the saved data.
        data.setImageData(image.clone());
        data.setTemperatureData(temperature.clone());
        // Stored as whole seconds since the epoch in an int.
        data.setSnapshotTime((int) (System.currentTimeMillis() / 1000));
        data.setSnapshotName(name);
        // The insert runs on the io scheduler, and its result is observed on the main thread.
        dao.insert(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyCompletableObserver());
    }

    public void StartRecorder() {
        // Set before the thread starts, so its loop does not end at once.
        isStartRec = true;
        videoPath = make_filePath("mp4");
        // A JPEG cover is saved next to the video, named after the video path plus "_cover",
        // without a toast.
        save_bitmap(videoPath + "_" + "cover", composite_image(), false);
        videoUtils = new VideoUtils();
        // The encoder takes the on-screen size of cameraView.
        videoUtils.init(cameraView.getWidth(), cameraView.getHeight(), videoPath);
        // Frames are composited and queued until StopRecorder clears isStartRec.
        VideoUtils utils = videoUtils;
        Thread getBitmap_thread = new Thread() {
            @Override
            public void run() {
                while (isStartRec) {
                    utils.putBitmap(composite_image());
                }
            }
        };
        getBitmap_thread.start();
        videoUtils.encode();
        // The timer starts at 0 each time; recordTick then shows 00:00 first.
        second = 0;
        tvRecordTime.setVisibility(View.VISIBLE);
        uiHandler.post(recordTick);
        cameraAction.setImageResource(R.drawable.v1_icon_camera_action_start);
    }

    public void StopRecorder() {
        isStartRec = false;
        // The flag is cleared before finish, so the frame loop ends on its next check.
        videoUtils.finish();
        // Asks the media scanner to index the finished video.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
        uiHandler.removeCallbacks(recordTick);
        tvRecordTime.setVisibility(View.GONE);
        cameraAction.setImageResource(R.drawable.v1_icon_camera_action_stop);
    }

    private void show_recordTime(long seconds) {
        // For example, 125 seconds shows as "02" and "05".
        tvRecordTimeMin.setText(String.format(Locale.US, "%02d", seconds / 60));
        tvRecordTimeSec.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    // The image, then in professional mode the regions, then the phone camera inset, then the logo.
    private Bitmap composite_image() {
        // Everything is drawn onto the bitmap that cameraView.getBitmap returns, and that same
        // bitmap is returned.
        Bitmap bitmap_normal = cameraView.getBitmap();
        Canvas canvas = new Canvas(bitmap_normal);
        // The stored mode, not the switch, decides whether the region overlay is drawn.
        String tempMode = (String) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_MODE, Constants.MODE_COM);
        if (tempMode.equals(Constants.MODE_PRO)) {
            canvas.drawBitmap(temperatureView.getRegionAndValueBitmap(), 0, 0, null);
        }
        // The phone preview is drawn at the top-left corner only while a phone camera is open and
        // gives a bitmap.
        if (CameraUtils.mCamera != null) {
            Bitmap bitmap_protogenetic = CameraUtils.getBitmap();
            if (bitmap_protogenetic != null) {
                canvas.drawBitmap(bitmap_protogenetic, 0, 0, null);
            }
        }
        if ((boolean) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_LOGO, false)) {
            bitmap_normal = make_logoImage(bitmap_normal);
        }
        return bitmap_normal;
    }

    private Bitmap make_logoImage(Bitmap originBitmap) {
        Bitmap icon_logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        // A sixth of the shorter edge, turned with the device into the corner that reads upright.
        int length_short = Math.min(originBitmap.getWidth(), originBitmap.getHeight()) / 6;
        icon_logo = Bitmap.createScaledBitmap(icon_logo, length_short, length_short, false);
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation_degree);
        icon_logo = Bitmap.createBitmap(icon_logo, 0, 0, length_short, length_short, matrix, false);
        Canvas canvas = new Canvas(originBitmap);
        // -270 puts the logo top-left, -90 bottom-right and 180 top-right; 360, and 0 before any
        // reading, put it bottom-left.
        if (rotation_degree == -270) {
            canvas.drawBitmap(icon_logo, 0, 0, null);
        } else if (rotation_degree == -90) {
            canvas.drawBitmap(icon_logo, originBitmap.getWidth() - icon_logo.getWidth(), originBitmap.getHeight() - icon_logo.getHeight(), null);
        } else if (rotation_degree == 180) {
            canvas.drawBitmap(icon_logo, originBitmap.getWidth() - icon_logo.getWidth(), 0, null);
        } else {
            canvas.drawBitmap(icon_logo, 0, originBitmap.getHeight() - icon_logo.getHeight(), null);
        }
        return originBitmap;
    }

    private boolean save_bitmap(String path, Bitmap bitmap, boolean show_toast) {
        try (FileOutputStream fos = new FileOutputStream(new File(path))) {
            // JPEG at quality 50 is used for photos and video covers alike; the file name's
            // extension plays no part.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
        } catch (Exception e) {
            Log.e(TAG, "cannot save " + path, e);
            return false;
        }
        // Only a successful write is announced to the media scanner.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        if (show_toast) showToast(getResources().getString(R.string.image_saved));
        return true;
    }

    static String make_filePath(String postfix) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Spaces become underscores and colons become dashes, so the name has no colons and sorts
        // by time.
        String temp_name = simpleDateFormat.format(new Date()).replace(' ', '_').replace(':', '-');
        return MyApp.appPath + temp_name + "." + postfix;
    }

    public void showToast(final String message) {
        // Posted to the UI thread, so IRUVC threads and the recording thread may call it.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    private void setRotateView(int value) {
        // The same angle is applied to every rotating icon and to the open drawer.
        titleBarModelSwitchContainer.setRotation(value);
        titleBarActionMore.setRotation(value);
        titleBarActionDistance.setRotation(value);
        titleBarActionFakeColor.setRotation(value);
        titleBarActionFix.setRotation(value);
        pointContainer.setRotation(value);
        lineContainer.setRotation(value);
        rectContainer.setRotation(value);
        temperatureContainer.setRotation(value);
        deleteContainer.setRotation(value);
        cameraAction.setRotation(value);
        prompt_ctv.setRotation(value);
        nestedViewFlip.setRotation(value);
        if (slideFragment != null) {
            slideFragment.setRotateView(value);
        }
    }

    @Override
    public void show_connectivity_state(boolean b) {
        // IRUVC calls this from its own threads.
        runOnUiThread(() -> {
            prompt_ctv.setText(getResources().getString(R.string.v1_device_offline_alarm));
            // Offline hides the image views and shows the prompt; online does the opposite.
            prompt_ctv.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            temperatureView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            cameraView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            titleBar.setEnabled(b);
            titleBarModelSwitchText.setTextColor(getResources().getColor(b ? R.color.main_view_title_icon_normal : R.color.main_view_title_icon_disable));
            titleBarModelSwitch.setEnabled(b);
            // Opens or closes every title item along with the connection.
            for (TitleViewGroup value : titleViewHolder.values()) {
                if (b) {
                    value.open();
                } else {
                    value.close();
                }
            }
            if (b) {
                // The stored mode comes back on connect; a disconnect drops to normal mode.
                String mode = (String) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_MODE, Constants.MODE_COM);
                // Setting the switch runs set_professional_mode through onCheckedChanged whenever
                // the checked state changes.
                titleBarModelSwitch.setChecked(mode.equals(Constants.MODE_PRO));
            } else {
                if (isShowCamera) {
                    hide_protoCamera();
                }
                titleBarModelSwitch.setChecked(false);
            }
            // The shutter button works only while connected, and its icon shows whether it does.
            cameraAction.setEnabled(b);
            cameraAction.setImageResource(b ? R.drawable.v1_icon_camera_action : R.drawable.v1_icon_camera_action_disable);
        });
    }

    @Override
    public void show_logoState(boolean isShow) {
        runOnUiThread(() -> {
            // Stored on the UI thread together with the visibility change, and composite_image
            // reads it for the next capture.
            SharedPreferencesUtils.setParam(this, Constants.SP_KEY_LOGO, isShow);
            logo_civ.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void show_privacy_alarm() {
        View privacy_alarm = View.inflate(this, R.layout.privacy_alarm, null);
        // Not cancelable, so the dialog closes only through one of its buttons.
        AlertDialog privacy_dialog = new AlertDialog.Builder(this).setView(privacy_alarm).setCancelable(false).create();
        privacy_alarm.findViewById(R.id.agree_ctv).setOnClickListener(v -> {
            privacy_dialog.dismiss();
            // Accepting stores that the notice was shown.
            SharedPreferencesUtils.setParam(this, Constants.PRIVACY_SHOWED, true);
        });
        // Refusing closes this screen.
        privacy_alarm.findViewById(R.id.refuse_ctv).setOnClickListener(v -> finish());
        privacy_alarm.findViewById(R.id.show_privacy_ctv).setOnClickListener(v -> {
            privacy_dialog.dismiss();
            show_privacy_policies(true);
        });
        privacy_dialog.show();
    }

    @Override
    public void show_privacy_policies(boolean active_call) {
        PopStorePrivacy popStorePrivacy = new PopStorePrivacy(this, this);
        View view = getWindow().getDecorView();
        // The decor view's height is passed as the offset for the popup.
        popStorePrivacy.showheight(view, view.getHeight());
    }

    @Override
    public void show_component_bgcolor(int component_id, int bgcolor_id) {
        // The id must belong to a Custom_TextView in this layout, because the result is used as
        // one.
        Custom_TextView component = findViewById(component_id);
        component.set_bgColor(bgcolor_id);
    }

    @Override
    public void show_prompt(String prompt_content) {
        runOnUiThread(() -> {
            // Shows the given text; a later show_connectivity_state call replaces it with the
            // offline text.
            prompt_ctv.setText(prompt_content);
            prompt_ctv.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void show_slogan(boolean isShow) {
        // Posted to the UI thread like the other callbacks that IRUVC may make.
        runOnUiThread(() -> llSlogan.setVisibility(isShow ? View.VISIBLE : View.GONE));
    }
}
