/*
 * Holds a full-width popup of calibration controls for the thermal camera: seek bars for ambient
 * temperature, distance and emissivity, plus text fields for a high temperature and a record
 * interval. The constructor restores the bars from shared preferences. hidePop runs saveConfig,
 * which turns each bar back into a value, checks it, stores it and sends it to usbCamera, and
 * dismisses only when all three pass. getConfig reads the same widgets into a ThermalImageData
 * without saving. While shown, the object receives String events from EventBus on the main thread.
 */
package com.ixlezo.Z5.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.R;
import com.ixlezo.Z5.camera.IRUVC;
import com.ixlezo.Z5.utils.Constants;
import com.ixlezo.Z5.utils.DataConversion;
import com.ixlezo.Z5.utils.SharedPreferencesUtils;
import com.ixlezo.dao.gene.ThermalImageData;
import com.dalvitro.iruvc.utils.CommonParams;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopMenuBuildModel {

    private Context mContext;

    /**
     * Not set here; it must be assigned before hidePop, because saveConfig calls getIrcmd on it.
     */
    public IRUVC usbCamera;

    @BindView(R.id.seek_bar_radiate_ratio)
    SeekBar seekBarFS;//辐射率


    @BindView(R.id.seek_bar_temperature_distance)
    SeekBar seekBarDis;//距离


    @BindView(R.id.seek_bar_environment_temperature)
    SeekBar seekBarTemp;//环境温度

    @BindView(R.id.max_temperature_edit_text)
    EditText max_temperature_edit_text;//最高温度

    @BindView(R.id.et_record_interval)
    EditText et_record_interval;//记录间隔

    private PopupWindow popupWindow;

    public PopMenuBuildModel(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_menu_build_model, null);
        mContext = context;
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(MATCH_PARENT);
        popupWindow.setHeight(WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        view.measure(0, 0);

        // A stored 0.0 is the default and counts as unset, so the field stays empty; a real
        // maximum of exactly 0 is not shown either.
        float maxTemp= (float) SharedPreferencesUtils.getParam(mContext,Constants.TEMP_MAX,0.0f);
        if (maxTemp!=0.0f){
            max_temperature_edit_text.setText(String.valueOf(maxTemp));
        }
        float defaultTemp = (float) SharedPreferencesUtils.getParam(mContext, "tempCorrection_ta", 20.0f);
        // Inverse of the mapping in saveConfig, truncated to an int: the default 20 gives (20 +
        // 10) / 0.65 = 46.15, so progress is 46, which reads back as 46 * 0.65 - 10 = 19.9.
        seekBarTemp.setProgress((int) ((defaultTemp + 10) / 0.65f));

        float defaultDist = (float) SharedPreferencesUtils.getParam(mContext, "tempCorrection_dist", 1.5f);
        // Same inverse for distance: 1.5 gives (1.5 - 0.2) / 0.048 = 27.08, so progress is 27,
        // which reads back as 27 * 0.048 + 0.2 = 1.496.
        seekBarDis.setProgress((int) ((defaultDist - 0.2) / 0.048f));

        float defaultEms = (float) SharedPreferencesUtils.getParam(mContext, "tempCorrection_ems", 0.97f);
        seekBarFS.setProgress((int) (defaultEms * 100));

        // Registered while shown: showheight registers and dismissing unregisters.
        popupWindow.setOnDismissListener(() -> {
            EventBus.getDefault().unregister(this);
        });

    }

    /**
     * Shows a short toast centred on screen; every message in this class goes through here.
     */
    private void showToast(String content) {
        Toast toast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Handles temperature, then distance, then emissivity, and stores and sends each value before
     * checking the next. A false return can therefore come after earlier values have already taken
     * effect.
     */
    private boolean saveConfig() {
        float tempValue = seekBarTemp.getProgress() * 0.65f - 10;
        // 判断温度以及单位
        String temp_unit = (String) SharedPreferencesUtils.getParam(mContext, Constants.SP_KEY_TEMP, Constants.TEMPUNIT_CEL);
        // The -10 to 55 check applies only when the unit preference is Celsius; the value from the
        // bar is computed the same way for any unit.
        if (temp_unit.equals(Constants.TEMPUNIT_CEL)) {
            if (tempValue < -10 || tempValue > 55) {
                showToast(mContext.getResources().getString(R.string.illegal_temperature));
                return false;
            }
        }
        SharedPreferencesUtils.setParam(mContext, "tempCorrection_ta", tempValue);
        SharedPreferencesUtils.setParam(mContext, "tempCorrection_tu", tempValue);
        // tempIn takes an int, so the value is truncated toward zero first: 19.9 is sent as 19.
        usbCamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TA, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.tempIn((int) tempValue))));

        float dist = seekBarDis.getProgress() * 0.048f + 0.2f;
        if (dist < 0.2 || dist > 5) {
            showToast(mContext.getResources().getString(R.string.illegal_distance));
            return false;
        }
        SharedPreferencesUtils.setParam(mContext, "tempCorrection_dist", dist);
        usbCamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.distance(dist))));

        float ems = seekBarFS.getProgress() / 100.0f;
        // Progress 0 gives 0.00 and is rejected, so progress 1 (0.01) is the lowest accepted
        // emissivity.
        if (ems < 0.01 || ems > 1.0f) {
            showToast(mContext.getResources().getString(R.string.illegal_emissivity));
            return false;
        }
        SharedPreferencesUtils.setParam(mContext, "tempCorrection_ems", ems);
        usbCamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(DataConversion.fs(ems))));

        showToast(mContext.getResources().getString(R.string.set_successfully));

        return true;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Registers with EventBus before showing. popupheight is not used, so the window keeps its
     * WRAP_CONTENT height. EventBus throws if the same subscriber registers twice, so call this
     * only while hidden.
     */
    public void showheight(View view, int popupheight) {
        EventBus.getDefault().register(this);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * Reads the current widget values without range checks; an empty field keeps the template's
     * default, and so does a high temperature that is not a number, such as a lone "-".
     */
    public ThermalImageData getConfig() {
        ThermalImageData image = new ThermalImageData();
        float ambientTemp = seekBarTemp.getProgress() * 0.65f - 10;
        float distance = seekBarDis.getProgress() * 0.048f + 0.2f;
        float ems = seekBarFS.getProgress() / 100.0f;
        String highTemp = max_temperature_edit_text.getText().toString();
        String record_inno = et_record_interval.getText().toString();
        // Locale.CHINA keeps '.' as the decimal mark whatever the device locale; one decimal place
        // turns 19.9 into "19.9" and 1.496 into "1.5".
        image.setAmbientTemp(String.format(Locale.CHINA, "%.1f", ambientTemp));
        image.setDistance(String.format(Locale.CHINA, "%.1f", distance));
        // Emissivity keeps its hundredths, so 0.97 is stored as "0.97".
        image.setEms(String.format(Locale.CHINA, "%.2f", ems));
        try {
            if (!highTemp.isEmpty()) image.setHighTemp(String.format(Locale.CHINA, "%.1f", Float.parseFloat(highTemp)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!record_inno.isEmpty()) image.setRecordInterval(Integer.parseInt(record_inno));
        return image;
    }

    public void hidePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // When saveConfig fails, the popup stays open with its error toast shown.
            if (saveConfig()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * Runs on the main thread for every String posted while shown. Only "temp_corrention" is acted
     * on: it sets the global MyApp.temp_correction flag and shows the success toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hide_progressBar(String str) {
        if (str.equals("temp_corrention")) {
            MyApp.temp_correction = true;
            showToast(mContext.getResources().getString(R.string.set_successfully));
        }
    }
}
