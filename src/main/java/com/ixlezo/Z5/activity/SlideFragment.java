/*
 * Shows a settings panel docked to the left of the main activity and keeps its controls, the saved
 * preferences and the thermal camera in step. On creation it loads the stored ambient temperature
 * and emissivity into two seek bars and registers itself as listener for the bars and switches.
 * Shortly after, it pushes stored preferences into the switches, rotates the panel to the
 * activity's current angle and reloads the camera's own parameters. Switch changes go to
 * preferences, to static fields on MyApp or the activity, to the camera command object, or to a
 * registered SlideEventListener, and releasing either seek bar saves both values and sends them to
 * the camera.
 */
package com.ixlezo.Z5.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.bean.SlideEventEnum;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.ScreenUtils;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.Z5.utils.SystemUtils;
import com.ixlezo.Z5.utils.TemperatureUtils;
import com.ixlezo.Z5.view.V1_PopuAbout;
import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Acts as the single listener for its own seek bars and switches and tells the views apart by id
 * in each callback.
 */
public class SlideFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.radiate_ratio_info_text)
    TextView radiateRatioInfoText;
    @BindView(R.id.radiate_ratio_content)
    TextView radiateRatioTextView;
    @BindView(R.id.environment_temperature_content)
    TextView environmentTemperatureTextView;

    @BindView(R.id.seek_bar_radiate_ratio)
    SeekBar radiateRatioSeekBar;
    @BindView(R.id.seek_bar_environment_temperature)
    SeekBar environmentTemperatureSeekBar;

    @BindView(R.id.switch_language)
    SwitchButton switchLanguage;
    @BindView(R.id.switch_unit_change)
    SwitchButton switchUnitChange;
    @BindView(R.id.switch_alert_on_low)
    SwitchButton switchAlertOnLow;
    @BindView(R.id.switch_alert_on_high)
    SwitchButton switchAlertOnHigh;
    @BindView(R.id.switch_show_logo)
    SwitchButton switchShowLogo;
    @BindView(R.id.switch_photo_reversion)
    SwitchButton switchPhotoReversion;
    @BindView(R.id.switch_palette_save)
    SwitchButton switchPaletteSave;
    @BindView(R.id.switch_silent_shooting)
    SwitchButton switchSilentShooting;
    @BindView(R.id.switch_auto_calibrate)
    SwitchButton switchAutoCalibrate;
    @BindView(R.id.switch_body_temp)
    SwitchButton switchBodyTemp;
    @BindView(R.id.switch_photo_self)
    SwitchButton switchPhotoSelf;
    @BindView(R.id.switch_enhance_image)
    SwitchButton switchEnhanceImage;
    @BindView(R.id.switch_gain)
    SwitchButton switchGain;

    @BindView(R.id.min_temperature_edit_text)
    EditText minTemperatureEditText;
    @BindView(R.id.max_temperature_edit_text)
    EditText maxTemperatureEditText;

    @BindView(R.id.temp_unit_htt_tv)
    TextView temp_unit_htt_tv;
    @BindView(R.id.temp_unit_ltt_tv)
    TextView temp_unit_ltt_tv;
    @BindView(R.id.menu_bar)
    RelativeLayout menuBar;

    @BindView(R.id.menu_bar_header_margin)
    View menuBarHeaderMargin;
    @BindView(R.id.menu_bar_bottom_margin)
    View menuBarBottomMargin;

    @BindView(R.id.menu_bar_splitor_left)
    View menuBarSpliterLeft;
    @BindView(R.id.menu_bar_splitor_right)
    View menuBarSpliterRight;

    /**
     * Host activity, cast from getActivity() in onCreateView; handlers reach preferences, the
     * camera and toasts through it, so the panel only works inside V1_MainActivity.
     */
    private V1_MainActivity mContext;
    /**
     * Null until the About entry is clicked; each click replaces it with a new popup.
     */
    private V1_PopuAbout v1PopuAbout;

    /**
     * Receives the image enhancement and gain toggles; their handlers call it without a null
     * check, so it must be set before either switch changes.
     */
    private SlideEventListener slideEventListener;

    public void setSlideEventListener(SlideEventListener slideEventListener) {
        this.slideEventListener = slideEventListener;
    }

    /**
     * The value passed is the Boolean state of the switch that fired.
     */
    public interface SlideEventListener {
        void slideEventCallback(SlideEventEnum slideEventEnum, Object value);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window == null) return;
        // The dialog window becomes a 198 dp strip at full height, pinned to the start edge, with
        // the content behind dimmed to 0.7.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dip2px(getActivity(), 198);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.START;
        window.setDimAmount(0.7f);
        window.setAttributes(params);

        // Any touch outside a field hides the soft keyboard. The event is not consumed, so a
        // touch outside the panel still closes it.
        window.getDecorView().setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
            return false;
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is dismissed at once rather than shown again, so the panel only
        // appears when opened fresh.
        if (savedInstanceState != null) {
            this.dismissAllowingStateLoss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = (V1_MainActivity) getActivity();

        View rootView = inflater.inflate(R.layout.layout_slide, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before the listeners are attached, so its setProgress calls do not reach
        // onProgressChanged; settingsCall is posted 10 ms later, after attachment, so its
        // setChecked calls can run onCheckedChanged and apply each saved setting.
        initData();
        radiateRatioSeekBar.setOnSeekBarChangeListener(this);
        environmentTemperatureSeekBar.setOnSeekBarChangeListener(this);

        switchUnitChange.setOnCheckedChangeListener(this);
        switchAlertOnLow.setOnCheckedChangeListener(this);
        switchAlertOnHigh.setOnCheckedChangeListener(this);
        switchShowLogo.setOnCheckedChangeListener(this);
        switchPhotoReversion.setOnCheckedChangeListener(this);
        switchPaletteSave.setOnCheckedChangeListener(this);
        switchSilentShooting.setOnCheckedChangeListener(this);
        switchAutoCalibrate.setOnCheckedChangeListener(this);
        switchBodyTemp.setOnCheckedChangeListener(this);
        switchPhotoSelf.setOnCheckedChangeListener(this);
        switchEnhanceImage.setOnCheckedChangeListener(this);
        switchGain.setOnCheckedChangeListener(this);
        switchLanguage.setOnCheckedChangeListener(this);
        switchLanguage.postDelayed(this::settingsCall,10);
    }


    private void initData() {
        // Restores the stored ambient temperature (Celsius, default 20) and emissivity (default
        // 0.97). Progress maps temperature as (t + 10) / 0.65, the inverse of onProgressChanged:
        // 20 gives 30 / 0.65 = 46.15, rounded half up to 46, and 46 maps back to 46 × 0.65 − 10 =
        // 19.9, shown as 19.
        float defaultTemp = (Float) SharedPreferencesUtils.getParam(mContext, "tempCorrection_ta", 20f);
        String temp_unit = (String) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL);
        // The shared ambient value is taken in Celsius, before any Fahrenheit conversion for
        // display.
        MyApp.curEnvTemp = (int) defaultTemp;
        String unit = getString(R.string.Celsius);
        if (temp_unit.equals(Constants.TEMPUNIT_FAH)) {
            unit = getString(R.string.Fahrenheit);
            defaultTemp = (float) TemperatureUtils.cel_to_fah(defaultTemp);
        }
        environmentTemperatureTextView.setText(String.format("%s%s", (int) defaultTemp, unit));
        environmentTemperatureSeekBar.setProgress(new BigDecimal(defaultTemp).add(new BigDecimal(10)).divide(new BigDecimal(0.65), 4).intValue());

        float defaultEms = (Float) SharedPreferencesUtils.getParam(mContext, "tempCorrection_ems", 0.97f);
        radiateRatioTextView.setText(String.valueOf(defaultEms));
        // Progress is emissivity × 100, so 0.97 gives 97.
        radiateRatioSeekBar.setProgress(new BigDecimal(defaultEms).multiply(new BigDecimal(100)).intValue());
    }

    /**
     * Rotates the panel to the given angle in degrees and repositions it. For -90 and -270 the
     * panel gets a fixed 198 × 360 dp box, the right splitter shows for -90 and the left one for
     * -270; any other angle restores full height, zero translation, empty spacers and hidden
     * splitters. Does nothing while the views are not yet bound.
     */
    public void setRotateView(int route) {

        if (menuBar == null)
            return;

        menuBar.setRotation(route);

        FrameLayout.LayoutParams menuBarLayoutParams = (FrameLayout.LayoutParams) menuBar.getLayoutParams();

        ViewGroup.LayoutParams headerMarginLayoutParams = menuBarHeaderMargin.getLayoutParams();
        ViewGroup.LayoutParams bottomMarginLayoutParams = menuBarBottomMargin.getLayoutParams();
        if (route == -270 || route == -90) {
            menuBarLayoutParams.width = ScreenUtils.dip2px(mContext, 198);
            menuBarLayoutParams.height = ScreenUtils.dip2px(mContext, 360);


            menuBarSpliterRight.setVisibility(route == -90 ? View.VISIBLE : View.GONE);
            menuBarSpliterLeft.setVisibility(route == -270 ? View.VISIBLE : View.GONE);

            // For -270 the header spacer is 0 and the bottom spacer takes panel height minus
            // screen width; for -90 it is the other way round.
            headerMarginLayoutParams.height = route == -270 ? 0 : menuBar.getHeight() - ScreenUtils.getScreenWidth(mContext);
            bottomMarginLayoutParams.height = route == -90 ? 0 : menuBar.getHeight() - ScreenUtils.getScreenWidth(mContext);
        } else {
            menuBarLayoutParams.width = ScreenUtils.dip2px(mContext, 198);
            menuBarLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            menuBar.setTranslationY(0f);
            menuBar.setTranslationX(0f);

            headerMarginLayoutParams.height = 0;
            bottomMarginLayoutParams.height = 0;

            menuBarSpliterLeft.setVisibility(View.GONE);
            menuBarSpliterRight.setVisibility(View.GONE);
        }

        // Offsets use the panel's size from its last layout pass, not the params set above. Y is
        // half the gap between width and height, e.g. 81 dp for a 198 × 360 dp panel, and is
        // turned upward for -90 and -270. X is screen width minus 99 dp minus half the panel
        // height. 180 and 360 zero both offsets; other angles keep the positive values.
        float y = Math.abs(menuBar.getWidth() - menuBar.getHeight()) >> 1;
        float x = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, (99)) - menuBar.getHeight() / 2f;
        switch (route) {
            case -270:
            case -90:
                y = -y;
                break;
            case 180:
            case 360:
                y = x = 0f;
                break;
        }


        // Params and translations are applied only after every value above has been computed from
        // the old sizes.
        menuBar.setLayoutParams(menuBarLayoutParams);
        menuBar.setTranslationY(y);
        menuBar.setTranslationX(x);

        menuBarHeaderMargin.setLayoutParams(headerMarginLayoutParams);
        menuBarBottomMargin.setLayoutParams(bottomMarginLayoutParams);
    }


    private void loadSdkParams() {
        // Reads the camera's current parameters from the host activity, taking index 0 as ambient
        // temperature and index 2 as emissivity, with the same progress mappings as initData.
        BigDecimal[] sdkParams = mContext.getParam();

        environmentTemperatureSeekBar.setProgress(sdkParams[0].add(new BigDecimal(10)).divide(new BigDecimal(0.65), 4).intValue());
        radiateRatioSeekBar.setProgress(sdkParams[2].multiply(new BigDecimal(100)).intValue());

        // Called directly so the temperature label and MyApp.curEnvTemp refresh even when
        // setProgress left the value unchanged.
        onProgressChanged(environmentTemperatureSeekBar, environmentTemperatureSeekBar.getProgress(), true);
    }

    private void settingsCall() {
        Log.d("画江湖", "V1 SlideFragment settingsCall : ");
        // Celsius is the default unit. If the switch stays unchecked its change handler may not
        // fire, so changeTempUnit(false) fills the threshold fields and unit labels here.
        boolean isFah = SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL).equals(Constants.TEMPUNIT_FAH);
        switchUnitChange.setChecked(isFah);
        if (!isFah) changeTempUnit(false);
        initGainStatus();
        switchShowLogo.setChecked((Boolean) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_LOGO, false));
        // Chinese is the default language; a checked switch means English.
        switchLanguage.setChecked(SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_LANG, Constants.LANGUAGE_CHINESE).equals(Constants.LANGUAGE_ENGLISH));
        switchPhotoReversion.setChecked((Boolean) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_IMAGE_REVERSE, false));
        int res = (int) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_PALETTE_MODE, -1);
        // A stored palette of -1 means none is saved.
        switchPaletteSave.setChecked(res != -1 ? true : false);
        switchSilentShooting.setChecked((Boolean) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_SILENT_SHOOTING, false));
        boolean autoCal = (Boolean) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_AUTO_CALIBRATE, true);
        switchAutoCalibrate.setChecked(autoCal);
        // An angle of 0 is passed as 360 so setRotateView takes its reset case with zero offsets
        // instead of the default positive ones.
        int degree = V1_MainActivity.rotation_degree;
        if (degree == 0) degree = 360;
        setRotateView(degree);

        // Runs last, so the camera's live values override the stored ones on both seek bars.
        loadSdkParams();
    }

    //显像增益
    public  void initGainStatus()
    {
        // Gain is off unless saved otherwise; setting the switch can run its handler, which saves
        // the value and notifies the listener.
        switchGain.setChecked((boolean) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_GAIN_SEL, false));
    }

    public V1_PopuAbout getV1PopuAbout() {
        return v1PopuAbout;
    }

    @OnClick({R.id.radiate_ratio_info, R.id.about})
    public void onMoreMenuClicked(View view) {
        // The info entry toggles the emissivity help text; the About entry opens a new popup
        // anchored to the activity's image tool bar.
        switch (view.getId()) {
            case R.id.radiate_ratio_info:
                radiateRatioInfoText.setVisibility(radiateRatioInfoText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.about:
                v1PopuAbout = new V1_PopuAbout(mContext, mContext, mContext.getP2camera());
                v1PopuAbout.showheight(mContext.imageToolBar, 0);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Every case also colors the switch track blue when on and gray when off.
        switch (compoundButton.getId()) {
            case R.id.switch_unit_change:
                // The unit is saved first because onProgressChanged reads it to reformat the
                // ambient label; changeTempUnit then rewrites the threshold fields in the new
                // unit.
                SharedPreferencesUtils.setParam(mContext, Constants.SP_KEY_TEMP, isChecked ? Constants.TEMPUNIT_FAH : Constants.TEMPUNIT_CEL);
                onProgressChanged(environmentTemperatureSeekBar, environmentTemperatureSeekBar.getProgress(), true);

                changeTempUnit(isChecked);

                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_alert_on_low:
                // While the low alarm is on, its field is locked and darkened. Turning it on saves
                // the typed threshold in Celsius, e.g. 50 °F is stored as 10 °C. Empty text
                // returns early, text that fails to parse is dropped, and values at or below zero
                // are not saved.
                V1_MainActivity.isOpenL = isChecked;
                minTemperatureEditText.setEnabled(!isChecked);
                minTemperatureEditText.clearFocus();

                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                minTemperatureEditText.setBackgroundColor(!isChecked ? getResources().getColor(R.color.app_color_transparent) :
                        Color.parseColor("#FF21252B"));

                if (isChecked) {
                    String min = minTemperatureEditText.getText().toString();
                    if (min.isEmpty()) return;
                    try {
                        float threshold_minTemp = Float.parseFloat(min);
                        String temp_unit = (String) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL);
                        if (temp_unit.equals(Constants.TEMPUNIT_FAH)) {
                            threshold_minTemp = (float) TemperatureUtils.fah_to_cel(threshold_minTemp);
                        }
                        if (threshold_minTemp > 0f)
                            SharedPreferencesUtils.setParam(mContext, Constants.TEMP_MIN, threshold_minTemp);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.switch_alert_on_high:
                // Same rules as the low alarm, stored under TEMP_MAX.
                V1_MainActivity.isOpenH = isChecked;
                maxTemperatureEditText.setEnabled(!isChecked);
                maxTemperatureEditText.clearFocus();

                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                maxTemperatureEditText.setBackgroundColor(!isChecked ? getResources().getColor(R.color.app_color_transparent) :
                        Color.parseColor("#FF21252B"));

                if (isChecked) {
                    String max = maxTemperatureEditText.getText().toString();
                    if (max.isEmpty()) return;
                    try {
                        float threshold_maxTemp = Float.parseFloat(max);
                        String temp_unit = (String) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL);
                        if (temp_unit.equals(Constants.TEMPUNIT_FAH)) {
                            threshold_maxTemp = (float) TemperatureUtils.fah_to_cel(threshold_maxTemp);
                        }
                        if (threshold_maxTemp > 0f)
                            SharedPreferencesUtils.setParam(mContext, Constants.TEMP_MAX, threshold_maxTemp);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.switch_show_logo:
                // The logo state is handed to the activity; no preference is written here.
                mContext.show_logoState(isChecked);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_language:
                // Acts only when the requested language differs from the saved one, so setting the
                // switch to the saved value does not restart the activity. Otherwise it changes
                // the app locale, sets MyApp.language_changed, broadcasts CHANGE_APPLANGUAGE and
                // recreates the activity.
                String currentLanguage = (String) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_LANG, Constants.LANGUAGE_CHINESE);
                if (!currentLanguage.equals(isChecked ? Constants.LANGUAGE_ENGLISH : Constants.LANGUAGE_CHINESE)) {
                    SystemUtils systemUtils = new SystemUtils(mContext);
                    systemUtils.change_appLanguage(isChecked ? Locale.ENGLISH : Locale.CHINESE);
                    MyApp.language_changed = true;
                    Intent intent = new Intent("CHANGE_APPLANGUAGE");
                    mContext.sendBroadcast(intent);
                    mContext.recreate();

                }
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;

            case R.id.switch_photo_reversion:
                // Kept both in MyApp for the running session and in preferences for the next
                // start.
                MyApp.reverse_orientation = isChecked;
                SharedPreferencesUtils.setParam(mContext, Constants.SP_KEY_IMAGE_REVERSE, isChecked);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_palette_save:
                // Saves the ordinal of the palette in use, or -1 when off; settingsCall reads -1
                // as unchecked.
                int n = isChecked ? mContext.getCurPalette().ordinal() : -1;
                SharedPreferencesUtils.setParam(mContext, Constants.SP_KEY_PALETTE_MODE, n);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_silent_shooting:
                MyApp.silent_shooting = isChecked;
                SharedPreferencesUtils.setParam(mContext, Constants.SP_KEY_SILENT_SHOOTING, isChecked);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_auto_calibrate:
                // Switches the camera's automatic shutter on or off, then requests a B update so
                // the device applies it, and saves the choice.
                CommonParams.PropAutoShutterParameterValue.StatusSwith statusSwitch = isChecked
                        ? CommonParams.PropAutoShutterParameterValue.StatusSwith.ON
                        : CommonParams.PropAutoShutterParameterValue.StatusSwith.OFF;
                mContext.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH, statusSwitch);
                mContext.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                SharedPreferencesUtils.setParam(mContext, Constants.SP_KEY_AUTO_CALIBRATE, isChecked);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_body_temp:
                // Held only in MyApp, not saved to preferences, so it starts unchecked each time
                // the panel opens.
                MyApp.body_temp = isChecked;
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;

            case R.id.switch_photo_self:
                // Like body temperature, held only in MyApp and not saved.
                MyApp.mode_selfie = isChecked;
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_enhance_image:
                // Enhancement is not handled here; the listener applies it.
                slideEventListener.slideEventCallback(SlideEventEnum.IMAGE_ENHANCEMENT, isChecked);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
            case R.id.switch_gain:
                // Saved first so initGainStatus shows it next time, then passed to the listener.
                SharedPreferencesUtils.setParam(mContext, Constants.SP_KEY_GAIN_SEL, isChecked);
                slideEventListener.slideEventCallback(SlideEventEnum.GAIN_SWITCH, isChecked);
                ((SwitchButton) compoundButton).setBackColorRes(isChecked ? R.color.blue : R.color.gray);
                break;
        }
    }

    public void changeTempUnit(boolean isChecked) {
        // Thresholds are stored in Celsius and 0 means none is stored, in which case the field
        // keeps its text. For Fahrenheit a stored 37.5 is shown as 99.5.
        float minTemp = (float) SharedPreferencesUtils.getParam(mContext, Constants.TEMP_MIN, 0f);
        if (minTemp != 0) {
            if (isChecked) minTemp = (float) TemperatureUtils.cel_to_fah(minTemp);
            minTemperatureEditText.setText(String.valueOf(minTemp));
        }

        float maxTemmp = (float) SharedPreferencesUtils.getParam(mContext, Constants.TEMP_MAX, 0f);
        if (maxTemmp != 0) {
            if (isChecked) maxTemmp = (float) TemperatureUtils.cel_to_fah(maxTemmp);
            maxTemperatureEditText.setText(String.valueOf(maxTemmp));
        }

        // Both threshold labels show the same unit.
        String unit = getResources().getString(isChecked ? R.string.Fahrenheit : R.string.Celsius);
        temp_unit_htt_tv.setText(unit);
        temp_unit_ltt_tv.setText(unit);
    }

    /**
     * SeekBar实时改变调用
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates labels only; nothing reaches the camera until the bar is released.
        switch (seekBar.getId()) {
            case R.id.seek_bar_radiate_ratio:

                // Emissivity is progress / 100 rounded half up to two decimals, so 97 shows 0.97.
                radiateRatioTextView.setText("" + new BigDecimal((double) progress / 100).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                break;
            case R.id.seek_bar_environment_temperature:  //環境溫度設置
                // Inverse of the (t + 10) / 0.65 mapping, truncated: progress 46 gives 19.
                // MyApp.curEnvTemp keeps the Celsius figure, while the label converts with integer
                // math, 19 × 9 / 5 + 32 = 66 °F.
                int temIn = (int) (progress * 0.65f - 10f);
                MyApp.curEnvTemp = temIn;
                String unit = "°C";
                if (SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL).equals(Constants.TEMPUNIT_FAH)) {
                    temIn = temIn * 9 / 5 + 32;
                    unit = "°F";
                }
                environmentTemperatureTextView.setText(String.format("%d%s", temIn, unit));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 拖动停止调用
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs when either bar is released and reads both, so both values are always saved and
        // sent together. Emissivity is floored at 0.02, which also moves the bar to progress 2.
        float ems = (float) radiateRatioSeekBar.getProgress() / 100;
        if (ems < 0.02) {
            ems = 0.02f;
            radiateRatioSeekBar.setProgress((int) (ems * 100));
        }

        // Same mapping as onProgressChanged but kept as a float, and saved under both the ta and
        // tu keys.
        float tempValue = (float) (environmentTemperatureSeekBar.getProgress() * 0.65 - 10);

        SharedPreferencesUtils.setParam(mContext, "tempCorrection_ems", ems);
        SharedPreferencesUtils.setParam(mContext, "tempCorrection_ta", tempValue);
        SharedPreferencesUtils.setParam(mContext, "tempCorrection_tu", tempValue);


        // DataConversion turns emissivity and the temperature, truncated to whole degrees, into
        // integers, which are sent as strings through two TPD parameter calls before the success
        // toast.
        int emsValue = DataConversion.fs(ems);
        int temp = DataConversion.tempIn((int) tempValue);
        IRCMD ircmd = mContext.getIrcmd();

        ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(emsValue)));
        ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TA, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(temp)));
        mContext.showToast("设置成功");
    }
}
