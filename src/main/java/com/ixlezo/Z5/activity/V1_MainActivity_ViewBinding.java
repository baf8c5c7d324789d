/*
 * Connects the views of V1_MainActivity's layout to its fields and sends their click and touch
 * events to its handler methods, using ButterKnife's Unbinder contract. The constructor looks up
 * each view by resource id in a source hierarchy, casts it to the field's declared type and stores
 * it in the activity. For interactive views it also installs a listener that forwards the event to
 * one of four click handlers or to the touch handler. References to those interactive views are
 * kept here as well, so unbind can detach the listeners later. Construct this once after the
 * layout is inflated, then call unbind once when the views are no longer needed; a second unbind
 * throws.
 */
package com.ixlezo.Z5.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.view.CameraView;
import com.ixlezo.Z5.view.Custom_ImageView;
import com.ixlezo.Z5.view.Custom_TextView;
import com.ixlezo.Z5.view.Histogram;
import com.ixlezo.Z5.view.NumberProgressBar;
import com.ixlezo.Z5.view.TempRangeSeekBarLayout;
import com.ixlezo.Z5.view.V1_TemperatureView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * One instance serves exactly one target, which is set only in the constructor, so binding a new
 * layout needs a fresh instance.
 */
public class V1_MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value marks the bindings as already
   * cleared.
   */
  private V1_MainActivity target;

  /**
   * The views that carry listeners are kept here apart from the activity's fields, because unbind
   * nulls those fields first and still needs these references to remove the listeners afterwards.
   */
  private View titleBarActionMoreView;
  private View titleBarActionDistanceView;
  private View titleBarActionFakeColorView;
  private View titleBarActionFixView;
  /**
   * This one carries a touch listener rather than a click listener, so unbind clears it with
   * setOnTouchListener.
   */
  private View aspectLayoutView;
  private View nestedViewFlipView;
  private View pointView;
  private View lineView;
  private View rectView;
  private View featureTemperatureView;
  private View clearView;
  private View cameraNestedView;
  private View cameraGalleryView;
  private View cameraActionView;
  private View tabIconBlankPhotoView;
  private View tabIconBlankVideoView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; it must run after the activity has set its content view, or the required lookups fail.
   */
  public V1_MainActivity_ViewBinding(V1_MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the quoted field or method if the id
   * is absent from source, and a view of the wrong class fails there too, so a layout change that
   * drops or retypes a view surfaces at bind time rather than as a later null pointer. Target is
   * final because the anonymous listeners capture it.
   */
  public V1_MainActivity_ViewBinding(final V1_MainActivity target, View source) {
    // Stored before any lookup so unbind later knows which activity to clear.
    this.target = target;

    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mBtnSwitch'", TextView.class);
    target.tempZhu = Utils.findRequiredViewAsType(source, R.id.temp_zhu, "field 'tempZhu'", Histogram.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.titleBarActionMoreImage = Utils.findRequiredViewAsType(source, R.id.title_bar_action_more_image, "field 'titleBarActionMoreImage'", ImageView.class);
    target.titleBarActionMoreText = Utils.findRequiredViewAsType(source, R.id.title_bar_action_more_text, "field 'titleBarActionMoreText'", TextView.class);
    // Views that also get a listener are found as a plain View and cast separately, so the same
    // reference can fill the typed field and also be kept in this object's untyped field for
    // unbind; the description names both field and handler for the error message.
    View view = Utils.findRequiredView(source, R.id.title_bar_action_more, "field 'titleBarActionMore' and method 'onTitleViewIconClicked'");
    target.titleBarActionMore = Utils.castView(view, R.id.title_bar_action_more, "field 'titleBarActionMore'", RelativeLayout.class);
    titleBarActionMoreView = view;
    // DebouncingOnClickListener forwards through doClick and ignores further clicks until it
    // re-enables itself on the main thread, and that gate is shared by all such listeners, so a
    // rapid double tap on any bound button reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler method serves all four title bar actions
        // and has to tell them apart from p0.
        target.onTitleViewIconClicked(p0);
      }
    });
    target.titleBarActionDistanceImage = Utils.findRequiredViewAsType(source, R.id.title_bar_action_distance_image, "field 'titleBarActionDistanceImage'", ImageView.class);
    target.titleBarActionDistanceText = Utils.findRequiredViewAsType(source, R.id.title_bar_action_distance_text, "field 'titleBarActionDistanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_action_distance, "field 'titleBarActionDistance' and method 'onTitleViewIconClicked'");
    target.titleBarActionDistance = Utils.castView(view, R.id.title_bar_action_distance, "field 'titleBarActionDistance'", RelativeLayout.class);
    titleBarActionDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewIconClicked(p0);
      }
    });
    // The model switch, its container and its label are bound without listeners; any change
    // listener on the SwitchButton has to be attached by the activity itself.
    target.titleBarModelSwitchContainer = Utils.findRequiredViewAsType(source, R.id.title_bar_model_switch_container, "field 'titleBarModelSwitchContainer'", RelativeLayout.class);
    target.titleBarModelSwitch = Utils.findRequiredViewAsType(source, R.id.title_bar_model_switch, "field 'titleBarModelSwitch'", SwitchButton.class);
    target.titleBarModelSwitchText = Utils.findRequiredViewAsType(source, R.id.title_bar_model_switch_text, "field 'titleBarModelSwitchText'", TextView.class);
    target.titleBarActionFakeColorImage = Utils.findRequiredViewAsType(source, R.id.title_bar_action_fake_color_image, "field 'titleBarActionFakeColorImage'", ImageView.class);
    target.titleBarActionFakeColorText = Utils.findRequiredViewAsType(source, R.id.title_bar_action_fake_color_text, "field 'titleBarActionFakeColorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_action_fake_color, "field 'titleBarActionFakeColor' and method 'onTitleViewIconClicked'");
    target.titleBarActionFakeColor = Utils.castView(view, R.id.title_bar_action_fake_color, "field 'titleBarActionFakeColor'", RelativeLayout.class);
    titleBarActionFakeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewIconClicked(p0);
      }
    });
    target.titleBarActionFixImage = Utils.findRequiredViewAsType(source, R.id.title_bar_action_fix_image, "field 'titleBarActionFixImage'", ImageView.class);
    target.titleBarActionFixText = Utils.findRequiredViewAsType(source, R.id.title_bar_action_fix_text, "field 'titleBarActionFixText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_action_fix, "field 'titleBarActionFix' and method 'onTitleViewIconClicked'");
    target.titleBarActionFix = Utils.castView(view, R.id.title_bar_action_fix, "field 'titleBarActionFix'", RelativeLayout.class);
    titleBarActionFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewIconClicked(p0);
      }
    });
    // The distance group, meaning container, value text, seek bar and its min and max labels, only
    // gets references here; seek bar callbacks are not wired by this binding.
    target.distance_container = Utils.findRequiredViewAsType(source, R.id.distance_container, "field 'distance_container'", RelativeLayout.class);
    target.temperatureDistanceTextView = Utils.findRequiredViewAsType(source, R.id.temperature_distance_content, "field 'temperatureDistanceTextView'", TextView.class);
    target.temperatureDistanceSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_temperature_distance, "field 'temperatureDistanceSeekBar'", SeekBar.class);
    target.temperature_distance_min = Utils.findRequiredViewAsType(source, R.id.temperature_distance_min, "field 'temperature_distance_min'", TextView.class);
    target.temperature_distance_max = Utils.findRequiredViewAsType(source, R.id.temperature_distance_max, "field 'temperature_distance_max'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.rlBitmap = Utils.findRequiredViewAsType(source, R.id.rl_bitmap, "field 'rlBitmap'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.logo_civ = Utils.findRequiredViewAsType(source, R.id.logo_civ, "field 'logo_civ'", LinearLayout.class);
    // This is the only touch binding: onTouchNestedView returns a boolean, and passing it straight
    // back to Android decides whether the layout consumes the gesture or lets it propagate.
    view = Utils.findRequiredView(source, R.id.layout_aspect, "field 'mAspectLayout' and method 'onTouchNestedView'");
    target.mAspectLayout = Utils.castView(view, R.id.layout_aspect, "field 'mAspectLayout'", RelativeLayout.class);
    aspectLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Unlike the click handlers this is not debounced, so every MotionEvent of a gesture,
        // including down, moves and up, reaches the handler.
        return target.onTouchNestedView(p0, p1);
      }
    });
    // The flip button gets its own handler, unlike the grouped buttons below.
    view = Utils.findRequiredView(source, R.id.nested_view_flip, "field 'nestedViewFlip' and method 'flipNestedView'");
    target.nestedViewFlip = Utils.castView(view, R.id.nested_view_flip, "field 'nestedViewFlip'", ImageView.class);
    nestedViewFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipNestedView(p0);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.popuImgMenuTemperature = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'popuImgMenuTemperature'", LinearLayout.class);
    // Point, line, rect, temperature and clear all call onFeatureButtonClicked with their own
    // view, so the five share one handler; their containers, bound later, carry no listeners.
    view = Utils.findRequiredView(source, R.id.point, "field 'ivPoint' and method 'onFeatureButtonClicked'");
    target.ivPoint = Utils.castView(view, R.id.point, "field 'ivPoint'", ImageView.class);
    pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line, "field 'ivLine' and method 'onFeatureButtonClicked'");
    target.ivLine = Utils.castView(view, R.id.line, "field 'ivLine'", ImageView.class);
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rect, "field 'ivRect' and method 'onFeatureButtonClicked'");
    target.ivRect = Utils.castView(view, R.id.rect, "field 'ivRect'", ImageView.class);
    rectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feature_temperature, "field 'featureTemperature' and method 'onFeatureButtonClicked'");
    target.featureTemperature = Utils.castView(view, R.id.feature_temperature, "field 'featureTemperature'", ImageView.class);
    featureTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'ivClear' and method 'onFeatureButtonClicked'");
    target.ivClear = Utils.castView(view, R.id.clear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    // From here the temperature overlay, camera preview and per-shape lists are plain references
    // used by the activity's own logic.
    target.temperatureView = Utils.findRequiredViewAsType(source, R.id.temperatureView, "field 'temperatureView'", V1_TemperatureView.class);
    target.prompt_ctv = Utils.findRequiredViewAsType(source, R.id.prompt_ctv, "field 'prompt_ctv'", Custom_TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.pointContainer = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'pointContainer'", LinearLayout.class);
    target.lineContainer = Utils.findRequiredViewAsType(source, R.id.line_container, "field 'lineContainer'", LinearLayout.class);
    target.rectContainer = Utils.findRequiredViewAsType(source, R.id.rect_container, "field 'rectContainer'", LinearLayout.class);
    target.temperatureContainer = Utils.findRequiredViewAsType(source, R.id.temperature_container, "field 'temperatureContainer'", LinearLayout.class);
    target.deleteContainer = Utils.findRequiredViewAsType(source, R.id.delete_container, "field 'deleteContainer'", LinearLayout.class);
    target.mTempRangeBar = Utils.findRequiredViewAsType(source, R.id.mTempRangeBarLayout, "field 'mTempRangeBar'", TempRangeSeekBarLayout.class);
    target.ll_temp_data_container = Utils.findRequiredViewAsType(source, R.id.ll_temp_data_container, "field 'll_temp_data_container'", LinearLayout.class);
    target.rv_line = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rv_line'", RecyclerView.class);
    target.rv_point = Utils.findRequiredViewAsType(source, R.id.rv_point, "field 'rv_point'", RecyclerView.class);
    target.rv_rectangle = Utils.findRequiredViewAsType(source, R.id.rv_rectangle, "field 'rv_rectangle'", RecyclerView.class);
    // The five toolbar targets bound below, three ImageViews (nested view, gallery, camera action)
    // and two TextView tabs (photo, video), all share onToolBarIconClicked.
    view = Utils.findRequiredView(source, R.id.camera_nestedView, "field 'cameraNestedActionView' and method 'onToolBarIconClicked'");
    target.cameraNestedActionView = Utils.castView(view, R.id.camera_nestedView, "field 'cameraNestedActionView'", ImageView.class);
    cameraNestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    target.tvCameraNestedActionView = Utils.findRequiredViewAsType(source, R.id.tv_camera_nestedView, "field 'tvCameraNestedActionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_gallery, "field 'cameraGalleryActionView' and method 'onToolBarIconClicked'");
    target.cameraGalleryActionView = Utils.castView(view, R.id.camera_gallery, "field 'cameraGalleryActionView'", ImageView.class);
    cameraGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    target.tv_camera_gallery = Utils.findRequiredViewAsType(source, R.id.tv_camera_gallery, "field 'tv_camera_gallery'", TextView.class);
    target.imageToolBar = Utils.findRequiredViewAsType(source, R.id.imageToolBar, "field 'imageToolBar'", RelativeLayout.class);
    target.toolBarModelSwitchContainer = Utils.findRequiredViewAsType(source, R.id.tool_bar_model_switch, "field 'toolBarModelSwitchContainer'", LinearLayout.class);
    target.toolBarModelSwitchIndicator = Utils.findRequiredViewAsType(source, R.id.tool_bar_model_switch_indicator, "field 'toolBarModelSwitchIndicator'", RelativeLayout.class);
    // Unlike the photo and video tabs, the left and right blank tabs get no click listener here.
    target.tabIconBlankLeft = Utils.findRequiredViewAsType(source, R.id.tab_icon_blank_left, "field 'tabIconBlankLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_action, "field 'cameraAction' and method 'onToolBarIconClicked'");
    target.cameraAction = Utils.castView(view, R.id.camera_action, "field 'cameraAction'", ImageView.class);
    cameraActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_icon_blank_photo, "field 'tabIconBlankPhoto' and method 'onToolBarIconClicked'");
    target.tabIconBlankPhoto = Utils.castView(view, R.id.tab_icon_blank_photo, "field 'tabIconBlankPhoto'", TextView.class);
    tabIconBlankPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_icon_blank_video, "field 'tabIconBlankVideo' and method 'onToolBarIconClicked'");
    target.tabIconBlankVideo = Utils.castView(view, R.id.tab_icon_blank_video, "field 'tabIconBlankVideo'", TextView.class);
    tabIconBlankVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    target.tabIconBlankRight = Utils.findRequiredViewAsType(source, R.id.tab_icon_blank_right, "field 'tabIconBlankRight'", TextView.class);
    // tvRecordTime is bound as a LinearLayout, and its minute and second TextViews are bound
    // separately, so code that updates the shown time writes to those two views.
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", LinearLayout.class);
    target.tvRecordTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_record_time_min, "field 'tvRecordTimeMin'", TextView.class);
    target.tvRecordTimeSec = Utils.findRequiredViewAsType(source, R.id.tv_record_time_sec, "field 'tvRecordTimeSec'", TextView.class);
    target.image_civ = Utils.findRequiredViewAsType(source, R.id.image_civ, "field 'image_civ'", Custom_ImageView.class);
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    target.llSlogan = Utils.findRequiredViewAsType(source, R.id.llSlogan, "field 'llSlogan'", LinearLayout.class);
    // A completed constructor leaves every stored listener view non-null, which unbind relies on
    // when it detaches listeners without null checks.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", NumberProgressBar.class);
  }

  /**
   * Releases the activity's view references and the listeners that point back at it, so the views
   * no longer keep the activity reachable through the anonymous listener classes.
   */
  @Override
  public void unbind() {
    V1_MainActivity target = this.target;
    // A null target means unbind already ran; a second call throws here instead of dereferencing
    // the stored views, which were also nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call, even though the
    // rest of this method uses the local copy.
    this.target = null;

    // Only the activity's fields are nulled; the views themselves, and any state the activity set
    // on them, are left as they are.
    target.mBtnSwitch = null;
    target.tempZhu = null;
    target.titleBar = null;
    target.titleBarActionMoreImage = null;
    target.titleBarActionMoreText = null;
    target.titleBarActionMore = null;
    target.titleBarActionDistanceImage = null;
    target.titleBarActionDistanceText = null;
    target.titleBarActionDistance = null;
    target.titleBarModelSwitchContainer = null;
    target.titleBarModelSwitch = null;
    target.titleBarModelSwitchText = null;
    target.titleBarActionFakeColorImage = null;
    target.titleBarActionFakeColorText = null;
    target.titleBarActionFakeColor = null;
    target.titleBarActionFixImage = null;
    target.titleBarActionFixText = null;
    target.titleBarActionFix = null;
    target.distance_container = null;
    target.temperatureDistanceTextView = null;
    target.temperatureDistanceSeekBar = null;
    target.temperature_distance_min = null;
    target.temperature_distance_max = null;
    target.recycler_view = null;
    target.rlBitmap = null;
    target.rl_content = null;
    target.logo_civ = null;
    target.mAspectLayout = null;
    target.nestedViewFlip = null;
    target.flContent = null;
    target.popuImgMenuTemperature = null;
    target.ivPoint = null;
    target.ivLine = null;
    target.ivRect = null;
    target.featureTemperature = null;
    target.ivClear = null;
    target.temperatureView = null;
    target.prompt_ctv = null;
    target.cameraView = null;
    target.pointContainer = null;
    target.lineContainer = null;
    target.rectContainer = null;
    target.temperatureContainer = null;
    target.deleteContainer = null;
    target.mTempRangeBar = null;
    target.ll_temp_data_container = null;
    target.rv_line = null;
    target.rv_point = null;
    target.rv_rectangle = null;
    target.cameraNestedActionView = null;
    target.tvCameraNestedActionView = null;
    target.cameraGalleryActionView = null;
    target.tv_camera_gallery = null;
    target.imageToolBar = null;
    target.toolBarModelSwitchContainer = null;
    target.toolBarModelSwitchIndicator = null;
    target.tabIconBlankLeft = null;
    target.cameraAction = null;
    target.tabIconBlankPhoto = null;
    target.tabIconBlankVideo = null;
    target.tabIconBlankRight = null;
    target.tvRecordTime = null;
    target.tvRecordTimeMin = null;
    target.tvRecordTimeSec = null;
    target.image_civ = null;
    target.frame_container = null;
    target.llSlogan = null;
    target.loadingProgress = null;

    // Listener removal uses this object's own copies, since the matching activity fields were just
    // set to null; each removal drops an anonymous listener that captured target.
    titleBarActionMoreView.setOnClickListener(null);
    titleBarActionMoreView = null;
    titleBarActionDistanceView.setOnClickListener(null);
    titleBarActionDistanceView = null;
    titleBarActionFakeColorView.setOnClickListener(null);
    titleBarActionFakeColorView = null;
    titleBarActionFixView.setOnClickListener(null);
    titleBarActionFixView = null;
    // The touch-bound layout has to be cleared with setOnTouchListener; a null click listener
    // would leave the touch handler in place.
    aspectLayoutView.setOnTouchListener(null);
    aspectLayoutView = null;
    nestedViewFlipView.setOnClickListener(null);
    nestedViewFlipView = null;
    pointView.setOnClickListener(null);
    pointView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    rectView.setOnClickListener(null);
    rectView = null;
    featureTemperatureView.setOnClickListener(null);
    featureTemperatureView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    cameraNestedView.setOnClickListener(null);
    cameraNestedView = null;
    cameraGalleryView.setOnClickListener(null);
    cameraGalleryView = null;
    cameraActionView.setOnClickListener(null);
    cameraActionView = null;
    tabIconBlankPhotoView.setOnClickListener(null);
    tabIconBlankPhotoView = null;
    tabIconBlankVideoView.setOnClickListener(null);
    // After this the object holds no view or activity references, and any further unbind call
    // fails at the guard.
    tabIconBlankVideoView = null;
  }
}
