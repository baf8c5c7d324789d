/*
 * Binds the views of a full-image screen to fields of a BigImageActivity and routes their clicks
 * to its handler methods. The constructor looks up each view by resource id under one root view,
 * casts it, stores it on the activity, and for clickable views installs a debouncing listener that
 * calls the matching activity method with the clicked view. Every view that gets a listener is
 * also kept in a field here, because unbind later needs those references to detach the listeners.
 * unbind nulls the activity's view fields and may run only once per binding.
 */
package com.ixlezo.Z5.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;
import com.ixlezo.Z5.view.CameraView;
import com.ixlezo.Z5.view.ImageTemperatureView;
import com.ixlezo.Z5.view.TempRangeSeekBarLayout;

/**
 * One instance belongs to one activity; the binding is live from construction until unbind is
 * called, and it cannot be reused after that.
 */
public class BigImageActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a second unbind call is detected.
     */
    private BigImageActivity target;

    /**
     * References to each view that has a click listener, kept only so unbind can remove the
     * listener; back_iv and the fake_color_p views have no field on the activity, so these are the
     * only references to them.
     */
    private View backIvTitleView;
    private View ivFakeColorView;
    private View ivSaveView;
    private View editIvView;
    private View deleteIvContentView;
    private View pointView;
    private View lineView;
    private View rectView;
    private View featureTemperatureView;
    private View clearView;
    private View fakeColorP1View;
    private View fakeColorP3View;
    private View fakeColorP4View;
    private View fakeColorP7View;
    private View fakeColorP11View;
    private View backIvView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set. Otherwise the lookups find nothing and the second constructor fails on the first
     * required view.
     */
    public BigImageActivity_ViewBinding(BigImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws when its id is absent under source, so one missing view aborts
     * the whole bind. Fields assigned before that point stay set on the activity.
     */
    public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error for a missing or wrongly typed view, naming
        // the field and handler that needed it.
        view = Utils.findRequiredView(source, R.id.back_iv_title, "field 'back_iv_title' and method 'onTapBack'");
        target.back_iv_title = Utils.castView(view, R.id.back_iv_title, "field 'back_iv_title'", TextView.class);
        backIvTitleView = view;
        // The debouncing listener drops a click that arrives before the previous one has finished
        // being dispatched, so a quick double tap calls onTapBack once and not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapBack(p0);
            }
        });
        // The save, edit and delete icons also call onToolBarIconClicked, which gets the tapped
        // view and so must tell the icons apart itself, for example by id.
        view = Utils.findRequiredView(source, R.id.iv_fake_color, "field 'iv_fake_color' and method 'onToolBarIconClicked'");
        target.iv_fake_color = Utils.castView(view, R.id.iv_fake_color, "field 'iv_fake_color'", ImageView.class);
        ivFakeColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarIconClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onToolBarIconClicked'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarIconClicked(p0);
            }
        });
        // Views without a handler are looked up and cast in one call, and no separate reference is
        // kept, because unbind only needs to null the activity field.
        target.fake_color_container = Utils.findRequiredViewAsType(source, R.id.fake_color_container, "field 'fake_color_container'", LinearLayout.class);
        // The field name and the layout id differ here (iv_big_picture against photo), so
        // searching the layout for the field name will not find this view.
        target.iv_big_picture = Utils.findRequiredViewAsType(source, R.id.photo, "field 'iv_big_picture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.edit_iv, "field 'edit_iv' and method 'onToolBarIconClicked'");
        target.edit_iv = Utils.castView(view, R.id.edit_iv, "field 'edit_iv'", ImageView.class);
        editIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarIconClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_iv_content, "field 'delete_iv_content' and method 'onToolBarIconClicked'");
        target.delete_iv_content = Utils.castView(view, R.id.delete_iv_content, "field 'delete_iv_content'", ImageView.class);
        deleteIvContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarIconClicked(p0);
            }
        });
        // These containers, the temperature and camera views, the range bar and the three lists
        // are the views the activity drives directly; a wrong type in the layout fails the cast
        // here, during binding.
        target.bottom_button_container = Utils.findRequiredViewAsType(source, R.id.bottom_button_container, "field 'bottom_button_container'", LinearLayout.class);
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        target.ll_temp_data_container = Utils.findRequiredViewAsType(source, R.id.ll_temp_data_container, "field 'll_temp_data_container'", LinearLayout.class);
        target.temperatureView = Utils.findRequiredViewAsType(source, R.id.temperatureView, "field 'temperatureView'", ImageTemperatureView.class);
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
        target.mTempRangeBar = Utils.findRequiredViewAsType(source, R.id.mTempRangeBarLayout, "field 'mTempRangeBar'", TempRangeSeekBarLayout.class);
        target.rv_line = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rv_line'", RecyclerView.class);
        target.rv_point = Utils.findRequiredViewAsType(source, R.id.rv_point, "field 'rv_point'", RecyclerView.class);
        target.rv_rectangle = Utils.findRequiredViewAsType(source, R.id.rv_rectangle, "field 'rv_rectangle'", RecyclerView.class);
        // Point, line, rect, feature_temperature and clear all share onFeatureButtonClicked, so
        // adding another tool button means handling its id in that method too.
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
        // The five palette buttons p1, p3, p4, p7 and p11 are bound for clicks only and all call
        // adjustColor, so the activity tells them apart from the view it is passed.
        view = Utils.findRequiredView(source, R.id.fake_color_p1, "method 'adjustColor'");
        fakeColorP1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adjustColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fake_color_p3, "method 'adjustColor'");
        fakeColorP3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adjustColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fake_color_p4, "method 'adjustColor'");
        fakeColorP4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adjustColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fake_color_p7, "method 'adjustColor'");
        fakeColorP7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adjustColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fake_color_p11, "method 'adjustColor'");
        fakeColorP11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adjustColor(p0);
            }
        });
        // back_iv and back_iv_title both lead to onTapBack, so either one closes or backs out of
        // the screen the same way.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onTapBack'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for the nulling below after the field itself
        // is cleared.
        BigImageActivity target = this.target;
        // A second call throws, so callers must make sure unbind runs once per binding, for
        // example in a single teardown callback.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so even if a later step throws, a retry
        // reports the bindings as cleared and does not run half of them again.
        this.target = null;

        // Nulling the fields lets the activity stop holding its views, and any use of these fields
        // after unbind fails with a null reference.
        target.back_iv_title = null;
        target.iv_fake_color = null;
        target.iv_save = null;
        target.fake_color_container = null;
        target.iv_big_picture = null;
        target.edit_iv = null;
        target.delete_iv_content = null;
        target.bottom_button_container = null;
        target.ll_option = null;
        target.ll_temp_data_container = null;
        target.temperatureView = null;
        target.cameraView = null;
        target.mTempRangeBar = null;
        target.rv_line = null;
        target.rv_point = null;
        target.rv_rectangle = null;
        target.ivPoint = null;
        target.ivLine = null;
        target.ivRect = null;
        target.featureTemperature = null;
        target.ivClear = null;

        // Each anonymous listener captures the activity, so removing the listeners cuts the link
        // from the view tree back to the activity; the null checks are not needed, since the
        // constructor set every one of these fields.
        backIvTitleView.setOnClickListener(null);
        backIvTitleView = null;
        ivFakeColorView.setOnClickListener(null);
        ivFakeColorView = null;
        ivSaveView.setOnClickListener(null);
        ivSaveView = null;
        editIvView.setOnClickListener(null);
        editIvView = null;
        deleteIvContentView.setOnClickListener(null);
        deleteIvContentView = null;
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
        fakeColorP1View.setOnClickListener(null);
        fakeColorP1View = null;
        fakeColorP3View.setOnClickListener(null);
        fakeColorP3View = null;
        fakeColorP4View.setOnClickListener(null);
        fakeColorP4View = null;
        fakeColorP7View.setOnClickListener(null);
        fakeColorP7View = null;
        fakeColorP11View.setOnClickListener(null);
        fakeColorP11View = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
