/*
 * Binds the views of a Pcba_MainActivity layout into the activity's fields and connects click and
 * touch callbacks to its handler methods, using the Butterknife Unbinder pattern. The constructor
 * looks up each view by resource id under a root view, casts it to the field's declared type and
 * assigns it to the activity. For every view that gets a listener, it also keeps a private
 * reference so that unbind can detach the listener later. Because the lookups are required, the
 * layout must already be inflated when the binding is created. unbind clears both the activity's
 * fields and the listeners, and it can run only once per binding.
 */
package com.ixlezo.Z5.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.view.CameraView;
import com.ixlezo.Z5.view.Custom_ImageView;
import com.ixlezo.Z5.view.Custom_TextView;
import com.ixlezo.Z5.view.Histogram;
import com.ixlezo.Z5.view.V1_TemperatureView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * One instance binds one activity, and its lifetime ends when unbind is called.
 */
public class Pcba_MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a second
   * call.
   */
  private Pcba_MainActivity target;

  /**
   * These references exist only so unbind can remove the listeners. The activity's own fields are
   * nulled before the listeners are detached, so they cannot be used for that step.
   */
  private View titleBarActionMoreView;
  private View titleBarActionPositionView;
  private View titleBarActionFakeColorView;
  private View titleBarActionFixView;
  private View mAspectLayoutView;
  private View nestedViewFlipView;
  private View ivPointView;
  private View ivLineView;
  private View ivRectView;
  private View ivClearView;
  private View cameraGalleryView;
  private View cameraActionView;
  private View cameraNestedViewView;
  /**
   * The about view has no matching activity field, so this is the only reference the binding holds
   * to it.
   */
  private View aboutView;

  /**
   * Searches the whole window hierarchy from the decor view, so the activity's content must
   * already be set when this runs. Otherwise the first required lookup throws.
   */
  public Pcba_MainActivity_ViewBinding(Pcba_MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butterknife's Utils throws IllegalStateException when an id is
   * missing or the view has the wrong type, and the quoted description names the field or method
   * in that message. If a lookup fails partway through, the fields assigned before it stay set and
   * no Unbinder is returned to clear them.
   */
  public Pcba_MainActivity_ViewBinding(final Pcba_MainActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a field and a listener. Each value
    // is copied into its own private field before the variable is reassigned.
    View view;
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mBtnSwitch'", TextView.class);
    target.tempZhu = Utils.findRequiredViewAsType(source, R.id.temp_zhu, "field 'tempZhu'", Histogram.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.titleBarActionMoreImage = Utils.findRequiredViewAsType(source, R.id.title_bar_action_more_image, "field 'titleBarActionMoreImage'", ImageView.class);
    target.titleBarActionMoreText = Utils.findRequiredViewAsType(source, R.id.title_bar_action_more_text, "field 'titleBarActionMoreText'", TextView.class);
    // Views with a handler are fetched untyped first and cast afterwards, so the plain View
    // reference can be kept for unbind. The description mentions both the field and the method so
    // an error message points to both.
    view = Utils.findRequiredView(source, R.id.title_bar_action_more, "field 'titleBarActionMore' and method 'onTitleViewIconClicked'");
    target.titleBarActionMore = Utils.castView(view, R.id.title_bar_action_more, "field 'titleBarActionMore'", RelativeLayout.class);
    titleBarActionMoreView = view;
    // Butterknife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // main thread runs a task it posts after the first click. A fast double tap across two buttons
    // therefore reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four title-bar actions all call this one handler. It must tell them apart by the id
        // of the view passed in.
        target.onTitleViewIconClicked(p0);
      }
    });
    target.titleBarActionPositionImage = Utils.findRequiredViewAsType(source, R.id.title_bar_action_position_image, "field 'titleBarActionPositionImage'", ImageView.class);
    target.titleBarActionPositionText = Utils.findRequiredViewAsType(source, R.id.title_bar_action_position_text, "field 'titleBarActionPositionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_action_position, "field 'titleBarActionPosition' and method 'onTitleViewIconClicked'");
    target.titleBarActionPosition = Utils.castView(view, R.id.title_bar_action_position, "field 'titleBarActionPosition'", RelativeLayout.class);
    titleBarActionPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleViewIconClicked(p0);
      }
    });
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
    // Plain fields with no listener are found and cast in one call and need no cleanup beyond
    // being nulled in unbind.
    target.fakeColorContainer = Utils.findRequiredViewAsType(source, R.id.fake_color_container, "field 'fakeColorContainer'", LinearLayout.class);
    target.tv_alarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tv_alarm'", TextView.class);
    target.fakeColorContainer1 = Utils.findRequiredViewAsType(source, R.id.fake_color_container_1, "field 'fakeColorContainer1'", LinearLayout.class);
    target.menuBar = Utils.findRequiredViewAsType(source, R.id.menu_bar, "field 'menuBar'", RelativeLayout.class);
    // Bound as plain View with no cast, so any view type at these ids is accepted.
    target.menuBarSpliterLeft = Utils.findRequiredView(source, R.id.menu_bar_splitor_left, "field 'menuBarSpliterLeft'");
    target.menuBarSpliterRight = Utils.findRequiredView(source, R.id.menu_bar_splitor_right, "field 'menuBarSpliterRight'");
    target.menuBarHeaderMargin = Utils.findRequiredView(source, R.id.menu_bar_header_margin, "field 'menuBarHeaderMargin'");
    target.menuBarBottomMargin = Utils.findRequiredView(source, R.id.menu_bar_bottom_margin, "field 'menuBarBottomMargin'");
    target.myRecord = Utils.findRequiredViewAsType(source, R.id.myRecord, "field 'myRecord'", LinearLayout.class);
    target.switchPhotoReversion = Utils.findRequiredViewAsType(source, R.id.switch_photo_reversion, "field 'switchPhotoReversion'", SwitchButton.class);
    target.switchPhotoSelf = Utils.findRequiredViewAsType(source, R.id.switch_photo_self, "field 'switchPhotoSelf'", SwitchButton.class);
    target.rlBitmap = Utils.findRequiredViewAsType(source, R.id.rl_bitmap, "field 'rlBitmap'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.logo_civ = Utils.findRequiredViewAsType(source, R.id.logo_civ, "field 'logo_civ'", Custom_ImageView.class);
    // This layout takes a raw touch listener instead of a click listener, so it is not debounced
    // and receives every MotionEvent.
    view = Utils.findRequiredView(source, R.id.layout_aspect, "field 'mAspectLayout' and method 'onTouchNestedView'");
    target.mAspectLayout = Utils.castView(view, R.id.layout_aspect, "field 'mAspectLayout'", RelativeLayout.class);
    mAspectLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The handler's return value is passed back to Android. Returning true consumes the event,
        // and returning false on ACTION_DOWN stops the rest of that gesture from reaching this
        // listener.
        return target.onTouchNestedView(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.nested_view_flip, "field 'nestedViewFlip' and method 'flipNestedView'");
    target.nestedViewFlip = Utils.castView(view, R.id.nested_view_flip, "field 'nestedViewFlip'", ImageView.class);
    nestedViewFlipView = view;
    // The flip button has its own handler, flipNestedView, instead of sharing one with the
    // title-bar actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipNestedView(p0);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The field name does not match the layout id. Binding follows the id R.id.ll_option, so
    // renaming the field does not change which view is found.
    target.popuImgMenuTemperature = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'popuImgMenuTemperature'", LinearLayout.class);
    target.ll_info_container = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'll_info_container'", LinearLayout.class);
    target.build_area = Utils.findRequiredViewAsType(source, R.id.build_area, "field 'build_area'", LinearLayout.class);
    // Point, line, rect and clear all dispatch to onFeatureButtonClicked. The handler must branch
    // on the clicked view's id, so any new button wired here needs a matching case there.
    view = Utils.findRequiredView(source, R.id.point, "field 'ivPoint' and method 'onFeatureButtonClicked'");
    target.ivPoint = Utils.castView(view, R.id.point, "field 'ivPoint'", ImageView.class);
    ivPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line, "field 'ivLine' and method 'onFeatureButtonClicked'");
    target.ivLine = Utils.castView(view, R.id.line, "field 'ivLine'", ImageView.class);
    ivLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rect, "field 'ivRect' and method 'onFeatureButtonClicked'");
    target.ivRect = Utils.castView(view, R.id.rect, "field 'ivRect'", ImageView.class);
    ivRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'ivClear' and method 'onFeatureButtonClicked'");
    target.ivClear = Utils.castView(view, R.id.clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureButtonClicked(p0);
      }
    });
    // These custom views are cast to the app's own classes, so the layout must declare exactly
    // these types at these ids or the cast check throws.
    target.temperatureView = Utils.findRequiredViewAsType(source, R.id.temperatureView, "field 'temperatureView'", V1_TemperatureView.class);
    target.prompt_ctv = Utils.findRequiredViewAsType(source, R.id.prompt_ctv, "field 'prompt_ctv'", Custom_TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.pointContainer = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'pointContainer'", LinearLayout.class);
    target.lineContainer = Utils.findRequiredViewAsType(source, R.id.line_container, "field 'lineContainer'", LinearLayout.class);
    target.rectContainer = Utils.findRequiredViewAsType(source, R.id.rect_container, "field 'rectContainer'", LinearLayout.class);
    target.deleteContainer = Utils.findRequiredViewAsType(source, R.id.delete_container, "field 'deleteContainer'", LinearLayout.class);
    target.imageToolBar = Utils.findRequiredViewAsType(source, R.id.imageToolBar, "field 'imageToolBar'", LinearLayout.class);
    target.rl_tool_item_2 = Utils.findRequiredViewAsType(source, R.id.rl_tool_item_2, "field 'rl_tool_item_2'", RelativeLayout.class);
    // Gallery, capture and nested-view icons share onToolBarIconClicked, with the same id-based
    // dispatch as the feature buttons.
    view = Utils.findRequiredView(source, R.id.camera_gallery, "field 'camera_gallery' and method 'onToolBarIconClicked'");
    target.camera_gallery = Utils.castView(view, R.id.camera_gallery, "field 'camera_gallery'", ImageView.class);
    cameraGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    // Each toolbar icon is followed by a separately bound caption TextView that has no listener of
    // its own.
    target.tv_camera_gallery = Utils.findRequiredViewAsType(source, R.id.tv_camera_gallery, "field 'tv_camera_gallery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_action, "field 'cameraAction' and method 'onToolBarIconClicked'");
    target.cameraAction = Utils.castView(view, R.id.camera_action, "field 'cameraAction'", ImageView.class);
    cameraActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    target.tv_camera_action = Utils.findRequiredViewAsType(source, R.id.tv_camera_action, "field 'tv_camera_action'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_nestedView, "field 'camera_nestedView' and method 'onToolBarIconClicked'");
    target.camera_nestedView = Utils.castView(view, R.id.camera_nestedView, "field 'camera_nestedView'", ImageView.class);
    cameraNestedViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarIconClicked(p0);
      }
    });
    target.tv_camera_nestedView = Utils.findRequiredViewAsType(source, R.id.tv_camera_nestedView, "field 'tv_camera_nestedView'", TextView.class);
    // Bound only for its click handler. The description names just the method because there is no
    // field to assign.
    view = Utils.findRequiredView(source, R.id.about, "method 'onMoreMenuClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMenuClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's fields and detaches every listener registered in the constructor. A
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    Pcba_MainActivity target = this.target;
    // Guards against repeated unbinding. The lookups are not redone, so a cleared binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a later call fails at the guard above.
    this.target = null;

    // After this point, activity code that reads these fields gets null. Any use of them after
    // unbind must therefore check for null first.
    target.mBtnSwitch = null;
    target.tempZhu = null;
    target.titleBar = null;
    target.titleBarActionMoreImage = null;
    target.titleBarActionMoreText = null;
    target.titleBarActionMore = null;
    target.titleBarActionPositionImage = null;
    target.titleBarActionPositionText = null;
    target.titleBarActionPosition = null;
    target.titleBarModelSwitchContainer = null;
    target.titleBarModelSwitch = null;
    target.titleBarModelSwitchText = null;
    target.titleBarActionFakeColorImage = null;
    target.titleBarActionFakeColorText = null;
    target.titleBarActionFakeColor = null;
    target.titleBarActionFixImage = null;
    target.titleBarActionFixText = null;
    target.titleBarActionFix = null;
    target.fakeColorContainer = null;
    target.tv_alarm = null;
    target.fakeColorContainer1 = null;
    target.menuBar = null;
    target.menuBarSpliterLeft = null;
    target.menuBarSpliterRight = null;
    target.menuBarHeaderMargin = null;
    target.menuBarBottomMargin = null;
    target.myRecord = null;
    target.switchPhotoReversion = null;
    target.switchPhotoSelf = null;
    target.rlBitmap = null;
    target.rl_content = null;
    target.logo_civ = null;
    target.mAspectLayout = null;
    target.nestedViewFlip = null;
    target.flContent = null;
    target.popuImgMenuTemperature = null;
    target.ll_info_container = null;
    target.build_area = null;
    target.ivPoint = null;
    target.ivLine = null;
    target.ivRect = null;
    target.ivClear = null;
    target.temperatureView = null;
    target.prompt_ctv = null;
    target.cameraView = null;
    target.pointContainer = null;
    target.lineContainer = null;
    target.rectContainer = null;
    target.deleteContainer = null;
    target.imageToolBar = null;
    target.rl_tool_item_2 = null;
    target.camera_gallery = null;
    target.tv_camera_gallery = null;
    target.cameraAction = null;
    target.tv_camera_action = null;
    target.camera_nestedView = null;
    target.tv_camera_nestedView = null;

    // Each anonymous listener captures the constructor's final target, which is the activity.
    // Removing the listeners breaks the chain from the views back to the activity, and the private
    // references are then dropped as well.
    titleBarActionMoreView.setOnClickListener(null);
    titleBarActionMoreView = null;
    titleBarActionPositionView.setOnClickListener(null);
    titleBarActionPositionView = null;
    titleBarActionFakeColorView.setOnClickListener(null);
    titleBarActionFakeColorView = null;
    titleBarActionFixView.setOnClickListener(null);
    titleBarActionFixView = null;
    // This view was given a touch listener rather than a click listener, so it is detached with
    // setOnTouchListener. Clearing its click listener instead would leave the activity reachable.
    mAspectLayoutView.setOnTouchListener(null);
    mAspectLayoutView = null;
    nestedViewFlipView.setOnClickListener(null);
    nestedViewFlipView = null;
    ivPointView.setOnClickListener(null);
    ivPointView = null;
    ivLineView.setOnClickListener(null);
    ivLineView = null;
    ivRectView.setOnClickListener(null);
    ivRectView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    cameraGalleryView.setOnClickListener(null);
    cameraGalleryView = null;
    cameraActionView.setOnClickListener(null);
    cameraActionView = null;
    cameraNestedViewView.setOnClickListener(null);
    cameraNestedViewView = null;
    // The about view is cleared last, like the others, and has no activity field to null above.
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
