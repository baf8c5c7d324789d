/*
 * Connects SlideFragment to its inflated layout: each view field is looked up by id and assigned,
 * and the two views radiate_ratio_info and about get click listeners that call onMoreMenuClicked
 * with the clicked view. unbind() reverses this by nulling the fields and detaching both
 * listeners. The constructor must receive a view tree that contains every id, since each lookup is
 * required and throws when an id is absent.
 */
package com.ixlezo.Z5.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlezo.Z5.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SlideFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value marks a binding that was already
     * cleared.
     */
    private SlideFragment target;

    /**
     * Kept so unbind() can detach the click listeners, which hold a reference to the fragment.
     */
    private View radiateRatioInfoView;
    private View aboutView;

    /**
     * target is final so the anonymous listeners can capture it; they call the fragment directly,
     * not through this.target, which unbind() clears.
     */
    public SlideFragment_ViewBinding(final SlideFragment target, View source) {
        this.target = target;

        target.menuBar = Utils.findRequiredViewAsType(source, R.id.menu_bar, "field 'menuBar'", RelativeLayout.class);
        // findRequiredView returns a plain View with no cast, so any view class is accepted for
        // these ids.
        target.menuBarSpliterLeft = Utils.findRequiredView(source, R.id.menu_bar_splitor_left, "field 'menuBarSpliterLeft'");
        target.menuBarSpliterRight = Utils.findRequiredView(source, R.id.menu_bar_splitor_right, "field 'menuBarSpliterRight'");
        target.menuBarHeaderMargin = Utils.findRequiredView(source, R.id.menu_bar_header_margin, "field 'menuBarHeaderMargin'");
        target.menuBarBottomMargin = Utils.findRequiredView(source, R.id.menu_bar_bottom_margin, "field 'menuBarBottomMargin'");
        target.radiateRatioTextView = Utils.findRequiredViewAsType(source, R.id.radiate_ratio_content, "field 'radiateRatioTextView'", TextView.class);
        target.radiateRatioSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_radiate_ratio, "field 'radiateRatioSeekBar'", SeekBar.class);
        target.environmentTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.environment_temperature_content, "field 'environmentTemperatureTextView'", TextView.class);
        target.environmentTemperatureSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_environment_temperature, "field 'environmentTemperatureSeekBar'", SeekBar.class);
        target.radiateRatioInfoText = Utils.findRequiredViewAsType(source, R.id.radiate_ratio_info_text, "field 'radiateRatioInfoText'", TextView.class);
        // The cast to the library's SwitchButton fails at bind time if the layout uses another
        // class for this id.
        target.switchUnitChange = Utils.findRequiredViewAsType(source, R.id.switch_unit_change, "field 'switchUnitChange'", SwitchButton.class);
        target.switchAlertOnLow = Utils.findRequiredViewAsType(source, R.id.switch_alert_on_low, "field 'switchAlertOnLow'", SwitchButton.class);
        target.switchAlertOnHigh = Utils.findRequiredViewAsType(source, R.id.switch_alert_on_high, "field 'switchAlertOnHigh'", SwitchButton.class);
        target.switchShowLogo = Utils.findRequiredViewAsType(source, R.id.switch_show_logo, "field 'switchShowLogo'", SwitchButton.class);
        target.switchPhotoReversion = Utils.findRequiredViewAsType(source, R.id.switch_photo_reversion, "field 'switchPhotoReversion'", SwitchButton.class);
        target.switchPhotoSelf = Utils.findRequiredViewAsType(source, R.id.switch_photo_self, "field 'switchPhotoSelf'", SwitchButton.class);
        target.switchPaletteSave = Utils.findRequiredViewAsType(source, R.id.switch_palette_save, "field 'switchPaletteSave'", SwitchButton.class);
        target.switchSilentShooting = Utils.findRequiredViewAsType(source, R.id.switch_silent_shooting, "field 'switchSilentShooting'", SwitchButton.class);
        target.switchAutoCalibrate = Utils.findRequiredViewAsType(source, R.id.switch_auto_calibrate, "field 'switchAutoCalibrate'", SwitchButton.class);
        target.switchBodyTemp = Utils.findRequiredViewAsType(source, R.id.switch_body_temp, "field 'switchBodyTemp'", SwitchButton.class);
        target.switchEnhanceImage = Utils.findRequiredViewAsType(source, R.id.switch_enhance_image, "field 'switchEnhanceImage'", SwitchButton.class);
        target.switchGain = Utils.findRequiredViewAsType(source, R.id.switch_gain, "field 'switchGain'", SwitchButton.class);
        target.switchLanguage = Utils.findRequiredViewAsType(source, R.id.switch_language, "field 'switchLanguage'", SwitchButton.class);
        target.minTemperatureEditText = Utils.findRequiredViewAsType(source, R.id.min_temperature_edit_text, "field 'minTemperatureEditText'", EditText.class);
        target.maxTemperatureEditText = Utils.findRequiredViewAsType(source, R.id.max_temperature_edit_text, "field 'maxTemperatureEditText'", EditText.class);

        target.temp_unit_htt_tv = Utils.findRequiredViewAsType(source, R.id.temp_unit_htt_tv, "field 'temp_unit_htt_tv'", TextView.class);
        target.temp_unit_ltt_tv = Utils.findRequiredViewAsType(source, R.id.temp_unit_ltt_tv, "field 'temp_unit_ltt_tv'", TextView.class);

        // The quoted text names the method, so a missing id is reported against onMoreMenuClicked
        // rather than a field.
        radiateRatioInfoView = Utils.findRequiredView(source, R.id.radiate_ratio_info, "method 'onMoreMenuClicked'");
        // DebouncingOnClickListener ignores clicks until its posted reset has run, so a quick
        // double tap calls onMoreMenuClicked once; that state is shared by all such listeners, so
        // a tap on about right after this one is dropped as well.
        radiateRatioInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreMenuClicked(p0);
            }
        });

        // Shares the handler with radiate_ratio_info; the clicked view passed as p0 is the only
        // thing that tells the two sources apart here.
        aboutView = Utils.findRequiredView(source, R.id.about, "method 'onMoreMenuClicked'");
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreMenuClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SlideFragment target = this.target;
        // Throws on a second call, before any view reference is touched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Fields are set to null so the fragment stops referencing the bound views.
        target.menuBar = null;
        target.menuBarSpliterLeft = null;
        target.menuBarSpliterRight = null;
        target.menuBarHeaderMargin = null;
        target.menuBarBottomMargin = null;
        target.radiateRatioTextView = null;
        target.radiateRatioSeekBar = null;
        target.environmentTemperatureTextView = null;
        target.environmentTemperatureSeekBar = null;
        target.radiateRatioInfoText = null;

        target.switchUnitChange = null;
        target.switchAlertOnLow = null;
        target.switchAlertOnHigh = null;
        target.switchShowLogo = null;
        target.switchPhotoReversion = null;
        target.switchPhotoSelf = null;
        target.switchPaletteSave = null;
        target.switchSilentShooting = null;
        target.switchAutoCalibrate = null;
        target.switchBodyTemp = null;
        target.switchEnhanceImage = null;
        target.switchGain = null;
        target.switchLanguage = null;

        target.minTemperatureEditText = null;
        target.maxTemperatureEditText = null;

        target.temp_unit_htt_tv = null;
        target.temp_unit_ltt_tv = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // reach the fragment through the captured target.
        radiateRatioInfoView.setOnClickListener(null);
        radiateRatioInfoView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
