/*
 * Runs the main screen of a USB thermal camera: it opens the infrared camera, turns its raw frames
 * into a false-color bitmap on a background thread, and shows that bitmap under a temperature
 * overlay where the user draws points, lines and rectangles. onStart creates the IRUVC camera,
 * which fills the shared image and temperature byte arrays, and the ImageThread, which renders
 * image into bitmap for cameraView; all three share syncimage, and onStop tears them down.
 * Connectivity callbacks from the camera switch the UI between offline and connected states and
 * restore the stored common or professional mode. Snapshots, recordings and templates are built
 * from the current views and saved to files and to the database through RxJava.
 */
package com.ixlezo.Z5.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.camera.IRUVC;
import com.ixlezo.Z5.net.EditableDialog;
import com.ixlezo.Z5.thread.ImageThread;
import com.ixlezo.Z5.utils.CameraUtils;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.FileUtils;
import com.ixlezo.Z5.utils.ScreenUtils;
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
import com.ixlezo.Z5.view.PopMenuBuildModel;
import com.ixlezo.Z5.view.PopPrivacy;
import com.ixlezo.Z5.view.PopuMenucalibration;
import com.ixlezo.Z5.view.PopuPhotoForPcba;
import com.ixlezo.Z5.view.V1_TemperatureView;
import com.ixlezo.Z5.viewHolder.FeatureViewGroup;
import com.ixlezo.Z5.viewHolder.TitleViewGroup;
import com.ixlezo.dao.gene.PointCoordinateDao;
import com.ixlezo.dao.gene.PointCoordinateData;
import com.ixlezo.dao.gene.SnapshotDao;
import com.ixlezo.dao.gene.SnapshotData;
import com.ixlezo.dao.gene.ThermalImageDao;
import com.ixlezo.dao.gene.ThermalImageData;
import com.ixlezo.dao.rx.MyCompletableObserver;
import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Serves as its own Main_View so IRUVC can report connection changes, as the listener for every
 * switch in the layout, and as the gesture listener for dragging the small visible-light preview.
 */
public class Pcba_MainActivity extends Activity implements Main_View,
        CompoundButton.OnCheckedChangeListener, GestureDetector.OnGestureListener {

    /**
     * Maps device tilt to one of four control rotations; it is enabled in initViewAction and
     * disabled in onDestroy.
     */
    OrientationEventListener mOrientationListener;
    @BindView(R.id.prompt_ctv)
    Custom_TextView prompt_ctv;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.temperatureView)
    V1_TemperatureView temperatureView;
    @BindView(R.id.cameraView)
    CameraView cameraView;
    @BindView(R.id.tv_switch)
    TextView mBtnSwitch;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.nested_view_flip)
    ImageView nestedViewFlip;
    @BindView(R.id.layout_aspect)
    RelativeLayout mAspectLayout;
    /**
     * Recreates the activity when a CHANGE_APPLANGUAGE broadcast arrives, including the one this
     * activity sends itself from the language switch.
     */
    BroadcastReceiver language_listener;
    /**
     * Set to this in initView and handed to IRUVC in startUSB, so it must be assigned before
     * onStart runs.
     */
    Main_View connectivity_view;
    @BindView(R.id.rl_tool_item_2)
    RelativeLayout rl_tool_item_2;
    @BindView(R.id.fake_color_container)
    LinearLayout fakeColorContainer;
    @BindView(R.id.fake_color_container_1)
    LinearLayout fakeColorContainer1;

    @BindView(R.id.camera_gallery)
    ImageView camera_gallery;

    @BindView(R.id.camera_action)
    ImageView cameraAction;

    @BindView(R.id.camera_nestedView)
    ImageView camera_nestedView;

    @BindView(R.id.tv_camera_gallery)
    TextView tv_camera_gallery;

    @BindView(R.id.tv_camera_action)
    TextView tv_camera_action;

    @BindView(R.id.tv_camera_nestedView)
    TextView tv_camera_nestedView;

    @BindView(R.id.ll_info_container)
    LinearLayout ll_info_container;

    @BindView(R.id.tv_alarm)
    TextView tv_alarm;

    @BindView(R.id.temp_zhu)
    Histogram tempZhu;

    @BindView(R.id.logo_civ)
    Custom_ImageView logo_civ;

    @BindView(R.id.build_area)
    LinearLayout build_area;

    @BindView(R.id.ll_option)
    LinearLayout popuImgMenuTemperature;

    /**
     * Receives touches on mAspectLayout; only onDown and onScroll do any work.
     */
    GestureDetector gestureDetector;

    @BindView(R.id.imageToolBar)
    LinearLayout imageToolBar;
    @BindView(R.id.myRecord)
    LinearLayout myRecord;

    AlertDialog privacy_dialog;
    @BindView(R.id.rl_bitmap)
    RelativeLayout rlBitmap;
    Bitmap mScreenBitmap;
    @BindView(R.id.point)
    ImageView ivPoint;
    @BindView(R.id.line)
    ImageView ivLine;
    @BindView(R.id.rect)
    ImageView ivRect;
    @BindView(R.id.clear)
    ImageView ivClear;

    @BindView(R.id.delete_container)
    LinearLayout deleteContainer;
    @BindView(R.id.line_container)
    LinearLayout lineContainer;
    @BindView(R.id.rect_container)
    LinearLayout rectContainer;
    @BindView(R.id.title_bar_model_switch)
    SwitchButton titleBarModelSwitch;

    @BindView(R.id.menu_bar_bottom_margin)
    View menuBarBottomMargin;

    @BindView(R.id.menu_bar_header_margin)
    View menuBarHeaderMargin;
    @BindView(R.id.menu_bar_splitor_left)
    View menuBarSpliterLeft;

    @BindView(R.id.menu_bar_splitor_right)
    View menuBarSpliterRight;
    @BindView(R.id.menu_bar)
    RelativeLayout menuBar;
    /**
     * Created in initView; startUSB later gives it the camera's IRCMD.
     */
    private PopuMenucalibration calibrationMenu;
    /**
     * Created in initView; startUSB and the gallery button give it the camera, and its getConfig
     * supplies the template saved by showSaveDialog.
     */
    private PopMenuBuildModel buildModelMenu;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.point_container)
    LinearLayout pointContainer;

    @BindView(R.id.title_bar_model_switch_container)
    RelativeLayout titleBarModelSwitchContainer;
    @BindView(R.id.title_bar_model_switch_text)
    TextView titleBarModelSwitchText;
    @BindView(R.id.title_bar_action_position)
    RelativeLayout titleBarActionPosition;
    @BindView(R.id.title_bar_action_position_image)
    ImageView titleBarActionPositionImage;
    @BindView(R.id.title_bar_action_position_text)
    TextView titleBarActionPositionText;
    @BindView(R.id.title_bar_action_more)
    RelativeLayout titleBarActionMore;
    @BindView(R.id.title_bar_action_more_image)
    ImageView titleBarActionMoreImage;
    @BindView(R.id.title_bar_action_more_text)
    TextView titleBarActionMoreText;

    @BindView(R.id.title_bar_action_fake_color)
    RelativeLayout titleBarActionFakeColor;
    @BindView(R.id.title_bar_action_fake_color_image)
    ImageView titleBarActionFakeColorImage;
    @BindView(R.id.title_bar_action_fake_color_text)
    TextView titleBarActionFakeColorText;
    @BindView(R.id.title_bar_action_fix)
    RelativeLayout titleBarActionFix;
    @BindView(R.id.title_bar_action_fix_image)
    ImageView titleBarActionFixImage;
    @BindView(R.id.title_bar_action_fix_text)
    TextView titleBarActionFixText;

    /**
     * Keyed by the title bar view id that onTitleViewIconClicked receives; each entry owns the
     * icon, the label and the callback that runs when its state changes.
     */
    private final Map<Integer, TitleViewGroup> titleViewHolder = new HashMap<>();
    /**
     * Holds the four drawing tools; each callback deselects the others, so at most one tool stays
     * selected.
     */
    private final Map<Integer, FeatureViewGroup> featureViewHolder = new HashMap<>();
    @BindView(R.id.switch_photo_reversion)
    SwitchButton switchPhotoReversion;

    @BindView(R.id.switch_photo_self)
    SwitchButton switchPhotoSelf;
    /**
     * Message code the camera sends to handler to ask for a full USB reconnect.
     */
    public static final int RESTART_USB = 1;
    private static final String TAG = "Pcba_MainActivity";
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_RW = 2;
    private static final int REQUEST_AUDIO = 3;
    /**
     * Only when this is true does a granted camera permission open the visible-light preview.
     */
    private boolean requestCamera = false;
    /**
     * Sensor size as width 256 by height 192; initView uses the 256/192 ratio to size the views,
     * and startUSB passes 192 * 2 = 384 and 256 to IRUVC.
     */
    private int cameraWidth = 256,
            cameraHeight = 192;
    /**
     * Frame size after rotation to portrait, 192 wide by 256 high; setRotate swaps the two sizes
     * when rotation is off.
     */
    private int imageWidth = 192, imageHeight = 256;    //width,height;
    /**
     * Two bytes per pixel: 192 * 256 * 2 = 98304 bytes. IRUVC writes this array, ImageThread reads
     * it, and capture_image stores it.
     */
    private byte[] image = new byte[imageWidth * imageHeight * 2];
    /**
     * Same size as image; IRUVC writes it, temperatureView reads it, and snapshots store it with
     * the picture.
     */
    private byte[] temperature = new byte[imageWidth * imageHeight * 2];
    /**
     * One object shared by IRUVC, ImageThread, cameraView and temperatureView; onStop marks it
     * invalid, and its type picks the calibration command.
     */
    private SynchronizedBitmap syncimage = new SynchronizedBitmap();
    /**
     * Target of ImageThread and source of cameraView; setRotate replaces it and hands the new one
     * to both.
     */
    private Bitmap bitmap;
    private IRUVC p2camera;
    private CameraSurfaceView mCameraSurfaceView;
    private ImageThread imageThread;
    /**
     * Static so a recreated activity sees it; onStart starts the camera pipeline only while it is
     * false, and onStop clears it.
     */
    public static boolean isrun = false;
    /**
     * Mirrors the professional mode switch; set only in set_professional_mode.
     */
    public static boolean temperaturerun = false;

    private int screenWidth, screenHeight;
    private boolean isShowPalette = false;

    public static String videoPath = "";
    private Timer timer;
    private TimerTask timerTask;
    private VideoUtils videoUtils;
    /**
     * Holds -90, 180, -270 or 360 once the orientation listener has fired; make_logoImage uses it
     * to rotate the logo and choose its corner.
     */
    public static int rotation_degree = 0;
    private boolean isShowCamera = false;
    /**
     * cameraView_width_proto becomes one third of the screen width in initView and is the width of
     * the visible-light preview box.
     */
    public static int cameraView_height_proto = 0;
    public static int cameraView_width_proto = 0;

    /**
     * Size of the thermal views in pixels, set in initView and used as the video frame size.
     */
    int cameraView_height = 0;
    int cameraView_width = 0;
    /**
     * Static flag that both marks an active recording and keeps the frame producer thread in
     * StartRecorder running.
     */
    public static boolean isStartRec = false;

    private static boolean recordStarted = false;
    /**
     * Reset to zero by stopTime when a recording ends.
     */
    private long second = 0;
    private int mOrientation;
    /**
     * Names the action, capture or record, that handle_RWResult runs once storage permission is
     * available.
     */
    String operation;
    /**
     * Template configuration saved by showSaveDialog; filled from buildModelMenu when its popup is
     * closed, or at save time if still null.
     */
    private ThermalImageData mThermalImageData;
    /**
     * Static alarm flags set by the alert switches; initData hands temperatureView suppliers that
     * read them live.
     */
    public static boolean isOpenL = false;
    public static boolean isOpenH = false;

    /**
     * Receives the one-second tick from the recording timer.
     */
    private final Handler handlerTime = new VideoRecordHandler();
    private Handler handler;

    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares the next press
     * with it.
     */
    long lastBackPressTime = 0;

    /**
     * Applies the stored language before setContentView so the layout inflates with the right
     * resources, and binds views before initView and initViewAction, which use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        // MyApp.language_set keeps the stored English choice from being applied again on each
        // recreate within the same process.
        if (!MyApp.language_set) {
            String language_str = (String) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_LANG, Constants.LANGUAGE_CHINESE);
            if (language_str.equals(Constants.LANGUAGE_ENGLISH)) {
                SystemUtils systemUtils = new SystemUtils(this);
                systemUtils.change_appLanguage(Locale.ENGLISH);
                MyApp.language_set = true;
            }
        }
        setContentView(R.layout.activity_main_pcba);
        ButterKnife.bind(this);


        initView();

        initViewAction();
        initData();
        requestAllPermisson();
        settingsCall();
        // The privacy dialog appears only when the app enables it and the user has not yet agreed,
        // since agreeing stores privacy_showed as true.
        if (MyApp.privacy_alarm_show && !(boolean) SharedPreferencesUtils.getParam(this, "privacy_showed", false)) {
            show_privacy_alarm();
        }

    }

    /**
     * startUSB must run before startISP so the camera exists, and both depend on the menus and
     * bitmap created in onCreate.
     */
    @Override
    protected void onStart() {
        Log.w(TAG, "onStart");
        super.onStart();
        if (!isrun) {
            startUSB();
            startISP();
            temperatureView.start();
            cameraView.start();
            isrun = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the render thread and the views before the camera, and ends any recording first so its
     * frame thread stops too.
     */
    @Override
    protected void onStop() {
        Log.w(TAG, "onStop");
        super.onStop();
        // Clearing running lets the thread leave its loop; it is not joined here.
        imageThread.running = false;
        syncimage.valid = false;
        temperatureView.stop();
        cameraView.stop();
        if (isStartRec) {
            StopRecorder();
        }
        isrun = false;
        CameraUtils.stopPreview();
        CameraUtils.releaseCamera();

        // p2camera is null only if onStart never created it; otherwise the global device state is
        // reset and the UI shows offline.
        if (p2camera != null) {
            p2camera.unregisterUSB();
            p2camera.stopPreview();

            MyApp.device_connected = false;
            MyApp.device_attached = false;
            MyApp.series_number = null;
            show_connectivity_state(false);
        }
    }

    @Override
    protected void onDestroy() {
        Log.w(TAG, "onDestroy");
        super.onDestroy();
        // A non-zero tempCallInfo marks a temperature correction handle that must be released
        // through the camera's IRCMD.
        if (TempSetHelper.tempCallInfo != 0) {//计算0值的释放
            p2camera.getIrcmd().releaseTemperatureCorrection(TempSetHelper.tempCallInfo);
        }
        unregisterReceiver(language_listener);
        mOrientationListener.disable();
        // The template popup listens for the table read while it is shown.
        if (buildModelMenu != null && buildModelMenu.isShowing()) EventBus.getDefault().unregister(buildModelMenu);
        MyApp.series_number = null;
        mThermalImageData = null;
    }

    /**
     * Back exits only on a second press within 2000 ms: with lastBackPressTime at 0, a press at
     * 10000 ms shows the toast and stores 10000, and a press at 11500 ms gives 1500, which is not
     * above 2000, so finish runs. Home is consumed and does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getResources().getString(R.string.back_again_to_exit), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                finish();
            }
            return true;
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the first result is checked; for the storage request that is WRITE_EXTERNAL_STORAGE,
     * the first permission asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_RW: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a storage grant the app folder is created, then any pending capture or
                    // record operation runs.
                    make_appDir();
                    handle_RWResult();
                }
                break;
            }
            case REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCamera) {
                        show_protoCamera();
                    }
                }
                break;
            }
            case REQUEST_AUDIO: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The audio grant leads to initModel, the same step check_AudioPermission
                    // takes when the permission is already held.
                    initModel();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("dbg0914", "onActivityResult...requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    /**
     * Sizes both thermal views to the full screen width and a height scaled by 256/192: a 1080 px
     * wide screen gives 1080 * 1.333 = 1440 px high, and a preview box 1080 / 3 = 360 px wide.
     */
    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cameraView.getLayoutParams();

        float ratio = ((float) cameraWidth / cameraHeight);

        cameraView_height = (int) (dm.widthPixels * ratio);
        cameraView_width = dm.widthPixels;

        lp.height = cameraView_height;
        cameraView.setLayoutParams(lp);

        FrameLayout.LayoutParams lp_t = (FrameLayout.LayoutParams) temperatureView.getLayoutParams();
        lp_t.height = cameraView_height;
        temperatureView.setLayoutParams(lp_t);

        cameraView_width_proto = dm.widthPixels / 3;//变焦为 1/3
        connectivity_view = this;
        titleBarModelSwitch.setChecked(false);
        calibrationMenu = new PopuMenucalibration(this, null);
        buildModelMenu = new PopMenuBuildModel(this);
        // The connecting text is shown only after a language change with a device already
        // attached; otherwise the offline alarm text is shown.
        if (MyApp.language_changed && MyApp.device_attached) {
            prompt_ctv.setText(getResources().getString(R.string.connecting));
        } else {
            prompt_ctv.setText(getResources().getString(R.string.v1_device_offline_alarm));
        }
    }

    /**
     * Registers the title and tool callbacks, which run with the new state; state 2 starts each
     * action and any other state undoes it.
     */
    private void initViewAction() {
        // The more menu and the false-color bar deselect each other, so only one of them is open
        // at a time.
        titleViewHolder.put(R.id.title_bar_action_more, new TitleViewGroup(titleBarActionMoreImage, titleBarActionMoreText, "v1_icon_more", (int state) -> {
            menuBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            if (state == 2) {
                titleViewHolder.get(R.id.title_bar_action_fake_color).deSelect();
            }
        }));
        // Turning position on sets region mode 3 on the temperature view; turning it off returns
        // to mode 0 and clears the drawn regions.
        titleViewHolder.put(R.id.title_bar_action_position, new TitleViewGroup(titleBarActionPositionImage, titleBarActionPositionText, "v1_icon_position", (int state) -> {
            if (state == 2) {
                temperatureView.setTemperatureRegionMode(3);
            } else {
                temperatureView.setTemperatureRegionMode(0);
                temperatureView.clear();
            }
        }));
        titleViewHolder.put(R.id.title_bar_action_fake_color, new TitleViewGroup(titleBarActionFakeColorImage, titleBarActionFakeColorText, "v1_icon_fake_color", (int state) -> {
            fakeColorContainer.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
            if (state == 2) {
                titleViewHolder.get(R.id.title_bar_action_more).deSelect();
            }
        }));

        // Runs a calibration and deselects itself right away, so the fix icon acts as a one-shot
        // button.
        titleViewHolder.put(R.id.title_bar_action_fix, new TitleViewGroup(titleBarActionFixImage, titleBarActionFixText, "v1_icon_chrome", (int state) -> {
            if (state == 2) {
                calibrate();
                titleViewHolder.get(R.id.title_bar_action_fix).deSelect();
            }
        }));

        // Point, line and rectangle select region modes 0, 1 and 2; each first deselects the other
        // tools.
        featureViewHolder.put(R.id.point, new FeatureViewGroup(ivPoint, "v1_feature_make_poin", (int state) -> {
            if (state == 2) {
                for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
                    if (entry.getKey() != R.id.point) {
                        entry.getValue().deSelect();
                    }
                }
                temperatureView.setTemperatureRegionMode(0);
            }
        }));
        featureViewHolder.put(R.id.line, new FeatureViewGroup(ivLine, "v1_feature_make_line", (int state) -> {
            if (state == 2) {
                for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
                    if (entry.getKey() != R.id.line) {
                        entry.getValue().deSelect();
                    }
                }
                temperatureView.setTemperatureRegionMode(1);
            }
        }));
        featureViewHolder.put(R.id.rect, new FeatureViewGroup(ivRect, "v1_feature_make_section", (int state) -> {
            if (state == 2) {
                for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
                    if (entry.getKey() != R.id.rect) {
                        entry.getValue().deSelect();
                    }
                }
                temperatureView.setTemperatureRegionMode(2);
            }
        }));
        // Delete mode follows the clear tool's state whether it is being selected or deselected.
        featureViewHolder.put(R.id.clear, new FeatureViewGroup(ivClear, "v1_feature_make_delete", (int state) -> {
            if (state == 2) {
                for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
                    if (entry.getKey() != R.id.clear) {
                        entry.getValue().deSelect();
                    }
                }
            }
            temperatureView.setDeleteMode(state == 2);
        }));
        // The five palette views take the first five PseudoColorType constants in declaration
        // order, so reordering that enum changes which palette each view picks.
        int[] paletteViews = {R.id.fake_color_p1, R.id.fake_color_p3, R.id.fake_color_p4, R.id.fake_color_p7, R.id.fake_color_p11};
        for (int i = 0; i < paletteViews.length; i++) {
            CommonParams.PseudoColorType palette = CommonParams.PseudoColorType.values()[i];
            // The lambda reads imageThread when clicked, so it reaches the thread current at that
            // moment, including one restarted by setRotate.
            findViewById(paletteViews[i]).setOnClickListener(v -> imageThread.setPseudocolorMode(palette));
        }
        titleBarModelSwitch.setOnCheckedChangeListener(this);
        switchPhotoReversion.setOnCheckedChangeListener(this);
        switchPhotoSelf.setOnCheckedChangeListener(this);

        // Only angles inside the narrow bands act: 95 gives -90, 185 gives 180, 270 gives -270,
        // and 355 or 5 gives 360. An angle such as 45 keeps the current rotation, which avoids
        // flicker near the band edges.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) return;
                // 保证只返回四个方向
                if ((rotation <= 350) && (rotation >= 10)) {
                    if ((rotation > 80) && (rotation < 100)) {
                        setRotateView(-90);
                        rotation_degree = -90;
                    } else if ((rotation > 170) && (rotation < 190)) {
                        setRotateView(180);
                        rotation_degree = 180;
                    } else if ((rotation > 260) && (rotation < 280)) {
                        setRotateView(-270);
                        rotation_degree = -270;
                    }
                } else {
                    rotation_degree = 360;
                    setRotateView(360);
                }
            }
        };

        mOrientationListener.enable();
        gestureDetector = new GestureDetector(this, this);
        language_listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recreate();
            }
        };
        // The action string must match the one sent in onCheckedChanged, or other screens will not
        // recreate after a language change.
        registerReceiver(language_listener, new IntentFilter("CHANGE_APPLANGUAGE"));

    }

    /**
     * Creates the 192x256 bitmap that cameraView displays and ImageThread fills, and wires
     * temperatureView to the shared temperature array with line mode (1) as the starting region
     * mode.
     */
    private void initData() {
        bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        cameraView.setSyncimage(syncimage);
        cameraView.setBitmap(bitmap);

        temperatureView.setImageSize(imageWidth, imageHeight);
        temperatureView.setSyncimage(syncimage);
        temperatureView.setmMode(false);
        temperatureView.setTemperature(temperature);
        temperatureView.setAlarmSwitches(() -> isOpenL, () -> isOpenH);
        temperatureView.setTemperatureRegionMode(1);

        ScreenUtils.dip2px(this, 100f);
        ScreenUtils.getScreenHeight(this);
        // This handler goes to IRUVC in startUSB; a RESTART_USB message reconnects the camera on
        // the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == RESTART_USB) {
                    restartUsbCamera();
                }
            }
        };

    }

    /**
     * Storage is checked before audio; both may ask at once, and each grant is handled by its own
     * request code.
     */
    private void requestAllPermisson() {
        check_RWPermission();
        check_AudioPermission();
    }

    /**
     * Starts in the offline state and upright layout. In onCreate p2camera is still null, so
     * loadSdkParams reads nothing here.
     */
    private void settingsCall() {
        show_connectivity_state(false);
        setRotateView(360);
        loadSdkParams();
    }

    private void check_AudioPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
        } else {
            initModel();
        }
    }

    /**
     * Every path that has storage access ends in make_appDir and then handle_RWResult, so a
     * pending capture or record runs at once when access is already held, or later from
     * onRequestPermissionsResult.
     */
    private void check_RWPermission() {
        // Runtime storage permission is requested from API 23 on. On older versions the
        // directory is created directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_RW);
            } else {
                make_appDir();
                handle_RWResult();
            }
        } else {
            make_appDir();
            handle_RWResult();
        }
    }

    /**
     * Opens the visible-light preview directly when the camera permission is held; otherwise it
     * opens after the grant, and only if requestCamera is set.
     */
    private void check_cameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA
                }, REQUEST_CAMERA);
            } else {
                show_protoCamera();
            }
        } else {
            show_protoCamera();
        }
    }

    /**
     * Each id in the annotation has an entry in titleViewHolder from initViewAction; an id without
     * one would make get return null.
     */
    @OnClick({R.id.title_bar_action_fake_color, R.id.title_bar_action_fix, R.id.title_bar_action_more, R.id.title_bar_action_position})
    public void onTitleViewIconClicked(View view) {
        titleViewHolder.get(view.getId()).tap();
    }

    /**
     * In professional mode the toolbar captures, opens the template settings and records; in
     * common mode only the gallery button and the action icon react.
     */
    @OnClick({R.id.camera_action, R.id.camera_nestedView, R.id.camera_gallery})
    public void onToolBarIconClicked(View view) {
        boolean professionalMode = titleBarModelSwitch.isChecked();
        switch (view.getId()) {
            case R.id.camera_action:
                if (professionalMode) {
                    // The capture runs through the permission check, which calls capture_image
                    // through handle_RWResult once storage access is available.
                    operation = Constants.OPERATION_CAPTURE;
                    check_RWPermission();
                } else {
                    // In common mode the action button only switches its icon according to whether
                    // the info panel is visible.
                    switch (ll_info_container.getVisibility()) {
                        case View.VISIBLE:
                            cameraAction.setImageResource(R.drawable.v1_icon_camera_action);
                            break;
                        default:
                            cameraAction.setImageResource(R.drawable.v1_icon_camera_action_disable);
                            break;
                    }
                }
                break;
            case R.id.camera_gallery:
                if (professionalMode) {
                    // buildModelMenu is normally created in initView; if it is null, a new one
                    // needs a connected camera, and the method returns early without one.
                    if (buildModelMenu == null) {
                        buildModelMenu = new PopMenuBuildModel(this);
                        if (p2camera == null || p2camera.getUvcCamera() == null) {
                            showToast("请现将红外摄像头连接到手机");
                            return;
                        } else {
                            buildModelMenu.usbCamera = p2camera;
                        }
                    }
                    // Closing the popup stores its configuration for the next template save; if
                    // hidePop leaves it showing, the earlier configuration is kept.
                    if (buildModelMenu.isShowing()) {
                        buildModelMenu.hidePop();
                        if (!buildModelMenu.isShowing()) mThermalImageData = buildModelMenu.getConfig();
                    } else {
                        buildModelMenu.showheight(imageToolBar, 0);
                    }
                } else {
                    new PopuPhotoForPcba(this, this).showheight(imageToolBar, 0);
                }
                break;
            // The first tap starts recording through the permission check; the next tap stops it
            // and opens the template name dialog.
            case R.id.camera_nestedView:
                if (professionalMode) {
                    if (!isStartRec) {
                        rl_tool_item_2.setVisibility(View.VISIBLE);
                        operation = Constants.OPERATION_RECORD;
                        check_RWPermission();
                    } else {
                        StopRecorder();
                        showSaveDialog();
                    }
                    // Runs after the start or stop call, so the row is visible only if a recording
                    // is actually in progress, for example hidden again while the storage request
                    // is still pending.
                    rl_tool_item_2.setVisibility(isStartRec ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Point, line and rectangle enable drawing on the temperature view; clear leaves drawing as it
     * is and only toggles delete mode.
     */
    @OnClick({R.id.point, R.id.line, R.id.rect, R.id.clear})
    public void onFeatureButtonClicked(View view) {
        List<Integer> ids = Arrays.asList(R.id.point, R.id.line, R.id.rect);
        if (ids.contains(view.getId())) {
            temperatureView.setEnabled(true);
            temperatureView.setmMode(true);
        }
        featureViewHolder.get(view.getId()).tap();
    }

    @OnClick({R.id.nested_view_flip})
    public void flipNestedView(View view) {
        switchCamera();
    }

    @OnClick({R.id.about})
    public void onMoreMenuClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Hands touches on the preview box to the gesture detector; onDown returns true so the
     * detector keeps the gesture and reports scrolls.
     */
    @OnTouch({R.id.layout_aspect})
    public boolean onTouchNestedView(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Centers the preview box under the finger in flContent coordinates: a finger at raw (500,
     * 800), flContent at (0, 200) and a 360x480 box give x = 500 - 0 - 180 = 320 and y = 800 - 200
     * - 240 = 360.
     */
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        int[] location = new int[2];
        flContent.getLocationOnScreen(location);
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

    /**
     * Each switch stores or applies its choice and colors itself blue when on and gray when off.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.title_bar_model_switch:
                set_professional_mode(b);
                break;
            case R.id.switch_language:
                // Compares the stored language with the one the switch asks for, so the app
                // language changes, the broadcast goes out and the screen recreates only when they
                // differ.
                boolean language_param = SharedPreferencesUtils.getParam(this, Constants.SP_KEY_LANG, Constants.LANGUAGE_CHINESE).equals(b ? Constants.LANGUAGE_ENGLISH : Constants.LANGUAGE_CHINESE);
                if (!language_param) {
                    SystemUtils systemUtils = new SystemUtils(this);
                    systemUtils.change_appLanguage(b ? Locale.ENGLISH : Locale.CHINESE);
                    MyApp.language_changed = true;
                    Intent language_changed_intent = new Intent("CHANGE_APPLANGUAGE");
                    sendBroadcast(language_changed_intent);
                    recreate();
                }
                ((SwitchButton) compoundButton).setBackColorRes(b ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_photo_self:
                MyApp.mode_selfie = b;
                SwitchButton selfieSwitch = (SwitchButton) compoundButton;
                if (b) {
                    selfieSwitch.setBackColorRes(R.color.blue);
                } else {
                    selfieSwitch.setBackColorRes(R.color.gray);
                }
                break;
            case R.id.switch_photo_reversion:
                MyApp.reverse_orientation = b;
                SwitchButton reversionSwitch = (SwitchButton) compoundButton;
                if (b) {
                    reversionSwitch.setBackColorRes(R.color.blue);
                } else {
                    reversionSwitch.setBackColorRes(R.color.gray);
                }
                break;
            case R.id.switch_unit_change:
                SharedPreferencesUtils.setParam(this, Constants.SP_KEY_TEMP, b ? Constants.TEMPUNIT_FAH : Constants.TEMPUNIT_CEL);
                SwitchButton unitSwitch = (SwitchButton) compoundButton;
                if (b) {
                    unitSwitch.setBackColorRes(R.color.blue);
                } else {
                    unitSwitch.setBackColorRes(R.color.gray);
                }
                break;
            case R.id.switch_alert_on_low:
            case R.id.switch_alert_on_high:
                // These flags are what temperatureView reads through the suppliers given in
                // initData.
                if (compoundButton.getId() == R.id.switch_alert_on_high) isOpenH = b; else isOpenL = b;
                ((SwitchButton) compoundButton).setBackColorRes(b ? R.color.blue : R.color.gray);
            default:
                break;
        }
    }

    /**
     * initCamera adds the surface view and sizes the box; isShowCamera tells
     * show_connectivity_state to remove it on disconnect.
     */
    private void show_protoCamera() {
        initCamera();
        isShowCamera = true;
        mAspectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dropping the surface view reference makes switchCamera do nothing until the preview is
     * opened again.
     */
    private void hide_protoCamera() {
        mCameraSurfaceView.setVisibility(View.GONE);
        mAspectLayout.setVisibility(View.GONE);
        mCameraSurfaceView = null;
        isShowCamera = false;
    }

    /**
     * A background thread waits until CameraUtils.hwRate is known, then sizes the box on the UI
     * thread as width times that ratio; with a 360 px width and a ratio of 1.333 the box is 480 px
     * high.
     */
    private void initCamera() {
        mCameraSurfaceView = new CameraSurfaceView(this);
        Thread mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // 等待相机预览宽高比可用
                while (CameraUtils.hwRate == 0) {
                }
                runOnUiThread(() -> {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAspectLayout.getLayoutParams();
                    int width_calc = cameraView_width_proto;
                    int height_calc = (int) (width_calc * CameraUtils.hwRate);
                    layoutParams.width = width_calc;
                    layoutParams.height = height_calc;
                    mAspectLayout.setLayoutParams(layoutParams);
                });
            }
        };
        mThread.start();

        mOrientation = CameraUtils.calculateCameraPreviewOrientation(this);


        // The flip button is brought to the front after the surface view is added so it stays
        // above the preview.
        mAspectLayout.addView(mCameraSurfaceView);
        nestedViewFlip.bringToFront();
        mAspectLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Toggles between camera ids 0 and 1 (1 - 0 = 1, 1 - 1 = 0) and then resets the display
     * orientation for the new camera.
     */
    private void switchCamera() {
        if (mCameraSurfaceView != null) {
            int camera_current = CameraUtils.getCameraID();
            int camera_new = 1 - camera_current;
            CameraUtils.switchCamera(camera_new, mCameraSurfaceView.getHolder());
            CameraUtils.mCamera.setDisplayOrientation(CameraUtils.calculateCameraPreviewOrientation(this));
        }
    }

    private void open_gallery() {
    }

    /**
     * Shows a toast only if the folder is missing and mkdirs fails; an existing folder needs
     * nothing.
     */
    public void make_appDir() {
        File appDir = new File(MyApp.appPath);
        if (!appDir.exists()) {
            boolean ok = appDir.mkdirs();
            if (!ok) {
                showToast("创建目录失败");
            }
        }
    }

    /**
     * Posts to the UI thread, so any thread may call it.
     */
    public void showToast(final String message) {
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    /**
     * Rotates every control in place while the layout stays portrait; for -90 and -270 the menu
     * bar is shifted and padded so it sits along the long side, and a splitter is shown on one
     * side only.
     */
    private void setRotateView(int value) {
        titleBarModelSwitchContainer.setRotation(value);
        titleBarActionMore.setRotation(value);
        titleBarActionPosition.setRotation(value);
        titleBarActionFakeColor.setRotation(value);
        titleBarActionFix.setRotation(value);
        pointContainer.setRotation(value);
        lineContainer.setRotation(value);
        rectContainer.setRotation(value);
        deleteContainer.setRotation(value);
        cameraAction.setRotation(value);
        menuBar.setRotation(value);
        prompt_ctv.setRotation(value);
        nestedViewFlip.setRotation(value);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) prompt_ctv.getLayoutParams();
        ViewGroup.LayoutParams layoutParams_hmargin = menuBarHeaderMargin.getLayoutParams();
        ViewGroup.LayoutParams layoutParams_bmargin = menuBarBottomMargin.getLayoutParams();
        if (value == -270 || value == -90) {
            titleBarModelSwitch.setScaleX(0.8f);
            titleBarModelSwitch.setScaleY(0.8f);
            // Sizes are read from the current layout; before the first layout pass they are 0, as
            // in the call from onCreate.
            menuBar.setTranslationY(-((float) menuBar.getHeight() - (float) menuBar.getWidth()) / 2);
            menuBar.setTranslationX(ScreenUtils.getScreenWidth(getApplicationContext()) - (float) (ScreenUtils.dip2px(getApplicationContext(), 99f)) - menuBar.getHeight() / 2);
            menuBarSpliterRight.setVisibility(value == -90 ? View.VISIBLE : View.GONE);
            menuBarSpliterLeft.setVisibility(value == -270 ? View.VISIBLE : View.GONE);
            layoutParams_hmargin.height = (value == -270) ? 0 : (menuBar.getHeight() - ScreenUtils.getScreenWidth(getApplicationContext()));
            layoutParams_bmargin.height = (value == -90) ? 0 : (menuBar.getHeight() - ScreenUtils.getScreenWidth(getApplicationContext()));
            layoutParams.bottomMargin = 0;
        } else {
            menuBar.setTranslationY(0);
            menuBar.setTranslationX(0);
            titleBarModelSwitch.setScaleX(1.1f);
            titleBarModelSwitch.setScaleY(1.1f);
            layoutParams_hmargin.height = 0;
            layoutParams_bmargin.height = 0;
            menuBarSpliterLeft.setVisibility(View.GONE);
            menuBarSpliterRight.setVisibility(View.GONE);
            // Upright, the prompt sits a quarter of the content height above the bottom.
            layoutParams.bottomMargin = flContent.getHeight() / 4;
        }
        menuBarHeaderMargin.setLayoutParams(layoutParams_hmargin);
        menuBarBottomMargin.setLayoutParams(layoutParams_bmargin);
        prompt_ctv.setLayoutParams(layoutParams);
        prompt_ctv.forceLayout();
        prompt_ctv.setAlpha(1f);
        for (int i = 0; i < fakeColorContainer.getChildCount(); i++) {
            View child = fakeColorContainer.getChildAt(i);
            child.setRotation(value);
        }
    }

    /**
     * Cancels any earlier timer before scheduling a new one, then sends message 0 to handlerTime
     * every 1000 ms starting at once.
     */
    private void startTime() {
        if (timer != null) {//重置定时器
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handlerTime.sendMessage(message);
            }
        };
        timer = new Timer();
        //第二个参数为0表示立即执行，第三个参数为1000表示一秒执行一次
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The counter is reset only when a timer was actually started.
     */
    private void stopTime() {
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            second = 0;
        }
    }

    /**
     * On confirm, one random UUID keys both the template row and its coordinate rows, and zipWith
     * waits for both inserts before the success toast and dismissal on the main thread.
     */
    private void showSaveDialog() {
        EditableDialog dialog = new EditableDialog(this);
        dialog.setTitle(getResources().getString(R.string.save)).setMessage("模板名称：").setNegativeButton(getResources().getString(R.string.cancel)).isCanceledOnTouchOutside(false).isCanceled(true).setOnClickListener((dialog1, confirm, editMessage) -> {
            if (!confirm) return;
            String md5 = UUID.randomUUID().toString();
            ThermalImageDao dao = MyApp.getDatabase().thermalImageDao();
            PointCoordinateDao coDao = MyApp.getDatabase().pointCoordinateDao();
            PointCoordinateData[] coData = regionPoints(md5);
            // Uses the popup's current configuration when none was stored on close.
            if (mThermalImageData == null) mThermalImageData = buildModelMenu.getConfig();
            mThermalImageData.setMd5(md5);
            mThermalImageData.setName(editMessage);
            Disposable disposable = dao.insert(mThermalImageData).zipWith(coDao.insert(coData), (imageIds, pointIds) -> imageIds.length == 1 && pointIds.length > 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                showToast("设置成功");
                dialog1.dismiss();
            });
        }).show();
    }

    /**
     * The regions on the temperature view as template points named P1, L2, R3... by kind and
     * order: a point gives one row, a line its two ends and a rectangle two corners.
     */
    private PointCoordinateData[] regionPoints(String md5) {
        // The number is the region's position in the whole list, not within its kind: a point then
        // a rectangle give P1 at (x1, y1) and two R2 rows at (x1, y1) and (x2, y2), three rows in
        // all. The type value indexes "PLR", so it must be 0, 1 or 2.
        List<PointCoordinateData> points = new ArrayList<>();
        List<V1_TemperatureView.Region> regions = temperatureView.getRegions();
        for (int i = 0; i < regions.size(); i++) {
            V1_TemperatureView.Region r = regions.get(i);
            for (int end = 0; end < (r.type == V1_TemperatureView.Regions.POINT ? 1 : 2); end++) {
                PointCoordinateData point = new PointCoordinateData();
                point.setMd5(md5);
                point.setTempName("PLR".charAt(r.type) + String.valueOf(i + 1));
                point.setX(end == 0 ? r.x1 : r.x2);
                point.setY(end == 0 ? r.y1 : r.y2);
                points.add(point);
            }
        }
        return points.toArray(new PointCoordinateData[0]);
    }

    /**
     * isStartRec is set before the producer thread starts, since its loop runs only while the flag
     * is true. The cover frame is saved as a JPEG at the video path with _cover appended, and
     * frames have the thermal view size.
     */
    public void StartRecorder() {
        isStartRec = true;
        videoPath = make_filePath("mp4");
        String cover_path = videoPath + "_" + "cover";
        Bitmap cover_bitmap = composite_image();
        save_bitmap(cover_path, cover_bitmap, false);
        videoUtils = new VideoUtils();
        videoUtils.init(cameraView_width, cameraView_height, videoPath);
        Thread getBitmap_thread = new Thread() {//将位图数据传递给 videoUtils 的线程
            @Override
            public void run() {
                super.run();
                // Composes and queues frames as fast as the thread can run until StopRecorder
                // clears the flag.
                while (isStartRec) {
                    Bitmap bitmap = composite_image();
                    videoUtils.putBitmap(bitmap);
                }
            }
        };
        getBitmap_thread.start();
        videoUtils.encode();
        startTime();
        cameraAction.setImageResource(R.drawable.v1_icon_camera_action_start);
    }

    /**
     * Clearing the flag first ends the producer loop, then the encoder finishes and the media
     * scanner is told about the new file.
     */
    public void StopRecorder() {
        isStartRec = false;
        videoUtils.finish();
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + videoPath)));
        stopTime();
        cameraAction.setImageResource(R.drawable.v1_icon_camera_action_stop);
    }

    /**
     * The photo is written before its MD5 is taken, so the key matches the bytes on disk.
     */
    private void capture_image() {
        String path = make_filePath("jpg");
        Bitmap bitmap = composite_image();
        save_bitmap(path, bitmap, true);
        // The snapshot key is the MD5 of the saved photo, by which the gallery deletes the row.
        String md5 = FileUtils.getFileMD5_32(new File(path));
        // Stores the raw image and temperature buffers with the photo's key so the readings can be
        // loaded again later.
        saveImageAndTempData(md5, image, temperature);
    }

    /**
     * The insert runs on the io scheduler and completes on the main thread; the time and name are
     * fixed values.
     */
    private void saveImageAndTempData(String md5, byte[] image, byte[] temperature) {
        SnapshotDao dao = MyApp.getDatabase().snapshotDao();
        SnapshotData data = new SnapshotData();
        data.setMd5(md5);
        data.setImageData(image);
        data.setTemperatureData(temperature);
        data.setSnapshotTime(1);
        data.setSnapshotName("测试");
        dao.insert(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyCompletableObserver());
    }

    /**
     * Draws in order onto the thermal bitmap: the region overlay when the stored mode is
     * professional, then the visible-light frame at (0, 0) when that camera is open, then the
     * logo. Each layer covers the ones below it.
     */
    private Bitmap composite_image() {
        Bitmap bitmap_normal = cameraView.getBitmap();
        Canvas canvas = new Canvas(bitmap_normal);
        String tempMode = (String) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_MODE, Constants.MODE_COM);
        if (tempMode.equals(Constants.MODE_PRO)) {
            Bitmap bitmap_temperature = temperatureView.getRegionAndValueBitmap();
            canvas.drawBitmap(bitmap_temperature, 0, 0, null);
        }
        if (CameraUtils.mCamera != null) {
            Bitmap bitmap_protogenetic = CameraUtils.getBitmap();
            if (bitmap_protogenetic != null) {
                canvas.drawBitmap(bitmap_protogenetic, 0, 0, null);
            }
        }
        boolean logoOn = (boolean) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_LOGO, true);
        if (logoOn) {
            bitmap_normal = make_logoImage(bitmap_normal);
        }
        return bitmap_normal;
    }

    /**
     * The logo is a sixth of the shorter side, 32 px for a 192x256 frame, rotated with the screen
     * and placed in the corner that matches. rotation_degree 0, its starting value, matches no
     * branch, so no logo is drawn until the listener has set a value.
     */
    private Bitmap make_logoImage(Bitmap originBitmap) {
        try {
            Bitmap icon_logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            int length_short = Math.min(originBitmap.getWidth(), originBitmap.getHeight()) / 6;
            icon_logo = Bitmap.createScaledBitmap(icon_logo, length_short, length_short, false);

            Matrix matrix = new Matrix();
            matrix.setRotate(rotation_degree);
            icon_logo = Bitmap.createBitmap(icon_logo, 0, 0, length_short, length_short, matrix, false);

            Canvas canvas = new Canvas(originBitmap);
            if (rotation_degree == -270) {
                canvas.drawBitmap(icon_logo, 0, 0, null);
            } else if (rotation_degree == -90) {
                canvas.drawBitmap(icon_logo, originBitmap.getWidth() - icon_logo.getWidth(), originBitmap.getHeight() - icon_logo.getHeight(), null);
            } else if (rotation_degree == 360) {
                canvas.drawBitmap(icon_logo, 0, originBitmap.getHeight() - icon_logo.getHeight(), null);
            } else if (rotation_degree == 180) {
                canvas.drawBitmap(icon_logo, originBitmap.getWidth() - icon_logo.getWidth(), 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originBitmap;
    }

    /**
     * Writes a JPEG at quality 50 and asks the media scanner to index it; any failure is printed,
     * and the toast appears only on success.
     */
    private void save_bitmap(String path, Bitmap bitmap, boolean show_toast) {
        try {
            File temp_file = new File(path);
            FileOutputStream fos = new FileOutputStream(temp_file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .parse("file://" + path)));
            if (show_toast) showToast(getResources().getString(R.string.image_saved));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name has one-second resolution, such as yyyy-MM-dd_HH-mm-ss.jpg with spaces and colons
     * replaced, so two saves in the same second get the same path.
     */
    private String make_filePath(String postfix) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp_name = simpleDateFormat.format((new Date())).replace(' ', '_').replace(':', '-');
        return MyApp.appPath + temp_name + "." + postfix;
    }

    /**
     * A frame type of 1 triggers a manual shutter; any other type updates the B correction and
     * confirms with a toast.
     */
    private void calibrate() {
        if (syncimage.type == 1) {
            p2camera.getIrcmd().tiny1bShutterManual();
        } else {
            p2camera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
            showToast(getResources().getString(R.string.align_successfully));
        }
    }

    /**
     * Resets drawing and tools, then swaps the visible panels for the chosen mode. The position
     * icon is closed in professional mode and opened in common mode.
     */
    private void set_professional_mode(boolean isProfessional) {
        titleBarModelSwitch.setBackColorRes(isProfessional ? R.color.blue : R.color.gray);
        temperaturerun = isProfessional;
        temperatureView.setmMode(false);
        temperatureView.clear();
        temperatureView.setEnabled(false);
        popuImgMenuTemperature.setVisibility(isProfessional ? View.VISIBLE : View.INVISIBLE);
        ll_info_container.setVisibility(isProfessional ? View.GONE : View.VISIBLE);
        build_area.setVisibility(isProfessional ? View.VISIBLE : View.GONE);
        tv_alarm.setVisibility(isProfessional ? View.GONE : View.VISIBLE);
        toolChange(isProfessional);
        if (isProfessional) {
            titleViewHolder.get(R.id.title_bar_action_position).close();
        } else {
            titleViewHolder.get(R.id.title_bar_action_position).open();
        }
        // Only a user's change is stored; a disconnect or onStop turns the switch off without storing it.
        if (MyApp.device_connected) {
            SharedPreferencesUtils.setParam(this, Constants.SP_KEY_MODE, isProfessional ? Constants.MODE_PRO : Constants.MODE_COM);
        }
        for (Map.Entry<Integer, FeatureViewGroup> entry : featureViewHolder.entrySet()) {
            entry.getValue().deSelect();
        }
    }

    /**
     * Changes the three toolbar buttons' icons and labels between professional use (snapshot,
     * template settings, recording) and common use (template choice, detection, trend chart).
     */
    private void toolChange(boolean isPrImage) {
        rl_tool_item_2.setVisibility(isPrImage ? View.GONE : View.VISIBLE);

        camera_gallery.setBackgroundResource(isPrImage ? R.drawable.v1_icon_camera_action : R.drawable.v1_icon_gallery);
        tv_camera_gallery.setText(isPrImage ? "模板参数设置" : "选择模板");

        cameraAction.setBackgroundResource(R.drawable.v1_icon_camera_action);
        tv_camera_action.setText(isPrImage ? "快照" : "开始检测");

        camera_nestedView.setBackgroundResource(isPrImage ? R.drawable.v1_icon_camera_action_start : R.drawable.v1_icon_camera_action_stop);
        tv_camera_nestedView.setText(isPrImage ? "开始录制" : "温度趋势图");
    }

    /**
     * Builds a new render thread each time it is called; setRotate calls it again after the old
     * thread has stopped.
     */
    private void startISP() {
        imageThread = new ImageThread(imageWidth, imageHeight);//width,height
        imageThread.setSyncimage(syncimage);
        imageThread.setImagesrc(image);
        imageThread.setBitmap(bitmap);
        imageThread.setRotate(true);
        imageThread.setPseudocolorMode(CommonParams.PseudoColorType.PSEUDO_IRON_RED);
        imageThread.start();
    }

    /**
     * Needs calibrationMenu and buildModelMenu from initView and the handler from initData; the
     * camera writes into the shared image and temperature arrays passed here.
     */
    private void startUSB() {
        p2camera = new IRUVC(cameraHeight * 2, cameraWidth, this, syncimage, connectivity_view, null, false);
        p2camera.setImage(image);
        p2camera.setTemperature(temperature);
        p2camera.setRotate(true);
        p2camera.setHandler(handler);
        p2camera.registerUSB();
        calibrationMenu.setIrcmd(p2camera.getIrcmd());
        buildModelMenu.usbCamera = p2camera;
    }


    /**
     * Detaches the old camera before startUSB replaces it.
     */
    private void restartUsbCamera() {
        if (p2camera != null) {
            p2camera.unregisterUSB();
            p2camera.stopPreview();
        }
        startUSB();
    }

    private void initModel() {

    }

    private void recognizeMicrophone() {

    }

    private class VideoRecordHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * operation stays set after it runs, so a later storage grant repeats the last action; when it
     * is null nothing runs.
     */
    private void handle_RWResult() {
        if (operation != null) {
            if (operation.equals(Constants.OPERATION_CAPTURE)) capture_image();
            else if (operation.equals(Constants.OPERATION_RECORD)) StartRecorder();
            else if (operation.equals(Constants.OPERATION_GALLERY)) open_gallery();
        }
    }

    /**
     * The dialog is 80% of the screen width wide and 70% of it high: 864 x 756 px on a 1080 px
     * wide screen. Its content is set after show so it uses the window that show created.
     */
    private void show_highTemp_warning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog highTemp_dialog = builder.create();
        View highTemp_alarm = View.inflate(this, R.layout.common_dialog_layout, null);
        Custom_TextView confirm_tv = highTemp_alarm.findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(view -> {
            highTemp_dialog.dismiss();

        });
        highTemp_dialog.show();
        WindowManager.LayoutParams params = highTemp_dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = screenWidth * 8 / 10;
        params.height = screenWidth * 7 / 10;

        highTemp_dialog.setContentView(highTemp_alarm, params);
    }

    /**
     * With rotation on, the old render thread is stopped and joined before a new one starts on a
     * fresh 192x256 bitmap, so two threads never fill bitmaps at once. With rotation off, the
     * bitmap becomes 256x192 and the thread keeps running.
     */
    public void setRotate(boolean isRotate) {
        if (imageThread != null) {
            imageThread.setRotate(isRotate);
        }
        if (p2camera != null) {
            p2camera.setRotate(isRotate);
        }

        if (isRotate) {
            imageThread.running = false;
            bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            temperatureView.setImageSize(imageWidth, imageHeight);
            try {
                imageThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "imageThread.join(): catch an interrupted exception");
            }
            startISP();
        } else {
            bitmap = Bitmap.createBitmap(imageHeight, imageWidth, Bitmap.Config.ARGB_8888);
            temperatureView.setImageSize(imageHeight, imageWidth);
        }
        cameraView.setBitmap(bitmap);
        imageThread.setBitmap(bitmap);


    }

    /**
     * Reads nine TPD properties in index order into value, copying each one out because propValue
     * is reused. Only TA (index 2), DISTANCE (index 0) and EMS (index 3) are converted.
     */
    private BigDecimal[] getParam() {
        BigDecimal[] generalParams = new BigDecimal[3];
        int[] value = new int[9];
        int[] propValue = new int[1];

        IRCMD ircmd = p2camera.getIrcmd();
        for (int i = 0; i < value.length; i++) {
            switch (i) {
                case 0:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, propValue);
                    break;
                case 1:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TU, propValue);
                    break;
                case 2:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TA, propValue);
                    break;
                case 3:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, propValue);
                    break;
                case 4:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TAU, propValue);
                    break;
                case 5:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, propValue);
                    break;
                case 6:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_P0, propValue);
                    break;
                case 7:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_P1, propValue);
                    break;
                case 8:
                    ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_P2, propValue);
                    break;
                default:
                    break;
            }
            value[i] = propValue[0];
        }
        int indexOfSupperTemp = 0;
        try {
            // value[2] + 0 + "" adds 0 to the int and then makes a string, so 300 becomes "300"
            // and parses back to 300.
            indexOfSupperTemp = Integer.parseInt(value[2] + 0 + "");
        } catch (Exception e) {
        }
        int supperTemp_Tai = DataConversion.tempOut(indexOfSupperTemp);
        // A converted temperature of -273 is replaced by 25.
        if (supperTemp_Tai == -273) supperTemp_Tai = 25;
        generalParams[0] = BigDecimal.valueOf(supperTemp_Tai);

        int indexOfdis = 0;
        try {
            indexOfdis = Integer.parseInt(value[0] + 0 + "");
        } catch (Exception e) {
        }
        generalParams[1] = BigDecimal.valueOf(DataConversion.distanceOut(indexOfdis));

        int indexOfWrightness = 0;
        try {
            indexOfWrightness = Integer.parseInt(value[3] + 0 + "");
        } catch (Exception e) {
        }
        generalParams[2] = BigDecimal.valueOf(DataConversion.fsOut(indexOfWrightness));
        return generalParams;
    }

    /**
     * Reads parameters only when a camera with an open UVC device exists; the result stays local
     * to this method.
     */
    private void loadSdkParams() {
        if (p2camera != null && p2camera.getUvcCamera() != null) {
            BigDecimal[] generalParams = getParam();
        }
    }

    /**
     * IRUVC calls this on connection changes, so the work is posted to the UI thread. On connect
     * the stored mode is restored; on disconnect the preview is removed and unchecking the switch
     * runs set_professional_mode(false) through the listener.
     */
    @Override
    public void show_connectivity_state(boolean b) {
        runOnUiThread(() -> {
            prompt_ctv.setText(getResources().getString(R.string.v1_device_offline_alarm));
            prompt_ctv.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            temperatureView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            cameraView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            titleBar.setEnabled(b);
            titleBarModelSwitchText.setTextColor(getResources().getColor(b ? R.color.main_view_title_icon_normal : R.color.main_view_title_icon_disable));
            titleBarModelSwitch.setEnabled(b);
            for (Map.Entry<Integer, TitleViewGroup> entry : titleViewHolder.entrySet()) {
                TitleViewGroup value = entry.getValue();
                if (b) {
                    value.open();
                } else {
                    value.close();
                }
            }
            if (b) {
                String isProfessionalMode = (String) SharedPreferencesUtils.getParam(this, Constants.SP_KEY_MODE, Constants.MODE_COM);
                titleBarModelSwitch.setChecked(isProfessionalMode.equals(Constants.MODE_PRO));
            } else {
                if (isShowCamera) {
                    hide_protoCamera();
                }
                titleBarModelSwitch.setChecked(false);
            }
            cameraAction.setEnabled(b);
            cameraAction.setImageResource(b ? R.drawable.v1_icon_camera_action : R.drawable.v1_icon_camera_action_disable);
            pause(!b);
            loadSdkParams();
        });
    }

    /**
     * Saves the logo flag that composite_image reads before adding the logo.
     */
    @Override
    public void show_logoState(boolean isShow) {
        runOnUiThread(() -> {
            SharedPreferencesUtils.setParam(this, Constants.SP_KEY_LOGO, isShow);
            logo_civ.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        });
    }

    private void pause(boolean bo) {

    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the three actions. Agreeing
     * stores privacy_showed and shows the high temperature warning unless the language was just
     * changed.
     */
    @Override
    public void show_privacy_alarm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View privacy_alarm = View.inflate(this, R.layout.privacy_alarm, null);
        Custom_TextView agree_ctv = privacy_alarm.findViewById(R.id.agree_ctv);
        Custom_TextView refuse_ctv = privacy_alarm.findViewById(R.id.refuse_ctv);
        Custom_TextView show_privacy_ctv = privacy_alarm.findViewById(R.id.show_privacy_ctv);
        ScrollView privacyContent = privacy_alarm.findViewById(R.id.privacy_content_scrv);

        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.agree_ctv:
                    privacy_dialog.dismiss();
                    SharedPreferencesUtils.setParam(this, "privacy_showed", true);
                    if (!MyApp.language_changed) {
                        show_highTemp_warning();
                    }
                    break;
                case R.id.refuse_ctv:
                    finish();
                    break;
                case R.id.show_privacy_ctv:
                    show_privacy_policies(true);
                    privacy_dialog.dismiss();
                    break;

            }
        };

        agree_ctv.setOnClickListener(onClickListener);
        refuse_ctv.setOnClickListener(onClickListener);
        show_privacy_ctv.setOnClickListener(onClickListener);
        privacy_dialog = builder.create();
        privacy_dialog.show();
        WindowManager.LayoutParams params = privacy_dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = screenWidth * 8 / 10;
        // Sized from the screen width: 80% wide and 85% of the width high.
        params.height = screenWidth * 85 / 100;

        privacy_dialog.setContentView(privacy_alarm, params);
        privacy_dialog.setCancelable(false);
    }

    @Override
    public void show_privacy_policies(boolean active_call) {
        // Anchored to the decor view with an offset equal to its height.
        PopPrivacy popNormal = new PopPrivacy(this, this);
        View view = getWindow().getDecorView();
        int offsetY = view.getHeight();
        popNormal.showheight(view, offsetY);
    }

    @Override
    public void show_component_bgcolor(int component_id, int bgcolor_id) {
        // The id must name a Custom_TextView, since set_bgColor is called on the result.
        Custom_TextView component = findViewById(component_id);
        component.set_bgColor(bgcolor_id);
    }

    @Override
    public void show_prompt(String prompt_content) {
        // Posted to the UI thread like the other Main_View callbacks, so the camera may call it
        // from its own thread.
        runOnUiThread(() -> {
            prompt_ctv.setText(prompt_content);
            prompt_ctv.setVisibility(View.VISIBLE);
        });
    }


    @Override
    public void show_slogan(boolean isShow) {
    }
}
